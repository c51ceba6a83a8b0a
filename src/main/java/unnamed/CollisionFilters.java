/*
 * Static helpers that rewrite Box2D collision filters, either on one fixture definition or on
 * every fixture of a body.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class CollisionFilters {

    public static void setRandomFilter(FixtureDef fixtureDef) {
        // categoryBits falls in 1 to 51 and groupIndex in 2 to 52. With maskBits 0, collisions
        // come only from a shared positive groupIndex, which Box2D lets override the mask.
        fixtureDef.filter.categoryBits = (short) (MathUtils.random(50) + 1);
        fixtureDef.filter.groupIndex = (short) (MathUtils.random(50) + 2);
        fixtureDef.filter.maskBits = 0;
    }

    public static void resetFilters(Body body) {
        // Every fixture gets category 1, group 2 and mask 0, whatever it had before.
        for (Fixture fixture : body.getFixtureList()) {
            Filter filter = fixture.getFilterData();
            filter.categoryBits = 1;
            filter.groupIndex = 2;
            filter.maskBits = 0;
            fixture.setFilterData(filter);
        }
    }

    public static void setCategory(Body body, short category) {
        // Only categoryBits changes; each fixture keeps its group and mask.
        for (Fixture fixture : body.getFixtureList()) {
            Filter filter = fixture.getFilterData();
            filter.categoryBits = category;
            fixture.setFilterData(filter);
        }
    }

}
