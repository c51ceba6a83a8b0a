package com.meldelin.wiezanimm2.systems;

import com.artemis.annotations.h;
import com.artemis.d;
import com.artemis.f;
import com.artemis.r;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.TowerJellyComponent;
import com.meldelin.wiezanimm2.states.GameplayState;

import unnamed.GameplaySystem;

/**
 * Ends the game when the top tower body drops below camera.a.y minus half of camera.k. Nothing is
 * checked once the game has ended.
 */
public class GameOverDetectionSystem extends f implements GameplaySystem {

    private r towerJellies;
    @h
    private ComponentMappers mappers;
    @h
    private RenderSystem renderSystem;
    
    @h
    private GameplayState state;

    @Override
    public void initialize() {
        towerJellies = world.d().get(d.a(TowerJellyComponent.class));
    }

    @Override
    protected void processSystem() {
        if (state.isEnded()) {
            return;
        }
        int jelliesSize = towerJellies.d().c();

        // With no tower jellies the lookup through state.model.values.b() is skipped entirely.
        if (jelliesSize > 0) {
            float topBodyY = mappers.physicBodyMapper.a(state.model.values.b()).body.i().y;
            if (topBodyY<renderSystem.camera.a.y - renderSystem.camera.k*0.5f) {
                com.badlogic.gdx.d.a.b("GameOver", "towerJellies size: " + jelliesSize);
                state.endGame();
            }
        }
    }
}
