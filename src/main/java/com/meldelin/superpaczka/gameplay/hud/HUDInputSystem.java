/*
 * Turns HUD taps into pause and sound actions. Until both buttons are found, each frame scans the
 * sticky-camera renderables by name and handles no input. After that, each new touch is
 * unprojected through the HUD camera and hit-tested against the button rectangles. PauseActivator
 * exempts this system from pausing, which is how a tap can resume the game while other systems are
 * disabled.
 */
package com.meldelin.superpaczka.gameplay.hud;

import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.components.PauseView;

import my.altenor.SoundManager;
import my.altenor.artemis.systems.EntityEventListener;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.PauseToggleTask;

class HUDInputSystem extends BaseSystem implements EntityEventListener {

    @AspectDescriptor(all = {StickyCamera.class, Renderable.class}) private EntitySubscription renderables;
    private ComponentMapper<Renderable> mRenderables;
    private ComponentMapper<Texture> textures;
    private ComponentMapper<Transform> transforms;
    @Wire private Camera camera;
    /**
     * A value of -1 means not yet found; processSystem rescans every frame while either button id
     * is still -1.
     */
    private int btnPause = -1;
    private int btnSound = -1;
    private final Vector3 touch = new Vector3();
    private final Rectangle rect = new Rectangle();
    private PauseView pauseView;
    @Wire private PauseActivator pauseActivator;

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Builds a rectangle centred on the entity's position using its texture size. For position (2,
     * 1) and size 0.5 × 0.4 it spans x 1.75–2.25 and y 0.8–1.2 in HUD units.
     */
    private boolean checkTouch(int entityId) {

        Transform transform = transforms.get(entityId);
        Texture texture = textures.get(entityId);
        rect.set(
                transform.position.x - texture.size.width * 0.5f,
                transform.position.y - texture.size.height * 0.5f,
                texture.size.width, texture.size.height
        );

        return rect.contains(touch.x, touch.y);
    }

    @Override
    protected void processSystem() {
        if (btnSound == -1 || btnPause == -1) {
            IntBag bag = renderables.getEntities();
            final int[] ids = bag.getData();
            for (int i = 0, s = bag.size(); i < s; i++) {
                int id = ids[i];
                Renderable renderable = mRenderables.get(id);
                if (renderable.name.equals("btn_pause")) {
                    btnPause = id;
                } else if (renderable.name.equals("btn_sound_on")) {
                    btnSound = id;
                }
            }
            // Returns on the frame of the scan, so touches before both buttons exist are ignored.
            return;
        }

        if (Gdx.input.justTouched()) {
            touch.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Converts screen pixels into the HUD coordinates that the button transforms use.
            camera.hud.unproject(touch);

            // A tap on pause while already paused hits active()'s early return and does not
            // resume. Only a touch outside both buttons resumes.
            if (checkTouch(btnPause)) {
                pauseActivator.active();
                GameAssets.Sounds.click.play();
            }
            else if (checkTouch(btnSound)) {

                // Runs on the application thread after the current frame. The region is chosen
                // after the toggle, so the icon matches the new sound state.
                Gdx.app.postRunnable(() -> {
                    new PauseToggleTask().run();
                    textures.get(btnSound).region = GameAssets.textures.findRegion(SoundManager.isSoundOn() ? "btn_sound_on" : "btn_sound_off");
                });
            }
            else if (pauseActivator.isActive()) pauseActivator.deactivate();
        }
    }

}
