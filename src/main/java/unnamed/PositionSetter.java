/*
 * Each accept call adds one new ground entity to the given engine, placed at the stored x and at
 * the vertical offset of the GROUND parallax plan.
 */
package unnamed;

import com.meldelin.heroes.enums.Plan;

public class PositionSetter implements EntityCallback {

    public float x;

    public PositionSetter(float x){
        this.x = x;
    }

    @Override
    public void accept(com.badlogic.ashley.core.PooledEngine engine) {
        com.badlogic.ashley.core.Entity entity = GroundEntityFactory.createGroundEntity(engine);
        ComponentMappers.movementMapper.get(entity).position.x = x;
        ComponentMappers.movementMapper.get(entity).position.y = ParallaxLayers.offsetY(Plan.GROUND);
        engine.addEntity(entity);
    }


}
