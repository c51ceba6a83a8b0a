/*
 * Routes keyboard, tap and touch input to entities by their components, testing each point against
 * BoundsComponent2 after flipping y to y-up. Tap runs a RunnableComponent callback. Touch-down
 * runs a RunnableHolder callback or a CallbackHolder2's startActions. Touch-up runs a
 * CallbackComponent callback or a CallbackHolder2's endActions. In each handler only the first
 * matching entity acts, and the handler returns true to consume the event. Runnables added by
 * queueAction wait for a touch-up: they run only when no entity handled it, are discarded unrun
 * when a CallbackComponent entity handles it, and stay queued when a CallbackHolder2 entity
 * handles it.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.factories.PauseManager;

import unnamed.BoundsComponent2;
import unnamed.CallbackComponent;
import unnamed.CallbackHolder2;
import unnamed.HudButtonMarker;
import unnamed.MenuMarker;
import unnamed.GoToMenuRunnable;
import unnamed.RunnableComponent;
import unnamed.RunnableHolder;

public class InputSystem extends EntitySystem implements InputProcessor, GestureDetector.GestureListener {

    /**
     * Live views per callback kind: tap, touch-down, release, and press-and-release entities, all
     * of which need bounds.
     */
    private ImmutableArray<Entity> tappables;
    private ImmutableArray<Entity> touchables;
    private ImmutableArray<Entity> releasables;
    private ImmutableArray<Entity> pressables;

    /**
     * Filled by queueAction and emptied only in touchUp.
     */
    private Array<Runnable> pendingActions = new Array<Runnable>();


    public InputSystem() {}

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        tappables = engine.getEntitiesFor(Family.all(RunnableComponent.class, BoundsComponent2.class).get());
        touchables = engine.getEntitiesFor(Family.all(RunnableHolder.class, BoundsComponent2.class).get());
        releasables = engine.getEntitiesFor(Family.all(CallbackComponent.class, BoundsComponent2.class).get());
        pressables = engine.getEntitiesFor(Family.all(CallbackHolder2.class, BoundsComponent2.class).get());

    }

    @Override
    public boolean keyDown(int keycode) {

        // Key code 44 opens the pause menu with DIFFICULTY_LEVEL_CHOSE and turns RenderSystem
        // debug mode on, but does not consume the key.
        if (keycode == 44) {

            PauseManager.showPauseMenu((PooledEngine) getEngine(), PauseManager.Type.DIFFICULTY_LEVEL_CHOSE);
            getEngine().getSystem(RenderSystem.class).setDebugMode(true);
        }

        // On Android only, key code 4 posts a GoToMenuRunnable to the main loop and consumes the
        // event.
        if (Gdx.app.getType() == Application.ApplicationType.Android && keycode == 4
                ) {
            Gdx.app.postRunnable(new GoToMenuRunnable());
            return true;
        }

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // Screen y grows downward. Subtracting from Gdx.graphics.getHeight() flips it into the y-up space
        // the bounds use.
        Vector2 unprojected = new Vector2(x, Gdx.graphics.getHeight() - y);

        // The click sound plays only for HUD buttons or menu entities, but the callback runs for
        // any entity that contains the point.
        for (Entity entity : tappables) {
            BoundsComponent2 bounds = EntityFamilies.boundsComponent2Mapper.get(entity);
            if (bounds.bounds.contains(unprojected)) {
                if (isClickable(entity)) {
                    SnakeAssets.SoundLibrary.clickSound.play();
                }
                Runnable pressedCallback = EntityFamilies.runnableComponentMapper.get(entity).callback;
                pressedCallback.run();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector2 unprojected = new Vector2(screenX, Gdx.graphics.getHeight() - screenY);

        // RunnableHolder entities are checked first, so one of them wins over a CallbackHolder2
        // entity at the same point.
        for (Entity entity : touchables) {
            BoundsComponent2 bounds = EntityFamilies.boundsComponent2Mapper.get(entity);
            if (bounds.bounds.contains(unprojected)) {
                Runnable pressedCallback = EntityFamilies.runnableHolderMapper.get(entity).callback;
                pressedCallback.run();
                return true;
            }
        }

        for (Entity entity : pressables) {
            BoundsComponent2 bounds = EntityFamilies.boundsComponent2Mapper.get(entity);
            if (bounds.bounds.contains(unprojected)) {
                // Every start action runs, in array order.
                Runnable[] pressedActions = EntityFamilies.callbackHolder2Mapper.get(entity).startActions;
                for (Runnable action : pressedActions) {
                    action.run();
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector2 unprojected = new Vector2(screenX, Gdx.graphics.getHeight() - screenY);

        for (Entity entity : releasables) {
            BoundsComponent2 bounds = EntityFamilies.boundsComponent2Mapper.get(entity);
            if (bounds.bounds.contains(unprojected)) {
                if (isClickable(entity)) {
                    SnakeAssets.SoundLibrary.clickSound.play();
                }
                Runnable pressedCallback = EntityFamilies.callbackComponentMapper.get(entity).callback;
                pressedCallback.run();
                // A release on a CallbackComponent entity drops any queued actions without running
                // them.
                pendingActions.clear();
                return true;
            }
        }

        // The loop does not stop at misses: each pressable that misses the point and has
        // repeatActions runs them, until the first hit. Pressables after the hit get nothing. With
        // A (miss, repeat set) then B (hit), A's repeat actions run, then B's end actions, then
        // the method returns.
        for (Entity entity : pressables) {
            BoundsComponent2 bounds = EntityFamilies.boundsComponent2Mapper.get(entity);
            if (bounds.bounds.contains(unprojected)) {
                if (isClickable(entity)) {
                    SnakeAssets.SoundLibrary.clickSound.play();
                }
                Runnable[] actions = EntityFamilies.callbackHolder2Mapper.get(entity).endActions;
                for (Runnable subAction : actions) {
                    subAction.run();
                }
                return true;
            } else if (EntityFamilies.callbackHolder2Mapper.get(entity).repeatActions != null) {
                Runnable[] actions = EntityFamilies.callbackHolder2Mapper.get(entity).repeatActions;
                for (Runnable subAction : actions) {
                    subAction.run();
                }
            }
        }

        // Reached only when no entity contains the release point; every queued action runs once
        // and the queue is cleared, yet the event is still reported as unhandled.
        if (pendingActions.size > 0) {
            for (Runnable action : pendingActions) {
                action.run();
            }

            pendingActions.clear();
        }

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Only HUD buttons and menu entities give click audio; other entities run their callbacks
     * silently.
     */
    public boolean isClickable(Entity entity) {
        return entity.getComponent(HudButtonMarker.class) != null
                || entity.getComponent(MenuMarker.class) != null;
    }

    /**
     * The runnable waits until a later touchUp, which either runs or discards it.
     */
    public void queueAction(Runnable runnable) {
        pendingActions.add(runnable);
    }
}
