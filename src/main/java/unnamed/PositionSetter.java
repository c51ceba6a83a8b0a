package unnamed;

import com.meldelin.heroes.enums.Plan;

public class PositionSetter implements EntityCallback {

    public float x;

    public PositionSetter(float x){
        this.x = x;
    }

    /**
     * Places a new ground entity at x, with y set from the GROUND parallax offset.
     */
    @Override
    public void apply(com.badlogic.ashley.core.j engine) {
        com.badlogic.ashley.core.e entity = GroundEntityFactory.createGroundEntity(engine);
        ComponentMappers.movementMapper.a(entity).position.x = x;
        ComponentMappers.movementMapper.a(entity).position.y = ParallaxLayers.offsetX(Plan.GROUND);
        engine.a(entity);
    }


}
