/*
 * Turns arrow keys, fling gestures and taps into direction requests for the snake head, written
 * into MovementState.velocity for MovementSystem to commit later. Every input path finds the head
 * through getPlayerEntity, reads the speed from ResettableCounters.amount and calls one of the
 * four move methods. Each move method first wakes SnakeMovementSystem, then refuses a turn on the
 * axis the head already travels; vertical turns are also refused near the left or right screen
 * edge. While this system is not processing, every handler returns false, so the event stays
 * unhandled.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import static com.meldelin.snakenimm2.EntityFamilies.textureOffsetComponentMapper;
import static com.meldelin.snakenimm2.EntityFamilies.resettableCountersMapper;
import static com.meldelin.snakenimm2.EntityFamilies.spriteParamsMapper;
import static com.meldelin.snakenimm2.EntityFamilies.boundsComponent2Mapper;
import static com.meldelin.snakenimm2.EntityFamilies.movementStateMapper;
import static java.lang.Math.abs;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.configs.SnakeConfig;
import com.meldelin.snakenimm2.factories.ArenaFactory;

import unnamed.BoundsComponent2;
import unnamed.MovementState;
import unnamed.SnakeHeadMarker;
import unnamed.ResettableCounters;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;

public class InputSystem2 extends EntitySystem implements InputProcessor, GestureDetector.GestureListener {

    /**
     * Head entities matched in addedToEngine; only the first one is used, through getPlayerEntity.
     */
    private ImmutableArray<Entity> entities;

    /**
     * Filled by getPlayerEntity and not reset anywhere here, so it keeps the first head found.
     */
    private Entity playerEntity;
    private SnakeMovementSystem gameState;
    /**
     * When true, every move method negates the speed before writing it, so each control drives the
     * head the opposite way; the axis checks that refuse a turn are unaffected.
     */
    private boolean inverted;

    /**
     * Read once when the system is created, so a later change in what Gdx.graphics.getWidth() returns is not
     * seen here.
     */
    private int screenWidth = Gdx.graphics.getWidth();

    @Override
    public void addedToEngine(Engine engine) {
        // Ashley keeps this array live, so a head created after this call still shows up in it.
        entities =  engine.getEntitiesFor(Family.all(
                SnakeHeadMarker.class,
                ResettableCounters.class,
                TextureOffsetComponent.class)
                .get());

        PooledEngine pooledEngine = (PooledEngine) engine;

    }


    @Override
    public boolean keyDown(int keycode) {
        // Returning false while paused leaves the key unhandled, so another processor in an input
        // multiplexer can still receive it.
        if (!checkProcessing()) {
            return false;
        }
        MovementState movementState = movementStateMapper.get(getPlayerEntity());
        TextureOffsetComponent textureOffsetComponent = textureOffsetComponentMapper.get(getPlayerEntity());
        SpriteParams spriteParams = spriteParamsMapper.get(getPlayerEntity());

        // The same speed is used for all four directions; the move methods decide its sign.
        int velocity = resettableCountersMapper.get(getPlayerEntity()).amount;
        // Only the four arrow keys are consumed; any other key falls through to return false.
        switch (keycode) {
            case Input.Keys.LEFT:
                moveLeft(movementState, textureOffsetComponent, velocity);
                return true;
            case Input.Keys.UP:
                moveUp(movementState, textureOffsetComponent, velocity);
                return true;
            case Input.Keys.RIGHT:
                moveRight(movementState, textureOffsetComponent, velocity);
                return true;
            case Input.Keys.DOWN:
                moveDown(movementState, textureOffsetComponent, velocity);
                return true;
        }

        return false;
    }

    /**
     * Returns null until a head entity exists; the first non-null result is kept from then on.
     */
    public Entity getPlayerEntity() {
        if (null == playerEntity && entities.size() > 0) {
            playerEntity = entities.first();
        }
        return playerEntity;
    }

    /**
     * Looks up SnakeMovementSystem only once. Every move method calls this before its direction
     * checks, so even a refused request still leads to setProcessing(true) when checkProcessing() is false.
     */
    private void ensureGameStateActive() {
        if (null == gameState) {
            gameState = getEngine().getSystem(SnakeMovementSystem.class);
        }
        if (!gameState.checkProcessing()) {
            gameState.setProcessing(true);
        }
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        if (!checkProcessing()) {
            return false;
        }
        // The larger absolute component picks the axis, and equal magnitudes go to the vertical
        // branch. Gesture coordinates grow downward on screen, so a positive velocityY is a
        // downward swipe and calls moveDown. Both branches return true even when the move method
        // refuses the turn.
        if (abs(velocityX) > abs(velocityY)) {
            if (abs(velocityX) < 0) {
                return  false;
            }
            if (velocityX > 0) {
                moveRight(movementStateMapper.get(getPlayerEntity()),
                        textureOffsetComponentMapper.get(getPlayerEntity()),
                        resettableCountersMapper.get(getPlayerEntity()).amount);
            }
            else {
                moveLeft(movementStateMapper.get(getPlayerEntity()),
                        textureOffsetComponentMapper.get(getPlayerEntity()),
                        resettableCountersMapper.get(getPlayerEntity()).amount);
            }
            return true;
        }
        else {
            if (abs(velocityY) < 0) {
                return  false;
            }
            if (velocityY > 0) {
                moveDown(movementStateMapper.get(getPlayerEntity()),
                        textureOffsetComponentMapper.get(getPlayerEntity()),
                        resettableCountersMapper.get(getPlayerEntity()).amount);
            }
            else {
                moveUp(movementStateMapper.get(getPlayerEntity()),
                        textureOffsetComponentMapper.get(getPlayerEntity()),
                        resettableCountersMapper.get(getPlayerEntity()).amount);
            }
            return true;
        }
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    /**
     * MovementState.position holds the speed MovementSystem committed for the current step, so a
     * nonzero x means the head already travels horizontally and both reversing and repeating are
     * refused. With amount 160 and inverted false, an accepted call writes velocity (-160, 0).
     */
    public void moveLeft(MovementState movementState, TextureOffsetComponent textureOffsetComponent, int velocity) {
        ensureGameStateActive();
        velocity = inverted ? -velocity : velocity;
        if (movementState.position.x != 0) {
            //already moving horizontally, ignore request
            return;
        }
        movementState.velocity.x = -velocity;
        movementState.velocity.y = 0;

    }

    public void moveRight(MovementState movementState, TextureOffsetComponent textureOffsetComponent, int velocity) {

        ensureGameStateActive();
        velocity = inverted ? -velocity : velocity;
        if (movementState.position.x != 0) {
            //already moving horizontally, ignore request
            return;
        }
        movementState.velocity.x = velocity;
        movementState.velocity.y = 0;
    }

    /**
     * Besides the axis check, an upward turn is refused while isNearWall reports the head at a
     * screen edge. With amount 160 an accepted call writes velocity (0, 160); y grows upward in
     * this game space.
     */
    public void moveUp(MovementState movementState, TextureOffsetComponent textureOffsetComponent, int velocity) {
        ensureGameStateActive();
        velocity = inverted ? -velocity : velocity;
        if (movementState.position.y != 0 ) {
            //already moving vertically, ignore request
            return;
        }
        if (isNearWall(textureOffsetComponent)) {
            return;
        }
        movementState.velocity.x = 0;
        movementState.velocity.y = velocity;
    }

    public void moveDown(MovementState movementState, TextureOffsetComponent textureOffsetComponent, int velocity) {
        ensureGameStateActive();
        velocity = inverted ? -velocity : velocity;
        if (movementState.position.y != 0) {
            //already moving vertically, ignore request
            return;
        }
        if (isNearWall(textureOffsetComponent)) {
            return;
        }
        movementState.velocity.x = 0;
        // Down is negative y here, mirroring moveUp.
        movementState.velocity.y = -velocity;

    }

    /**
     * Compares the head's x against one head-width inside each screen edge. With screenWidth 1000
     * and a bounds width of 32, any x below 32 or above 968 counts as near a wall and blocks
     * vertical turns.
     */
    private boolean isNearWall(TextureOffsetComponent textureOffsetComponent) {
        BoundsComponent2 bounds = boundsComponent2Mapper.get(getPlayerEntity());
        if (textureOffsetComponent.position.x < bounds.bounds.width || textureOffsetComponent.position.x > screenWidth - bounds.bounds.width) {
            return true;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public void pinchStop() {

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

    @Override
    public boolean tap(float x, float y, int count, int button) {
        if (!checkProcessing()) {
            return false;
        }
        // The scheme is read from the static SnakeConfig.inputStrategy on every tap, so changing
        // it takes effect on the next tap; an unlisted value returns false.
        switch(SnakeConfig.inputStrategy){
            case STATIC:
                return tapZoneControl(x,y);
            case RELATIVE_TO_HEAD:
                return tapRelativeToHead(x,y);
            case RELATIVE_TO_HEAD_TRIANGLES:
                return tapTriangleControl(x,y);
        }
        return  false;
    }

    private boolean tapTriangleControl(float x, float y) {
        // Flipping y puts the tap in the same upward-growing space as the head position.
        Vector2 tap = new Vector2(x, Gdx.graphics.getHeight() - y);
        MovementState movementState = movementStateMapper.get(getPlayerEntity());
        TextureOffsetComponent textureOffsetComponent = textureOffsetComponentMapper.get(getPlayerEntity());

        int velocity = resettableCountersMapper.get(getPlayerEntity()).amount;

        Vector2 center = textureOffsetComponent.position;

        //the four triangles around the head reach as far as the screen is high
        int size = Gdx.graphics.getHeight();
        Gdx.graphics.getWidth();

        // Four triangles share the head as apex and split the square of half-side size around it
        // into up, left, down and right regions. They are tested in that order, so a tap on a
        // shared diagonal goes to the first match. Example: head at (100,100), height 480, tap at
        // (150,400) has dy 300 greater than dx 50 and lands in the up triangle.
        if (Intersector.isPointInTriangle(tap.x, tap.y,center.x,center.y, center.x-size,center.y+size, center.x+size, center.y+size)) {
            moveUp(movementState, textureOffsetComponent, velocity);
            return true;
        }
        if (Intersector.isPointInTriangle(tap.x, tap.y,center.x,center.y, center.x-size, center.y+size, center.x-size, center.y-size)) {
            moveLeft(movementState, textureOffsetComponent, velocity);
            return true;
        }
        if (Intersector.isPointInTriangle(tap.x, tap.y,center.x,center.y, center.x-size, center.y-size, center.x+size, center.y-size)) {
            moveDown(movementState, textureOffsetComponent, velocity);
            return true;
        }
        if (Intersector.isPointInTriangle(tap.x, tap.y,center.x,center.y, center.x+size, center.y+size, center.x+size, center.y-size)) {
            moveRight(movementState, textureOffsetComponent, velocity);
            return true;
        }

        // Reached only when the tap lies outside the square around the head, so the tap is not
        // consumed.
        return false;

    }

    private boolean tapZoneControl(float x, float y) {
        Vector2 tap = new Vector2(x, Gdx.graphics.getHeight() - y);
        MovementState movementState = movementStateMapper.get(getPlayerEntity());
        TextureOffsetComponent textureOffsetComponent = textureOffsetComponentMapper.get(getPlayerEntity());

        int velocity = resettableCountersMapper.get(getPlayerEntity()).amount;

        // If Gdx.graphics.getWidth() gives 1000, then x < 150 steers left and x >= 850 steers right. Between
        // those, the flipped y splits up from down at 40% of Gdx.graphics.getHeight(). Returns true
        // even when the move itself is refused.
        if (tap.x <  Gdx.graphics.getWidth()* 0.15f) {
            moveLeft(movementState, textureOffsetComponent, velocity);
        } else if (tap.x < Gdx.graphics.getWidth() * 0.85f) {
            if (tap.y > Gdx.graphics.getHeight() * 0.4f) {
                moveUp(movementState, textureOffsetComponent, velocity);
            } else {
                moveDown(movementState, textureOffsetComponent, velocity);
            }

        } else {
            moveRight(movementState, textureOffsetComponent, velocity);
        }

        return true;
    }

    private boolean tapRelativeToHead(float x, float y) {
        //flip so y=0 is the bottom
        Vector2 tap = new Vector2(x, Gdx.graphics.getHeight() - y);

        steerTowardTap(tap);

        // Always consumed, whether or not steerTowardTap led to an accepted turn.
        return true;
    }

    /**
     * Steers along whichever axis separates the tap from the head more, with a bias that lets a
     * vertically moving head turn sideways once the tap is more than one tile width away
     * horizontally.
     */
    private void steerTowardTap(Vector2 tap) {
        MovementState movementState = movementStateMapper.get(getPlayerEntity());
        TextureOffsetComponent textureOffsetComponent = textureOffsetComponentMapper.get(getPlayerEntity());

        float dx = tap.x - textureOffsetComponent.position.x;
        float dy = tap.y - textureOffsetComponent.position.y;

        // Ties go horizontal. Example with a tile width of 32 and the head moving up: a tap with
        // dx 40 and dy 200 still picks the horizontal branch and calls moveRight, which is
        // accepted because position.x is 0. If the head already moves horizontally, a mostly
        // horizontal tap reaches moveLeft or moveRight and is refused there.
        if (abs(dx) >= abs(dy) ||
                (movementState.position.y != 0 && (abs(dx) > ArenaFactory.getTileSize().x*1f))) {
            if (dx > 0) {
                moveRight(movementState, textureOffsetComponent, resettableCountersMapper.get(getPlayerEntity()).amount);
            } else {
                moveLeft(movementState, textureOffsetComponent, resettableCountersMapper.get(getPlayerEntity()).amount);
            }
        } else if (abs(dx) < abs(dy) ||
                (movementState.position.x != 0 && (abs(dy) > ArenaFactory.getTileSize().x*1f))) {
            if (dy > 0) {
                moveUp(movementState, textureOffsetComponent, resettableCountersMapper.get(getPlayerEntity()).amount);
            } else {
                moveDown(movementState, textureOffsetComponent, resettableCountersMapper.get(getPlayerEntity()).amount);
            }
        }
    }

    @Override
    public boolean zoom(float originalDistance, float currentDistance) {
        return false;
    }
}
