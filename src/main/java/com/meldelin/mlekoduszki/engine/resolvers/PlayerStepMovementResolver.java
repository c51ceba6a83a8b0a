/*
 * Moves the ghost player one grid cell at a time. startMove checks the way with canMove, turns the
 * player and sets origin to the target cell; each update then advances the sprite by velocity
 * times delta until it is within one frame of that target, snaps it there, and then takes the
 * buffered direction, keeps going in auto-forward mode, or stops. Around this, update wraps the
 * sprite across the screen edges, collects coins, and on a brick hit without a power-up starts a
 * penetrability power-up.
 */
package com.meldelin.mlekoduszki.engine.resolvers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.mlekoduszki.MlekoduszkiAppConfig;
import com.meldelin.mlekoduszki.engine.BricksMap;
import com.meldelin.mlekoduszki.engine.PlayerPowerUpResolver;
import com.meldelin.mlekoduszki.models.Brick;
import com.meldelin.mlekoduszki.models.GhostPlayer;
import com.meldelin.mlekoduszki.models.GhostPlayer.Direction;
import com.meldelin.mlekoduszki.states.GameplayStateController;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;
import com.mk.libgdx.core.states.AbstractResolver;

public class PlayerStepMovementResolver extends AbstractResolver<GameplayStateRenderer, GameplayStateController> {
    /**
     * NORMAL stops at each cell and waits for input; AUTO_FORWARD keeps stepping in the same
     * direction while canMove allows it.
     */
    public enum Mode {
        NORMAL,
        AUTO_FORWARD
    }

    /**
     * Last direction accepted by startMove, reset to NONE when update stops the player; startMove
     * drops a request equal to it.
     */
    private GhostPlayer.Direction direction = GhostPlayer.Direction.NONE;
    /**
     * Distance already travelled in the current step on each axis, zeroed on arrival and on stop.
     */
    private Vector2 offset = new Vector2(0, 0);
    /**
     * Target position of the current step, not its start; previous holds the target it replaced.
     */
    private Vector2 origin;
    private Vector2 previous;

    private boolean verticalMove;
    private boolean horizontalMove;

    /**
     * Cell size on both axes, the same brickWidth * 0.8773 spacing BrickMapGenerator uses to lay
     * out bricks and coins, so one step is one cell.
     */
    public Vector2 step;

    /**
     * Screen width in pixels, beyond which a right-moving sprite wraps to the left.
     */
    private float wrapLimit;

    public boolean firstMove;
    private Mode mode;


    // ------------------------------------------------------------------------------------------------------------

    public PlayerStepMovementResolver(GameplayStateRenderer r, GameplayStateController c) {
        super(r, c);

        // origin starts at the sprite's current position, so cells are counted from where the
        // player was placed.
        origin = new Vector2(this.renderer.ghostPlayer.sprite.getX(), r.ghostPlayer.sprite.getY());
        previous = new Vector2(origin.x, origin.y);

        step = new Vector2(BricksMap.brickWidth * 0.8773f, BricksMap.brickWidth * 0.8773f);
        firstMove = true;
        mode = Mode.AUTO_FORWARD;

        verticalMove = horizontalMove = false;

        wrapLimit = Gdx.graphics.getWidth();
    }

    private static void log(String s) {
        if (MlekoduszkiAppConfig.DEBUG_LOG) Gdx.app.log("PlayerStepMovement", s);
    }

    public void move(GhostPlayer.Direction direction) {
        startMove(direction, false);
    }

