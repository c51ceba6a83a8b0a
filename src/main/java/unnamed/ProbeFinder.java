/*
 * Looks for a point in a rectangle where a circle of radius 0.5 finds no Box2D fixture of other
 * bodies. findFreePosition draws up to ten random points and asks hasBlockingFixture to query the
 * target body's world for each.
 */
package unnamed;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

public class ProbeFinder {
    /**
     * Returned by findFreePosition and overwritten on its next call.
     */
    private Vector2 position = new Vector2();
    private Circle probe;

    public ProbeFinder(com.artemis.EntitySubscription engine) {
        new Rectangle();
        new Vector2();
        new Vector2();
        this.probe = new Circle();
        new Vector2();
    }

    public Vector2 findFreePosition(Body target, Rectangle zone) {

        int tries = 10;
        // Stays at (0,0) when all ten tries are blocked.
        this.position.setZero();
        this.probe.setRadius(.5f);

        while (tries-- > 0){
            // Each coordinate maps a random fraction through smooth2 between the zone's near and
            // far edge, keeping the point inside the zone.
            this.probe.setPosition(
                    com.badlogic.gdx.math.Interpolation.smooth2.apply(zone.x, zone.x + zone.width, com.badlogic.gdx.math.MathUtils.random(1f)),
                    com.badlogic.gdx.math.Interpolation.smooth2.apply(zone.y, zone.y + zone.height, com.badlogic.gdx.math.MathUtils.random(1f))
            );

            if (hasBlockingFixture(target, this.probe)) continue;

            this.position.set(this.probe.x, this.probe.y);
            break;
        }

        return this.position;
    }

    /**
     * Queries the square around the circle, so fixtures in its corners, outside the circle itself,
     * also count. Fixtures whose getBody() is body are ignored, as are those whose
     * getBody().getUserData() is a CoinPickup or BodyComponent.
     */
    public boolean hasBlockingFixture(final Body body, Circle circle) {

        final com.badlogic.gdx.utils.Array<Fixture> blockers = new com.badlogic.gdx.utils.Array<Fixture>();
        World world = body.getWorld();
        com.badlogic.gdx.physics.box2d.QueryCallback callback = new com.badlogic.gdx.physics.box2d.QueryCallback() {
            @Override
            public boolean reportFixture(Fixture fixture) {
                if(fixture.getBody() != body &&
                        !(fixture.getBody().getUserData() instanceof CoinPickup) &&
                        !(fixture.getBody().getUserData() instanceof BodyComponent)
                ) {
                    blockers.add(fixture);
                    // Returning false ends the query, so blockers holds at most the first blocking
                    // fixture.
                    return false;
                }
                return true;
            }
        };

        world.QueryAABB(callback, circle.x - circle.radius, circle.y - circle.radius, circle.x + circle.radius, circle.y + circle.radius);

        return blockers.size > 0;
    }



}
