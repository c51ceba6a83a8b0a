package com.meldelin.wiezanimm2.systems;

import com.artemis.annotations.Wire;
import com.artemis.Aspect;
import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.TowerJellyComponent;
import com.meldelin.wiezanimm2.states.GameplayState;

import unnamed.GameplaySystem;

/**
 * Ends the game when the top tower body drops below camera.position.y minus half of camera.viewportHeight. Nothing is
 * checked once the game has ended.
 */
public class GameOverDetectionSystem extends BaseSystem implements GameplaySystem {

    private EntitySubscription towerJellies;
    @Wire
    private ComponentMappers mappers;
    @Wire
    private RenderSystem renderSystem;
    
    @Wire
    private GameplayState state;

    @Override
    public void initialize() {
        towerJellies = world.getAspectSubscriptionManager().get(Aspect.all(TowerJellyComponent.class));
    }

    @Override
    protected void processSystem() {
        if (state.isEnded()) {
            return;
        }
        int jelliesSize = towerJellies.getEntities().size();

        // With no tower jellies the lookup through state.model.values.peek() is skipped entirely.
        if (jelliesSize > 0) {
            float topBodyY = mappers.physicBodies.get(state.model.values.peek()).body.getPosition().y;
            if (topBodyY<renderSystem.camera.position.y - renderSystem.camera.viewportHeight*0.5f) {
                com.badlogic.gdx.Gdx.app.log("GameOver", "towerJellies size: " + jelliesSize);
                state.endGame();
            }
        }
    }
}