    public void update(float delta) {
        // While the hand controller grabs, neither movement nor the collision check below runs.
        if (controller.handController.isGrabbing()) // skipping update ;>
            return;

        if (renderer.ghostPlayer.isMoving()) {

            // screen wrapping
            // left-right
            if(renderer.ghostPlayer.isMovingLeft() && renderer.ghostPlayer.sprite.getX() < -renderer.ghostPlayer.sprite.getWidth()) {
                // wrapping to the right edge of the screen
                renderer.ghostPlayer.sprite.setX( step.x * MathUtils.ceil( wrapLimit / step.x ));
                // The target matches the sprite's new x, the first multiple of step.x at or past
                // the screen width: width 480 and step 50 give ceil(9.6) = 10, so 500; being
                // already there, the step ends on the next check and the logic below picks the
                // next move.
                setX(this.step.x * MathUtils.ceil( wrapLimit / this.step.x ));
            } else if(renderer.ghostPlayer.isMovingRight() && renderer.ghostPlayer.sprite.getX() > wrapLimit) {
                // The sprite goes two steps left of 0 while the target is one step left, so it
                // still travels one full step before arriving.
                renderer.ghostPlayer.sprite.setX(-this.step.x*2);
                setX( - this.step.x );
            }
           

            // horizontal
            if ((renderer.ghostPlayer.isMovingRight() || renderer.ghostPlayer.isMovingLeft()) && horizontalMove) {
                // Still moving while the sprite is more than one frame's travel short of origin.x;
                // otherwise it has arrived and is snapped onto origin.x, which keeps stopping
                // points exactly one step apart.
                boolean endCondition = (renderer.ghostPlayer.isMovingRight() && renderer.ghostPlayer.sprite.getX() < origin.x - renderer.ghostPlayer.velocity.x * delta) ||
                        (renderer.ghostPlayer.isMovingLeft() && renderer.ghostPlayer.sprite.getX() > origin.x + renderer.ghostPlayer.velocity.x * delta);

                if (endCondition) {
                    float x = renderer.ghostPlayer.sprite.getX() + (renderer.ghostPlayer.velocity.x * renderer.ghostPlayer.direction.x * delta);
                    offset.x += Math.abs(renderer.ghostPlayer.velocity.x * renderer.ghostPlayer.direction.x * delta);
                    renderer.ghostPlayer.sprite.setX(x);
                } else {
                    renderer.ghostPlayer.sprite.setX(origin.x);
                    offset.x = 0;

                    // trying the pending direction first
                    if (controller.directionBuffer.direction != null) {
                        // A buffered direction wins; when tryMove accepts it, update returns at
                        // once, so coin collection and the collision check are skipped this frame.
                        if (tryMove(controller.directionBuffer.direction))
                            return;

                    }

                    // gracz idzie sam
                    if (mode != Mode.AUTO_FORWARD) { // normal mode, we have to wait
                        stopHorizontal();
                        direction = Direction.NONE;
                    } else {
                        boolean canMove = canMove(direction);
                        if (!canMove) { // we are in auto mode
                            stopHorizontal();
                            direction = Direction.NONE;
                        } else {
                            // Next target one step further along the player's current x direction.
                            setX(origin.x + this.step.x * renderer.ghostPlayer.direction.x);
                        }
                    }
                }
            }

            // pion
            else if ((renderer.ghostPlayer.isMovingUp() || renderer.ghostPlayer.isMovingDown()) && verticalMove) {
                // Same arrival test and follow-up as the horizontal branch, applied to the y axis.
                boolean endCondition = (renderer.ghostPlayer.isMovingDown() && renderer.ghostPlayer.sprite.getY() < origin.y - renderer.ghostPlayer.velocity.x * delta) ||
                        (renderer.ghostPlayer.isMovingUp() && renderer.ghostPlayer.sprite.getY() > origin.y + renderer.ghostPlayer.velocity.x * delta);

                if (endCondition) {
                    float y = renderer.ghostPlayer.sprite.getY() + (renderer.ghostPlayer.velocity.y * renderer.ghostPlayer.direction.y * delta);
                    offset.y += Math.abs(renderer.ghostPlayer.velocity.y * renderer.ghostPlayer.direction.y * delta);
                    renderer.ghostPlayer.sprite.setY(y);
                } else {
                    renderer.ghostPlayer.sprite.setY(origin.y);
                    offset.y = 0;

                    // trying the pending direction first
                    if (controller.directionBuffer.direction != null) {
                        if (tryMove(controller.directionBuffer.direction))
                            return;
                    }

                    // gracz idzie sam
                    if (mode != Mode.AUTO_FORWARD) { // normal mode, we have to wait
                        stopVertical();
                        direction = Direction.NONE;
                    } else {
                        boolean canMove = canMove(direction);
                        if (!canMove) { // we are in auto mode
                            stopVertical();
                            direction = Direction.NONE;
                        } else {
                            setY(origin.y + this.step.y * renderer.ghostPlayer.direction.y);
                        }
                    }
                }
            }

            // collect the coins
            renderer.bricksMap.collectCoins(this.renderer.camera, renderer.ghostPlayer);
        }


        // collision
        if(this.renderer.bricksMap.findBrickHit(this.renderer.ghostPlayer.hitbox, this.renderer.ghostPlayer.direction)) {
            // Checked every frame whether moving or not; a brick hit while no power-up is active
            // starts PENETRABILITY with a duration argument of 4, and while any power-up is active
            // further hits start nothing.
            if(!this.renderer.ghostPlayer.hasPowerUp()) {
                Gdx.app.log("PlayerStepMovement", "kolizja, odbijam goscia w druga strone");
                this.renderer.ghostPlayer.powerUpResolver.startPowerUp(PlayerPowerUpResolver.PowerUp.PENETRABILITY, 4f);
            }
        }

    }

