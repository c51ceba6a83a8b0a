/*
 * Computes the vertical placement of an obstacle from its type and the width of its Spine model.
 * Airborne kinds sit a multiple of that width below the viewport top, ground kinds sit on the
 * ground offset, and branches hang from the top-trees layer. getObstacleY reads the type and model
 * from the entity's components and hands them to computeObstacleY.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.enums.Obstacle;
import com.meldelin.heroes.enums.Plan;
import my.altenor.models.SpineModel;

public class ObstaclePlacement {
    public float getObstacleY(Entity obstacle) {
        Obstacle name = Mappers.obstacles.get(obstacle).obstacle;
        SpineModel spine = ComponentMappers.modelMapper.get(obstacle).model;
        return computeObstacleY(name, spine);
    }

    /**
     * Every case scales by the spine width, even though the result is a vertical position. FIRE
     * and the default draw a new random share on each call, so repeated calls give different
     * heights. In the default, the -0.03..0 range is subtracted, which lifts the obstacle by up to
     * 3% of the width.
     */
    public float computeObstacleY(Obstacle name, SpineModel spine) {
        switch (name) {
            case BALLOON:
            case DRON:
                return AbstractRenderer.viewport.y - spine.getWidth() * 1.2f;
            case BEE:
                return AbstractRenderer.viewport.y - spine.getWidth() * 2f;
            case KITE:
                return AbstractRenderer.viewport.y - spine.getWidth() * 1.8f;
            case SIGN:
                return ParallaxLayers.groundOffset() + spine.getWidth() * 0.05f;
            case STREET_LAMP2:
                return ParallaxLayers.groundOffset() + spine.getWidth() * 0.3f;
            case STREET_LAMP:
                return ParallaxLayers.groundOffset() + spine.getWidth() * 0.28f;
            case FIRE:
                return ParallaxLayers.groundOffset() + spine.getWidth() * MathUtils.random(-0.2f, -0.1f);
            case BIN:
                return ParallaxLayers.groundOffset() + spine.getWidth() * 0.1f;
            case BRANCH1:
            case BRANCH2:
                // Measured from the TOP_TREES layer: its offset plus half of the top trees' scaled
                // getRegionHeight(), less 1.45 widths.
                return ParallaxLayers.offsetY(Plan.TOP_TREES) + ParallaxLayers.getTopTrees().getRegionHeight() * 0.5f * AbstractRenderer.unitScale - spine.getWidth() * 1.45f;
            default:
                return ParallaxLayers.groundOffset() - spine.getWidth() * MathUtils.random(-0.03f, 0);
        }
    }
}
