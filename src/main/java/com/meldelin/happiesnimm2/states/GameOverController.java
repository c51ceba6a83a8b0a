/*
 * Advances every running particle effect held by the game-over renderer by the frame time, then
 * frees and removes each effect that has finished.
 */
package com.meldelin.happiesnimm2.states;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import my.altenor.states.AppController;

public class GameOverController extends AppController<GameOverState> {

  public GameOverController(GameOverState state) {
    super(state);
  }

  @Override
  public void update(float deltaTime) {
    if (state.renderer.effects.size == 0) return;

    // Walks from the last index down so that removeIndex(i) never shifts an effect that is still
    // to be visited.
    for (int i = state.renderer.effects.size; --i >= 0; ) {
      final ParticleEffectPool.PooledEffect effect = state.renderer.effects.get(i);
      effect.update(deltaTime);
      if (effect.isComplete()) {
        effect.free(); // free back to pool
        state.renderer.effects.removeIndex(i); // effect is finished, remove it
      }
    }
  }
}
