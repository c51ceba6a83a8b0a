/*
 * Handles menu input each frame. It advances the shared tween manager, looks up the play, rules
 * and sound button entities by Renderable name, and on a new touch hit-tests them in HUD
 * coordinates. A hit posts a runnable: the exit transition to gameplay, the rules opener, or a
 * sound toggle that swaps the sound button's texture. Only one action runs per touch, tested in
 * the order play, rules, sound.
 */
package com.meldelin.superpaczka.menu;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.Camera;

import my.altenor.SoundManager;
import my.altenor.TweenManagerHolder;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.PauseToggleTask;

class MenuSystem extends BaseSystem {
    private ComponentMapper<Renderable> mRenderables;
    @AspectDescriptor(all = Renderable.class)
    private EntitySubscription renderables;
    private ComponentMapper<Transform> transforms;
    private ComponentMapper<Texture> textures;
    private BestScoreBoard bestScoreBoard;
    @Wire
    private Camera camera;

    /**
     * -1 means the button has not been found yet, and checkTouch treats it as a miss.
     */
    private int btnPlay = -1;
    private int btnRules = -1;
    private int btnSound = -1;
    private final Vector3 touch = new Vector3();
    private final Rectangle rect = new Rectangle();


    /**
     * Uses a box centred on the entity position and sized to its texture: position (2, 1) with
     * size 1 by 0.5 covers x 1.5 to 2.5 and y 0.75 to 1.25. It reads the touch field, which must
     * already be unprojected.
     */
    private boolean checkTouch(int entityId) {
        if (entityId == -1) {
            return false;
        }
        Transform t = transforms.get(entityId);
        Texture tex = textures.get(entityId);
        rect.set(
                t.position.x - tex.size.width * 0.5f,
                t.position.y - tex.size.height * 0.5f,
                tex.size.width, tex.size.height
        );
        return rect.contains(touch.x, touch.y);
    }

    @Override
    protected void initialize() {
        super.initialize();
    }


    @Override
    protected void processSystem() {
        // Tweens advance here, so menu animations, including the exit timeline, move only while
        // this system is processed.
        TweenManagerHolder.tweenManager.update(world.delta);

        // The name scan repeats every frame until all three ids are found; if any name is absent
        // from the entities, the scan keeps running.
        if (btnSound == -1 || btnRules == -1 || btnPlay == -1) {
            int[] ids = renderables.getEntities().getData();
            int size = renderables.getEntities().size();
            for (int i = 0; i < size; i++) {
                int id = ids[i];
                Renderable data = mRenderables.get(id);

                if (data.name.equals("btn_play")) {
                    btnPlay = id;
                } else if (data.name.equals("btn_rules")) {
                    btnRules = id;
                } else if (data.name.equals("screen_btn_sound_on")) {
                    btnSound = id;
                }

            }
        }

        if (Gdx.input.justTouched()) {
            touch.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Unprojecting turns screen pixels, with y pointing down, into HUD world units, the
            // same space as the Transform positions.
            camera.hud.unproject(touch);

            if (checkTouch(btnPlay)) {
                // Posting defers the action to the next loop pass instead of running it during
                // this update.
                Gdx.app.postRunnable(new MenuExitTransition(renderables.getEntities(), mRenderables, transforms, bestScoreBoard));
            } else if (checkTouch(btnRules)) {
                Gdx.app.postRunnable(new RulesOpener());
            } else if (checkTouch(btnSound)) {
                Gdx.app.postRunnable(() -> {
                    new PauseToggleTask().run();
                    // The icon is chosen after the task runs, so it reflects the sound state as
                    // the task leaves it.
                    textures.get(btnSound).region = GameAssets.textures.findRegion(SoundManager.isSoundOn() ? "screen_btn_sound_on" : "screen_btn_sound_off");
                });
            }
        }
    }
}
