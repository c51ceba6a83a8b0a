package com.meldelin.mlekoduszki.engine.resolvers;

import com.badlogic.gdx.Gdx;
import com.meldelin.mlekoduszki.models.BigHand;
import com.meldelin.mlekoduszki.models.GhostPlayer;
import com.meldelin.mlekoduszki.states.GameplayStateController;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;
import com.mk.libgdx.core.states.AbstractResolver;

/**
 * Per-frame resolver for the hand and the ghost. It advances the hand and the hand controller first,
 * so the overlap checks below use this frame's positions. It then moves a frozen ghost along with
 * the hand.
 */
public class HandCollisionResolver extends AbstractResolver<GameplayStateRenderer, GameplayStateController> {

    private int screenWidth;

    public HandCollisionResolver(GameplayStateRenderer renderer, GameplayStateController controller) {
        super(renderer, controller);
        // Read once here. The off-screen check below keeps this value even if the screen size
        // changes later.
        screenWidth = Gdx.graphics.getWidth();
    }

    @Override
    public void update(float delta) {
        /* Update hand */
        renderer.bigHand.update(delta);
        /*update hand controller*/
        controller.handController.update(delta);

        /* Check collisions */
        if (renderer.bigHand.state == BigHand.State.SNEAKING && !renderer.bigHand.punched && !controller.handController.isGrabbing()){
            // While sneaking and not yet punched, touching the sneak zone calls the hand controller's
            // punch(0). The check is skipped once the hand controller is grabbing.
            if(renderer.bigHand.sneakZone.overlaps(renderer.ghostPlayer.hitbox)){
                controller.handController.punch(0);
            }
        }
        // Checked on every frame that the hand is in PUNCH and the hand controller is not grabbing.
        if(renderer.bigHand.state == BigHand.State.PUNCH && !controller.handController.isGrabbing() ){
            if(renderer.bigHand.hitBox.overlaps(renderer.ghostPlayer.hitbox)){
                controller.handController.grab(renderer.ghostPlayer, null);
                renderer.ghostPlayer.setState(GhostPlayer.State.DEAD);
                controller.goToGameOver(2.5f);
            }
        }

        /* update ghost */
        if(renderer.ghostPlayer.active && controller.handController.isGrabbing()){
            /* Calculate offset */
            float offset = controller.handController.handPosition.x - renderer.bigHand.sprite.getX();
            // When the hand is not flipped, the ghost is repositioned only while the hand controller's
            // position is left of the hand sprite. For example, position.x 100 and hand x 150 give
            // offset -50, so the ghost x becomes target.x + 50.
            if(!renderer.bigHand.flipped){
                if(offset < 0){
                    renderer.ghostPlayer.sprite.setX(controller.handController.targetPosition.x - offset);
                }
                // Deactivated once its x passes screenWidth.
                if(renderer.ghostPlayer.sprite.getX() > screenWidth){
                    renderer.ghostPlayer.active = false;
                }
            }else {
                if(offset > 0){
                    renderer.ghostPlayer.sprite.setX(controller.handController.targetPosition.x - offset);
                }
                // When flipped, deactivation waits until the ghost is a full sprite width left of
                // 0.
                if(renderer.ghostPlayer.sprite.getX() < -renderer.ghostPlayer.sprite.getWidth()){
                    renderer.ghostPlayer.active = false;
                }
            }
        }
    }
}
