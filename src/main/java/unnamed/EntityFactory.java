/*
 * Builds a hero entity from pooled components and picks random coordinates relative to the
 * camera's visible edges, scaled by the renderer's viewport size. createSbayEntity returns the
 * entity without adding it to the engine, so the caller adds it.
 */
package unnamed;

import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.Jumpable;

public class EntityFactory {

    /**
     * The components are attached before the modelMapper lines read the entity.
     */
    public static com.badlogic.ashley.core.Entity createSbayEntity(com.badlogic.ashley.core.PooledEngine engine, String character){
        com.badlogic.ashley.core.Entity sbay = engine.createEntity();
        PositionComponent component = engine.createComponent(PositionComponent.class);
        sbay.add(component);
        Jumpable jumpable = engine.createComponent(Jumpable.class);
        sbay.add(jumpable);
        ModelHolder modelHolder = engine.createComponent(ModelHolder.class);
        sbay.add(modelHolder);
        // The model is loaded from HeroesAssets.gameSpines for the given character and looped on
        // its sbay animation.
        ComponentMappers.modelMapper.get(sbay).model = ModelLoader2.load(HeroesAssets.gameSpines, character, ViewportScaleHelper.getViewportScale());
        ComponentMappers.modelMapper.get(sbay).model.setAnimation("sbay", true);

        return sbay;
    }

    /**
     * Offset from bottomEdge using viewport.y; with viewport.y 10, the MathUtils.random arguments are 12 and
     * 25.
     */
    public static float randomYAbove (com.badlogic.gdx.graphics.OrthographicCamera camera){
        float bottomEdge = ViewCulling.bottomEdge(camera);
        return bottomEdge + com.badlogic.gdx.math.MathUtils.random (1.2f*AbstractRenderer.viewport.y, 2.5f*AbstractRenderer.viewport.y);
    }

    public static float randomYBelow (com.badlogic.gdx.graphics.OrthographicCamera camera){
        // With viewport.y 10 this lands 5 to 20 units below bottomEdge.
        float bottomEdge = ViewCulling.bottomEdge(camera);
        return bottomEdge - com.badlogic.gdx.math.MathUtils.random (0.5f*AbstractRenderer.viewport.y, 2*AbstractRenderer.viewport.y);
    }
    public static float randomX (com.badlogic.gdx.graphics.OrthographicCamera camera){
        // With viewport.x 10 this lands 5 to 25 units to the right of leftEdge.
        float leftEdge = ViewCulling.leftEdge(camera);
        return leftEdge + com.badlogic.gdx.math.MathUtils.random (0.5f*AbstractRenderer.viewport.x, 2.5f*AbstractRenderer.viewport.x);
    }

}
