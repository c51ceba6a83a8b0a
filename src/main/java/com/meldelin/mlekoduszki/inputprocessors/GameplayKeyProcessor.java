/*
 * Turns arrow key presses into ghost moves during gameplay and ignores every key while the intro
 * is active. An accepted move either goes to playerMovement.move or is stored in directionBuffer,
 * which keeps it until that buffer's timer runs out. The first key handled after the intro also
 * fades out the pulse effect, once.
 */
package com.meldelin.mlekoduszki.inputprocessors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.meldelin.mlekoduszki.models.GhostPlayer;
import com.meldelin.mlekoduszki.states.GameplayState;
import com.meldelin.mlekoduszki.states.GameplayStateController;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;

public class GameplayKeyProcessor implements InputProcessor {

    private GameplayState state;
    private GameplayStateRenderer renderer;
    private GameplayStateController controller;

    private GhostPlayer ghost;

    /**
     * True until the first key handled after the intro. Nothing in this class sets it back to
     * true.
     */
    private boolean firstInput;

    public GameplayKeyProcessor(GameplayState state){
        // These references are read once, so a later reassignment of state.renderer,
        // state.controller or renderer.ghostPlayer is not seen by this processor.
        this.state = state;
        this.renderer = state.renderer;
        this.controller = state.controller;
        this.ghost = renderer.ghostPlayer;
        this.firstInput = true;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning here comes before the firstInput check, so keys pressed during the intro do
        // not fade out the pulse effect.
        if(state.introActive) return false;

        // UP and DOWN are queued only when the ghost is not moving horizontally, and LEFT and
        // RIGHT only when it is not moving vertically. Otherwise they go to directionBuffer.
        switch (keycode){
            case Input.Keys.UP:
                if(!ghost.isMovingLeft() && !ghost.isMovingRight()) {

                    controller.playerMovement.move(GhostPlayer.Direction.UP);
                }else {
                    controller.directionBuffer.setDirection(GhostPlayer.Direction.UP);
                }
                break;
            case Input.Keys.DOWN:
                if(!ghost.isMovingLeft() && !ghost.isMovingRight()){
                    controller.playerMovement.move(GhostPlayer.Direction.DOWN);
                }else {
                    controller.directionBuffer.setDirection(GhostPlayer.Direction.DOWN);
                }
                break;
            case Input.Keys.LEFT:
                if(!ghost.isMovingDown() && !ghost.isMovingUp()){
                    controller.playerMovement.move(GhostPlayer.Direction.LEFT);
                }else {
                    controller.directionBuffer.setDirection(GhostPlayer.Direction.LEFT);
                    // A buffered LEFT also starts the ghost animation.
                    renderer.ghostPlayer.playAnimation();
                }
                break;
            case Input.Keys.RIGHT:
                if(!ghost.isMovingDown() && !ghost.isMovingUp()){
                    // Logged only when RIGHT goes to playerMovement, not when it is buffered.
                    Gdx.app.log("Step", "set moving right");
                    controller.playerMovement.move(GhostPlayer.Direction.RIGHT);
                }else {
                    controller.directionBuffer.setDirection(GhostPlayer.Direction.RIGHT);
                    // A buffered RIGHT stops the ghost animation instead.
                    renderer.ghostPlayer.stopAnimation();
                }
            // RIGHT has no break, so it runs into default, which only breaks, giving the same
            // result as a break.
            default:
                break;
        }
        // Any key, not only an arrow, fades out the pulse effect on the first press after the intro.
        if(firstInput) {
            this.firstInput = false;
            renderer.fadeOutPulseEffect();
        }
        // Every key, arrow or not, is reported as not handled.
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
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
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
}