    public void setY(float y) {
        previous.y = origin.y;
        origin.y = y;
    }

    public void startMove(GhostPlayer.Direction direction, boolean forceMove) {

        // A request equal to the last accepted direction is dropped before any checks; once update
        // has reset direction to NONE, the same direction passes again.
        if (this.direction == direction) {
            log("ten sam kierunek co wczesniej");
            return;
        }

        Vector2 distance = new Vector2(step.x, step.y);
        // forceMove skips the wall check entirely.
        if (!forceMove && !canMove(direction, distance)) {
            log("nie moge isc w: " + direction.toString() + " , distance: " + distance.toString());
            return;
        }


        switch (direction) {
            case UP:
                if (this.direction != Direction.DOWN)
                    offset.y = 0;
                else {
                    offset.y = step.y - offset.y;
                }

                verticalMove = true;
                horizontalMove = false;

                this.renderer.ghostPlayer.moveDown();
                // origin.y moves one step along the player's direction.y as set by the call just
                // above, so the sign comes from that call, not from the case label.
                setY(origin.y + this.step.y * this.renderer.ghostPlayer.direction.y);

                break;
            case DOWN:
                if (this.direction != Direction.UP) { // nie mamy offsetow z poprzednich bloczkow
                    offset.y = 0;
                } else {
                    offset.y = step.y - offset.y;
                }

                verticalMove = true;
                horizontalMove = false;

                this.renderer.ghostPlayer.moveUp();
                setY(origin.y + this.step.y * this.renderer.ghostPlayer.direction.y);
                break;

            case LEFT:
                if (this.direction != Direction.RIGHT) { // nie mamy offsetow z poprzednich bloczkow
                    offset.x = 0;
                } else {
                    // reversing the direction
                    offset.x = (step.x - offset.x);
                }

                // we are moving horizontal
                verticalMove = false;
                horizontalMove = true;


                this.renderer.ghostPlayer.moveLeft();
                // The target uses direction.x after the player has turned: moving right from 100
                // toward 150 with step 50, a LEFT request (direction.x then -1) makes origin 100,
                // the cell the step started from, and offset becomes 50 minus the distance
                // travelled.
                setX(origin.x + this.step.x * this.renderer.ghostPlayer.direction.x);

                break;
            case RIGHT:
                if (this.direction != Direction.LEFT) { // nie mamy offsetow z poprzednich bloczkow
                    offset.x = 0;
                } else {
                    // reversing the direction
                    offset.x = (step.x - offset.x);
                }
                // we are moving horizontal
                verticalMove = false;
                horizontalMove = true;


                this.renderer.ghostPlayer.moveRight();
                setX(origin.x + this.step.x * this.renderer.ghostPlayer.direction.x);

                break;
        }

        if (firstMove)
            firstMove = false;

        this.direction = direction;
    }

    public void stopVertical() {
        // Clearing verticalMove makes update skip the vertical branch until a new move starts.
        verticalMove = false;
        offset.y = 0f;

        renderer.ghostPlayer.stop();
    }

    public void setX(float x) {
        previous.x = origin.x;
        origin.x = x;
    }

