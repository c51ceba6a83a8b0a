package com.meldelin.mlekoduszki.engine.resolvers;

import com.badlogic.gdx.Gdx;
import com.meldelin.mlekoduszki.states.GameplayStateController;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;
import com.mk.libgdx.core.states.AbstractResolver;

/**
 * Raises camera.position.y to stay stepHeight above a living ghost. It never lowers it.
 */
public class HandClimbResolver extends AbstractResolver<GameplayStateRenderer, GameplayStateController> {

    private float stepHeight;

    public HandClimbResolver(GameplayStateRenderer renderer, GameplayStateController controller) {
        super(renderer, controller);
        stepHeight = Gdx.graphics.getHeight() * 0.2f;
        float startY = renderer.camera.position.y;
    }

    @Override
    public void update(float delta) {
        if(!renderer.ghostPlayer.isDead()){
            // Example: ghost y 500, stepHeight 100 and camera.position.y 550 give 650 - 550 > 0, so
            // camera.position.y becomes 650.
            if((renderer.ghostPlayer.sprite.getY() + stepHeight) - renderer.camera.position.y > 0){
                renderer.camera.position.y = renderer.ghostPlayer.sprite.getY() + stepHeight;
                float delta1 = renderer.ghostPlayer.sprite.getY();
                // Fuel is refilled only on frames where the camera moved and direction.y is 1.
                if(renderer.ghostPlayer.direction.y == 1){
                    controller.difficultyManager.addScore(delta);
                }
            }
        }


    }
}
