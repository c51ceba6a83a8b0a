package com.meldelin.mlekoduszki.inputprocessors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.mlekoduszki.models.GhostPlayer;
import com.meldelin.mlekoduszki.states.GameplayState;
import com.meldelin.mlekoduszki.states.GameplayStateController;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;

/**
 * Turns taps and flings into ghost moves and ignores both during the intro. The first accepted
 * gesture fades out the pulse effect once.
 */
public class GameplayGestureListener implements GestureDetector.GestureListener {

    private GameplayStateRenderer renderer;
    private GameplayStateController controller;

    private GhostPlayer ghost;

    public Vector2 swipeThreshold;

    private float tapRadius;

    private boolean firstTouch;
    private GameplayState state;

    public GameplayGestureListener(GameplayState state) {
        this.renderer = state.renderer;
        this.controller = state.controller;
        this.ghost = renderer.ghostPlayer;
        // Both components hold the same value, half of Gdx.graphics.getWidth(). A fling must reach it on
        // its dominant axis to move the ghost.
        this.swipeThreshold = new Vector2(Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getWidth() * 0.5f);
        Gdx.graphics.getWidth();
        // Used as the half-size of the tap triangles.
        this.tapRadius = Gdx.graphics.getHeight();
        this.firstTouch = true;
        this.state = state;
    }

    /**
     * A move along the axis the ghost is already travelling on goes into the movement queue. A
     * move across it goes to directionBuffer instead. A buffered LEFT also plays the animation,
     * and a buffered RIGHT stops it.
     */
    private void moveGhost(GhostPlayer.Direction direction){
        switch(direction){
            case UP:
                if(!ghost.isMovingLeft() && !ghost.isMovingRight()) {

                    controller.playerMovement.move(GhostPlayer.Direction.UP);
                }else {
                    controller.directionBuffer.setDirection(GhostPlayer.Direction.UP);
                }
                break;
            case DOWN:
                if(!ghost.isMovingLeft() && !ghost.isMovingRight()){
                    controller.playerMovement.move(GhostPlayer.Direction.DOWN);
                }else {
                    controller.directionBuffer.setDirection(GhostPlayer.Direction.DOWN);
                }
                break;
            case LEFT:
                if(!ghost.isMovingDown() && !ghost.isMovingUp()){
                    controller.playerMovement.move(GhostPlayer.Direction.LEFT);
                }else {
                    controller.directionBuffer.setDirection(GhostPlayer.Direction.LEFT);
                    renderer.ghostPlayer.playAnimation();
                }
                break;
            case RIGHT:
                if(!ghost.isMovingDown() && !ghost.isMovingUp()){
                    Gdx.app.log("Step", "set moving right");
                    controller.playerMovement.move(GhostPlayer.Direction.RIGHT);
                }else {
                    controller.directionBuffer.setDirection(GhostPlayer.Direction.RIGHT);
                    renderer.ghostPlayer.stopAnimation();
                }
            default:
                break;
        }
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        if(state.introActive) return false;

        com.badlogic.gdx.graphics.Camera camera = renderer.camera;
        Vector3 touch = new Vector3(x, y, 0);
        camera.unproject(touch);
        // touch is now in world coordinates, the same space as the ghost sprite, so the triangle
        // tests below run in that space.

        // The centre of the ghost sprite is the shared apex of four triangles that reach tapRadius
        // out, forming a square of side 2 * tapRadius. Taps outside that square move nothing.
        // Example: centre (200,300), tapRadius 100 and tap (210,380) fall in the upper triangle,
        // giving UP.
        float ghostOriginX = renderer.ghostPlayer.sprite.getX() + renderer.ghostPlayer.sprite.getWidth() * 0.5f;
        float ghostOriginY = renderer.ghostPlayer.sprite.getY() + renderer.ghostPlayer.sprite.getHeight() * 0.5f;

        /* Direction is picked by the triangle around the ghost centre that contains the tap */
        if(Intersector.isPointInTriangle(touch.x, touch.y, ghostOriginX, ghostOriginY, ghostOriginX - tapRadius, ghostOriginY + tapRadius, ghostOriginX + tapRadius, ghostOriginY + tapRadius)){
            // A point on a shared edge takes the first match, in the order up, left, down, right.
            moveGhost(GhostPlayer.Direction.UP);
        }else if(Intersector.isPointInTriangle(touch.x, touch.y, ghostOriginX, ghostOriginY, ghostOriginX - tapRadius, ghostOriginY + tapRadius, ghostOriginX - tapRadius, ghostOriginY - tapRadius)){
            moveGhost(GhostPlayer.Direction.LEFT);
        }else if(Intersector.isPointInTriangle(touch.x, touch.y, ghostOriginX, ghostOriginY, ghostOriginX - tapRadius, ghostOriginY - tapRadius, ghostOriginX + tapRadius, ghostOriginY - tapRadius)){
            moveGhost(GhostPlayer.Direction.DOWN);
        }else if(Intersector.isPointInTriangle(touch.x, touch.y, ghostOriginX, ghostOriginY, ghostOriginX + tapRadius, ghostOriginY + tapRadius, ghostOriginX + tapRadius, ghostOriginY - tapRadius)){
            moveGhost(GhostPlayer.Direction.RIGHT);
        }
        // Runs even if the tap hit no triangle.
        if(firstTouch) {
            firstTouch = false;
            renderer.fadeOutPulseEffect();
        }
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        if(state.introActive) return false;

        // The larger axis decides. Equal magnitudes go to the vertical branch.
        if(Math.abs(velocityX) > Math.abs(velocityY)){
            if(Math.abs(velocityX) >= swipeThreshold.x) {

                if(velocityX > 0){
                    moveGhost(GhostPlayer.Direction.RIGHT);
                }else {
                    moveGhost(GhostPlayer.Direction.LEFT);
                }
            }
        } else {
            if (Math.abs(velocityY) >= swipeThreshold.y) {


                // Fling velocity follows screen coordinates, with y growing downward, so a
                // positive velocityY means DOWN.
                if (velocityY > 0) {
                    moveGhost(GhostPlayer.Direction.DOWN);
                } else {
                    moveGhost(GhostPlayer.Direction.UP);
                }
            }
        }
        // Runs even when the fling was below the threshold and moved nothing.
        if(firstTouch) {
            firstTouch = false;
            renderer.fadeOutPulseEffect();
        }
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
}
