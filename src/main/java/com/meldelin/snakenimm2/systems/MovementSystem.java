/*
 * Advances each snake head one tile at a time toward a target stored in TrackingComponent, then
 * wraps it across the left and right screen edges. A step starts only when no target is pending;
 * the requested MovementState.velocity set by InputSystem2 is then copied into
 * MovementState.position, which acts as the committed speed and direction. Each frame the head
 * moves by that speed times deltaTime until the tile distance is used up, and is then snapped onto
 * the target. A new direction therefore takes effect only after the previous step has snapped.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import static com.meldelin.snakenimm2.EntityFamilies.textureOffsetComponentMapper;
import static com.meldelin.snakenimm2.EntityFamilies.resettableCountersMapper;
import static com.meldelin.snakenimm2.EntityFamilies.poolableStateMapper;
import static com.meldelin.snakenimm2.EntityFamilies.trackingComponentMapper;
import static com.meldelin.snakenimm2.EntityFamilies.boundsComponent2Mapper;
import static com.meldelin.snakenimm2.EntityFamilies.movementStateMapper;
import static java.lang.Math.abs;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.meldelin.snakenimm2.factories.ArenaFactory;

import unnamed.BoundsComponent2;
import unnamed.FamilyIteratingSystem;
import unnamed.MovementState;
import unnamed.PoolableState;
import unnamed.SnakeHeadMarker;
import unnamed.ResettableCounters;
import unnamed.SpriteComponent2;
import unnamed.TextureOffsetComponent;
import unnamed.TrackingComponent;

public class MovementSystem extends FamilyIteratingSystem {

    /**
     * Lazily found and cached by getBoardEntity.
     */
    private Entity boardEntity;

    /**
     * Read once at construction, like the screen width in InputSystem2.
     */
    private int screenWidth = Gdx.graphics.getWidth();

    public MovementSystem() {
        super(Family.all(SnakeHeadMarker.class, MovementState.class, TextureOffsetComponent.class, BoundsComponent2.class).get());
        Gdx.graphics.getHeight();
    }

    /**
     * Returns null when no entity has both SpriteComponent2 and BoundsComponent2; the cache stays
     * null then, so the search repeats on the next call.
     */
    private Entity getBoardEntity() {
        if (null == boardEntity) {
            ImmutableArray<Entity> boardEntities = getEngine().getEntitiesFor(
                    Family.all(SpriteComponent2.class, BoundsComponent2.class).get());
            if (boardEntities.size() > 0) {
                boardEntity =  boardEntities.first();
            }
        }

        return  boardEntity;
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {

        TextureOffsetComponent textureOffsetComponent = textureOffsetComponentMapper.get(entity);
        MovementState movementState = movementStateMapper.get(entity);
        BoundsComponent2 board = boundsComponent2Mapper.get(getBoardEntity());
        TrackingComponent trackingComponent = trackingComponentMapper.get(entity);
        PoolableState poolableState = poolableStateMapper.get(entity);
        Rectangle bounds = board.bounds;

        // Stepping runs before wrapping, so the wrap test sees the position already moved this
        // frame.
        stepMovement(entity, textureOffsetComponent, movementState, trackingComponent, poolableState, deltaTime);
        wrapAcrossScreen(entity, textureOffsetComponent, movementState);

    }

    /**
     * Wraps only in the direction of travel. With screenWidth 1000, a head width of 32 and a tile
     * width of 32, a right-moving head at x 1048 or more jumps to -48, and a left-moving head at x
     * -16 or less jumps to 1016.
     */
    private void wrapAcrossScreen(Entity entity, TextureOffsetComponent textureOffsetComponent, MovementState movementState) {
        BoundsComponent2 bounds = boundsComponent2Mapper.get(entity);

        if (movementState.position.x > 0 && textureOffsetComponent.position.x >= screenWidth + bounds.bounds.width*1.5f) {
            textureOffsetComponent.position.x = -ArenaFactory.getTileSize().x*1.5f;

        } else if (movementState.position.x < 0 && textureOffsetComponent.position.x <= -bounds.bounds.width*0.5f) {
            textureOffsetComponent.position.x = screenWidth + ArenaFactory.getTileSize().x*0.5f;
        }
    }

    /**
     * A tracking coordinate of -9999 means no target is pending. The horizontal branch is tried
     * first, so if both velocity components were nonzero, horizontal would win.
     */
    private void stepMovement(Entity entity, TextureOffsetComponent textureOffsetComponent, MovementState movementState, TrackingComponent trackingComponent, PoolableState poolableState, float deltaTime) {
        //determine target position(s)
        if (movementState.velocity.x != 0  && trackingComponent.position.x == -9999) { //steering horizontally toward a new X position
            movementState.position.x = movementState.velocity.x;
            movementState.position.y = 0;
            // The target is exactly one tile left or right of the current x; y keeps its current
            // value, which also stops the vertical branch from starting until this step snaps.
            trackingComponent.position.x = textureOffsetComponent.position.x + ((movementState.position.x > 0) ? 1 : -1) * ArenaFactory.getTileSize().x; //moving right or left

            //stay set with old y
            trackingComponent.position.y = textureOffsetComponent.position.y;
            // Distances are zero after each snap, so this normally sets the remaining horizontal
            // distance to one tile width.
            trackingComponent.distance.x += ArenaFactory.getTileSize().x;
        } else if (movementState.velocity.y != 0 &&  trackingComponent.position.y == -9999) {//steering vertical to a new Y position
            movementState.position.y = movementState.velocity.y;
            movementState.position.x = 0;
            trackingComponent.position.y = textureOffsetComponent.position.y + ((movementState.position.y > 0) ? 1 : -1) * ArenaFactory.getTileSize().y; //moving up or down
            trackingComponent.position.x = textureOffsetComponent.position.x;
            trackingComponent.distance.y += ArenaFactory.getTileSize().y;
        }

        //step toward the target and snap to it once the remaining distance is used up
        if (trackingComponent.position.x != -9999 || trackingComponent.position.y != -9999) {
            ResettableCounters counters = resettableCountersMapper.get(entity);

            if (trackingComponent.distance.x > 0) {
                // Moves by speed times deltaTime and subtracts the same amount from the remaining
                // distance. Example: a tile of 32, a speed of 160 and a delta of 0.15 move 24
                // pixels, leaving 8; the next frame overshoots to 48 and drives the distance to
                // -16.
                textureOffsetComponent.position.x += movementState.position.x * deltaTime;
                trackingComponent.distance.x -= abs(movementState.position.x * deltaTime);
            }

            if (trackingComponent.distance.y > 0) {
                textureOffsetComponent.position.y += movementState.position.y * deltaTime;
                trackingComponent.distance.y -= abs(movementState.position.y * deltaTime);
            }

            // The snap undoes any overshoot by placing the head exactly on the target. Resetting
            // both coordinates to -9999 lets the next frame start a new step from the current
            // velocity.
            if (trackingComponent.distance.x <= 0 && trackingComponent.distance.y <= 0) {
                textureOffsetComponent.position.x = trackingComponent.position.x;
                textureOffsetComponent.position.y = trackingComponent.position.y;
                trackingComponent.position.x = -9999;
                trackingComponent.position.y = -9999;
                trackingComponent.distance.x = 0;
                trackingComponent.distance.y = 0;
            }
        }

    }
}
