/*
 * Handles taps on the two buttons of the game over screen. The system starts disabled and is
 * switched on by the GameOverNow event. Each frame it first locates the again and back button
 * entities by name. On a fresh touch it converts the touch point to HUD coordinates and hit-tests
 * again before back, switching the app state to a new game or to the menu.
 */
package com.meldelin.superpaczka.gameplay.gameover;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.meldelin.superpaczka.TempVectors;
import com.meldelin.superpaczka.common.systems.ResizeAware;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameplayState;
import com.meldelin.superpaczka.gameplay.events.GameOverNow;
import com.meldelin.superpaczka.menu.MenuScreen;

import my.altenor.App;

import net.mostlyoriginal.api.event.common.Subscribe;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

class GameOverInputSystem extends BaseSystem implements ResizeAware {

    /**
     * Entity ids of the buttons, -1 until found; once both are set they are reused and never
     * searched again.
     */
    private int btnBack = -1;
    private int btnAgain = -1;
    
    @AspectDescriptor(all = {Renderable.class, StickyCamera.class}) private EntitySubscription subscription;

    private ComponentMapper<Renderable> renderables;
    private ComponentMapper<Texture> textures;
    private ComponentMapper<Transform> transforms;

    @Wire private Camera camera;

    @Override
    protected void initialize() {
        super.initialize();
        setEnabled(false);
    }

    @Subscribe(priority = -1)
    public void onGameOver(GameOverNow ev) {
        setEnabled(true);
    }

    @Override
    protected void processSystem() {
        // The scan repeats every frame until both buttons exist, so buttons that show up in the
        // subscription later are still picked up.
        if (btnAgain == -1 || btnBack == -1) {
            IntBag entities = subscription.getEntities();
            for (int i = 0, s = entities.size(); i < s; i++) {
                int id = entities.getData()[i];
                Renderable renderable = renderables.get(id);
                if (renderable.name.equals("btn_again")) {
                    btnAgain = id;
                } else if (renderable.name.equals("btn_back")) {
                    btnBack = id;
                }
            }
        }
        // Touches are ignored until both buttons are known.
        if (btnAgain != -1 && btnBack != -1 && Gdx.input.justTouched()) {
            TempVectors.tmpVector3.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Screen pixels are unprojected through the HUD camera so they share units with the
            // HUD positions of the buttons.
            camera.hud.unproject(TempVectors.tmpVector3);
            subscription.getEntities();
            // Back is tested only when the again button was missed, so one tap changes state at
            // most once.
            if (!checkButtonAgain(btnAgain)) {
                checkButtonBack(btnBack);
            }
        }
    }

    private boolean checkButtonAgain(int id) {
        if (id == -1) return false;
        Texture texture = textures.get(id);
        Transform transform = transforms.get(id);
        // The hit area is a circle centred on the button position with the texture width as
        // radius; for example, width 0.5 at (2,1) accepts a tap at (2.3,1).
        TempVectors.tmpCircle.set(transform.position.x, transform.position.y, texture.size.width);
        if (TempVectors.tmpCircle.contains(TempVectors.tmpVector3.x, TempVectors.tmpVector3.y)) {
            App.getInstance().getStateManager().setState(GameplayState.class);
            return true;
        }
        return false;
    }

    private boolean checkButtonBack(int id) {
        if (id == -1) return false;
        Texture texture = textures.get(id);
        Transform transform = transforms.get(id);
        TempVectors.tmpCircle.set(transform.position.x, transform.position.y, texture.size.width);
        if (TempVectors.tmpCircle.contains(TempVectors.tmpVector3.x, TempVectors.tmpVector3.y)) {
            App.getInstance().getStateManager().setState(MenuScreen.class);
            return true;
        }
        return false;
    }
}
