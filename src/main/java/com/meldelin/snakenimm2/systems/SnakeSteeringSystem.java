/*
 * Turns touches on an on-screen joystick into snake direction changes. touchDown flips the touch
 * to y-up coordinates, and steerTo measures the angle from the first joystick's texture position
 * to the touch. A touch inside the joystick bounds picks up, right, down or left by angle sector
 * and calls the matching InputSystem2 move on the player entity. The joystick list and
 * InputSystem2 are cached in addedToEngine, so both must be in place before any touch. Every other
 * input callback reports its event as unhandled.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;

import unnamed.BoundsComponent2;
import unnamed.JoystickMarker;

public class SnakeSteeringSystem extends EntitySystem implements InputProcessor {

    private ImmutableArray<Entity> joysticks;

    private InputSystem2 movement;

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        joysticks = engine.getEntitiesFor(Family.all(JoystickMarker.class).get());
        // Looked up once, so InputSystem2 must be in the engine before this system is added; a
        // system added later is not picked up.
        movement = engine.getSystem(InputSystem2.class);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The touch y is subtracted from Gdx.graphics.getHeight(), so a touch lower on the screen gives a
        // smaller y before the angle is taken.
        return steerTo(new Vector2(screenX, Gdx.graphics.getHeight() - screenY));
    }

    public boolean steerTo(Vector2 newDirection) {
        // joysticks must not be empty when a touch arrives, since both lookups read joysticks.first().
        BoundsComponent2 joystickBounds = EntityFamilies.boundsComponent2Mapper.get(joysticks.first());
        Vector2 joystickPosition = EntityFamilies.textureOffsetComponentMapper.get(joysticks.first()).position;
        Vector2 direction = new Vector2(newDirection.x - joystickPosition.x, newDirection.y - joystickPosition.y);
        // Example: a joystick at (100, 100) and a touch at (100, 150) give direction (0, 50) and
        // 90 degrees, which is up. A touch at (150, 110) gives about 11 degrees, which is right.
        float angle = (float) Math.atan2(direction.y, direction.x) * (180 / (float) Math.PI);
        // A touch inside the bounds is consumed even when its angle falls in a gap between
        // sectors, such as 45 or 135 degrees, and then no move is made.
        if (joystickBounds.bounds.contains(newDirection)) {
            if (angle < 130 && angle > 60) {
                // The angle is measured from joysticks.first(), but the move is applied to
                // movement.getPlayerEntity().
                movement.moveUp(EntityFamilies.movementStateMapper.get(movement.getPlayerEntity()), EntityFamilies.textureOffsetComponentMapper.get(movement.getPlayerEntity()), EntityFamilies.resettableCountersMapper.get(movement.getPlayerEntity()).amount);
            } else if (angle < 30 && angle > -30) {
                movement.moveRight(EntityFamilies.movementStateMapper.get(movement.getPlayerEntity()), EntityFamilies.textureOffsetComponentMapper.get(movement.getPlayerEntity()), EntityFamilies.resettableCountersMapper.get(movement.getPlayerEntity()).amount);
            } else if (angle < -60 && angle > -120) {
                movement.moveDown(EntityFamilies.movementStateMapper.get(movement.getPlayerEntity()), EntityFamilies.textureOffsetComponentMapper.get(movement.getPlayerEntity()), EntityFamilies.resettableCountersMapper.get(movement.getPlayerEntity()).amount);
            } else if (angle < -160 || angle > 140) {
                // Left takes both ends of the atan2 range: above 140 or below -160 degrees.
                movement.moveLeft(EntityFamilies.movementStateMapper.get(movement.getPlayerEntity()), EntityFamilies.textureOffsetComponentMapper.get(movement.getPlayerEntity()), EntityFamilies.resettableCountersMapper.get(movement.getPlayerEntity()).amount);
            }
            return true;
        }
        // Touches outside the joystick bounds count as unhandled.
        return false;
    }

    /**
     * Only touchDown steers; the remaining callbacks ignore their events.
     */
    @Override
    public boolean keyDown(int keycode) {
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
