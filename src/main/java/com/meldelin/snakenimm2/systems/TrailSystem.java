/*
 * Keeps a trail of points for each moving entity that has a point list, texture offset and
 * movement state. Each frame updateTrail prepends the current position, or, when the newest stored
 * point is near, a run of points spaced one unit apart along the line to the current position. New
 * points always go to index 0, so the list runs from newest to oldest, and this system never
 * removes points. addPoints separately lays a horizontal row of points into every matching
 * entity's list.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.snakenimm2.EntityFamilies;

import unnamed.FamilyIteratingSystem;
import unnamed.MovementState;
import unnamed.PointListComponent;
import unnamed.TextureOffsetComponent;

public class TrailSystem extends FamilyIteratingSystem {

    public TrailSystem() {
        super(Family.all(PointListComponent.class, TextureOffsetComponent.class, MovementState.class).get());
    }

    /**
     * Inserts points at whole x values from floor(start.x) up to but excluding end.x, all at
     * start.y. For example, 2.5 to 5 gives x 2, 3 and 4, with 4 ending at index 0. An end.x at or
     * below floor(start.x) adds nothing.
     */
    public void addPoints(Vector2 startingPoint, Vector2 endPoint) {
        ImmutableArray<Entity> entities = getEngine().getEntitiesFor(Family.all(PointListComponent.class, TextureOffsetComponent.class, MovementState.class).get());
        for(Entity entity : entities) {
            TextureOffsetComponent pos = EntityFamilies.textureOffsetComponentMapper.get(entity);
            MovementState movementState = EntityFamilies.movementStateMapper.get(entity);
            Array<Vector2> pointList = EntityFamilies.pointListComponentMapper.get(entity).points;
            for(float x = MathUtils.floor(startingPoint.x); x < endPoint.x; x++) {
                pointList.insert(0, new Vector2(x, startingPoint.y));
            }
        }
    }

    protected void updateTrail(Entity entity, float deltaTime) {
        TextureOffsetComponent pos = EntityFamilies.textureOffsetComponentMapper.get(entity);
        MovementState movementState = EntityFamilies.movementStateMapper.get(entity);
        Vector2 movement = movementState.position;
        // A zero movement vector adds nothing, so a still entity's trail gains no repeated points.
        if (movement.x != 0.0F || movement.y != 0.0F) {
            Array<Vector2> trail = EntityFamilies.pointListComponentMapper.get(entity).points;
            // With at most one stored point, the position is prepended directly; from two points
            // on, the gap from the newest point is filled.
            if (trail.size > 1) {
                Vector2 previousPosition = EntityFamilies.pointListComponentMapper.get(entity).points.first();
                Vector2 nextPosition = new Vector2(pos.position.x, pos.position.y);
                // A jump of over 100 in x, such as from 5 to 790, is prepended as a single point
                // instead of filling the span between.
                if(Math.abs(nextPosition.x - previousPosition.x) > 100f) {
                    trail.insert(0, new Vector2(pos.position.x, pos.position.y));
                } else {
                    interpolateLine(trail, previousPosition, nextPosition);
                }
            } else {
                trail.insert(0, new Vector2(pos.position.x, pos.position.y));
            }
        }
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        updateTrail(entity, deltaTime);
    }

    /**
     * point1 is the trail's newest point and point2 the entity's current position, as passed by
     * updateTrail.
     */
    private void interpolateLine(Array<Vector2> trail, Vector2 point1, Vector2 point2) {
        float x1 = point1.x;
        float x2 = point2.x;
        // Coordinates are sorted so x1 <= x2 and y1 <= y2. descending is true when x was not
        // swapped and yDescending when y was not swapped; each picks the direction its steps run.
        boolean descending = false;
        if(x1 > x2) {
            float temp = x2;
            x2 = x1;
            x1 = temp;
        } else { descending = true; }
        float y1 = point1.y;
        float y2 = point2.y;
        boolean yDescending = y1 <= y2;
        if(y1 > y2) {
            float temp = y2;
            y2 = y1;
            y1 = temp;
        }
        // rise and run are non-negative after the sort, and a diagonal where they are equal takes
        // the horizontal branch.
        float rise = y2 - y1;
        float run = x2 - x1;

        // mostly horizontal: one point per whole x between x1 and x2
        if (run != 0 && run >= rise) {
            if(descending) {
                int index = MathUtils.floor(x1);
                while(index <= x2) {
                    // Example: point1 (10.5, 0) and point2 (13.2, 1) give run 2.7 and rise 1.
                    // Points go in at x 10, 11, 12 and 13 with y -0.19, 0.19, 0.56 and 0.93, and
                    // (13, 0.93) ends at index 0. Because the start is floored, x 10 lies just
                    // behind point1.
                    trail.insert(0, new Vector2(index, point1.y + (index - point1.x) * (point2.y - point1.y) / (point2.x - point1.x)));
                    index++;
                }
            } else {
                // Here the sorted x2 is point1's x, so the walk runs down from floor(point1.x)
                // toward point2, and the point nearest point2 again ends at index 0.
                int index = MathUtils.floor(x2);
                while(index >= x1) {
                    trail.insert(0, new Vector2(index, point1.y + (index - point1.x) * (point2.y - point1.y) / (point2.x - point1.x)));
                    index--;
                }
            }
        }
        // mostly vertical: one point per whole y between y1 and y2
        else if (rise != 0) {
            // Same scheme along y, with x found from the line's slope. Equal points, where run and
            // rise are both zero, skip both branches and add nothing.
            if(yDescending) {
                int index = MathUtils.floor(y1);
                while(index <= y2) {
                    trail.insert(0, new Vector2(point1.x + (index - point1.y) * (point2.x - point1.x) / (point2.y - point1.y), index));
                    index++;
                }
            } else {
                int index = MathUtils.floor(y2);
                while(index >= y1) {
                    trail.insert(0, new Vector2(point1.x + (index - point1.y) * (point2.x - point1.x) / (point2.y - point1.y), index));
                    index--;
                }
            }
        }
    }
}
