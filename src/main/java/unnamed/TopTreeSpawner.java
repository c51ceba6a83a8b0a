/*
 * Fills the span from startX with top-tree entities at the top-tree parallax height, each spaced
 * from the previous one by 80% of that one's scaled region width.
 */
package unnamed;

import com.meldelin.heroes.enums.Plan;

public class TopTreeSpawner implements EntityCallback {

    public float startX;
    public float spanWidth;

    public TopTreeSpawner(float startX, float spanWidth) {
        this.startX = startX;
        this.spanWidth = spanWidth;
    }

    @Override
    public void accept(com.badlogic.ashley.core.PooledEngine engine) {

        // Assigned in the body before each step, so the step reads the tree just created.
        com.badlogic.ashley.core.Entity entity;

        // trees are spaced by 80% of the scaled width of the previous one
        for (float i = startX; i < startX + spanWidth; i += ComponentMappers.spriteMapper.get(entity).sprite.getRegionWidth() * 0.80f * AbstractRenderer.unitScale) {
            entity = TopTreeFactory.create(engine);
            ComponentMappers.movementMapper.get(entity).position.x = i;
            ComponentMappers.movementMapper.get(entity).position.y = ParallaxLayers.offsetY(Plan.TOP_TREES);
            engine.addEntity(entity);
        }
    }

}