    public boolean canMove(GhostPlayer.Direction direction, Vector2 distance) {
        // Multipliers on distance when stretching the beam; at 1 the beam reaches exactly one
        // step.
        float wOffset = 1f;
        float hOffset = 1f;

        // Vertical moves are refused while hitbox x lies within the first tile column or past the
        // start of the last one, that is in an edge column or wrapped off screen.
        if (direction == Direction.UP || direction == Direction.DOWN) {
            // jestesmy poza wyswietlacz
            if (renderer.ghostPlayer.hitbox.x < BricksMap.brickWidth * 0.8773f
                    || renderer.ghostPlayer.hitbox.x > BricksMap.brickWidth * 0.8773f * (renderer.bricksMap.bricksInRow - 1)) {
                log("nie moge isc, poza ekranem");
                return false;
            }
        }

        // check if player has invisibility powerup
        if (renderer.ghostPlayer.hasPowerUp()) {
            // With a power-up any move passes without a brick test, except RIGHT past the start of
            // the second-last column or LEFT within the first two columns, which fall through to
            // the normal test.
            if (direction == Direction.RIGHT && renderer.ghostPlayer.hitbox.x > BricksMap.brickWidth * 0.8773f * (renderer.bricksMap.bricksInRow - 2) ||
                    direction == Direction.LEFT && renderer.ghostPlayer.hitbox.x < BricksMap.brickWidth * 0.8773f * (2)) {

            } else {
                log("moge isc, niewidzialnosc");
                return true;
            }
        }

        // beam covering the hitbox and the distance to go
        Rectangle beam = new Rectangle(renderer.ghostPlayer.hitbox.x, renderer.ghostPlayer.hitbox.y, renderer.ghostPlayer.hitbox.width, renderer.ghostPlayer.hitbox.height);


        // The beam is the hitbox stretched by distance toward the move, e.g. LEFT with step 50
        // widens it by 50 and shifts x left by 50, so any brick in the next cell overlaps it; NONE
        // leaves the hitbox as is.
        switch (direction) {
            case UP:
                beam.height += hOffset * distance.y;
                beam.width = beam.width;
                break;
            case DOWN:
                beam.height += hOffset * distance.y;
                beam.y -= hOffset * distance.y;
                beam.width = beam.width;
                break;
            case LEFT:
                beam.width += wOffset * distance.x;
                beam.x -= wOffset * distance.x;
                beam.height = beam.height;
                break;
            case RIGHT:
                beam.width += wOffset * distance.x;
                beam.height = beam.height;
                break;
        }

        // shift x / upper / down
        if (direction == Direction.UP || direction == Direction.DOWN)
            beam.x = renderer.ghostPlayer.hitbox.x + (renderer.ghostPlayer.hitbox.width - beam.width) * 0.5f;

        // shift right / left
        if (direction == Direction.LEFT || direction == Direction.RIGHT)
            beam.y = renderer.ghostPlayer.hitbox.y + ((renderer.ghostPlayer.hitbox.height - beam.height) * 0.5f);

        boolean canMove = !renderer.bricksMap.overlapsBrick(beam);

        if (canMove) {
            if (direction == Direction.DOWN) {
                // Finds the lowest brick sprite y, with -1 meaning none found yet; a downward move
                // is refused if it would take the hitbox below that, e.g. hitbox.y 40, step 50 and
                // lowest 0 give -10 < 0.
                float lowest = -1f;
                for (Brick brick : renderer.bricksMap.bricks) {
                    if (brick.sprite.getY() < lowest || lowest == -1f) {
                        lowest = brick.sprite.getY();
                    }
                }
                if (renderer.ghostPlayer.hitbox.y - step.y < lowest) {
                    log("nie moge isc, dol ekranu");
                    // player jest tuz nad dolnym blokiem, nie moze juz zejsc
                    canMove = false;
                }
            }
        } else log("nie moge isc, sciana");


        return canMove;
    }

    /**
     * Checks a full step in the given direction.
     */
    public boolean canMove(Direction direction) {
        return canMove(direction, step);
    }

    public boolean tryMove(GhostPlayer.Direction direction) {
        // On success stops the other axis, starts the move and clears the buffer, returning true
        // even when startMove drops the move because it equals the current direction.
        boolean canMove = canMove(direction);
        if (canMove) {

            switch (direction) {
                case UP:
                    stopHorizontal();
                    break;
                case DOWN:
                    stopHorizontal();
                    break;
                case LEFT:
                    stopVertical();
                    break;
                case RIGHT:
                    stopVertical();
                    break;
            }
            move(direction);

            this.controller.directionBuffer.clear();
        }

        return canMove;
    }

    public void stopHorizontal() {
        // Clearing horizontalMove makes update skip the horizontal branch until a new move starts.
        horizontalMove = false;
        offset.x = 0f;

        renderer.ghostPlayer.stop();
    }

}
