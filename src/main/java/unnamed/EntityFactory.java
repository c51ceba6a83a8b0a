package unnamed;

import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.Jumpable;

public class EntityFactory {

    /**
     * The components are attached before the obstacleMapper lines read the entity.
     */
    public static com.badlogic.ashley.core.e createSbayEntity(com.badlogic.ashley.core.j engine, String character){
        com.badlogic.ashley.core.e sbay = engine.d();
        OffsetComponent2 component = engine.a(OffsetComponent2.class);
        sbay.a(component);
        Jumpable jumpable = engine.a(Jumpable.class);
        sbay.a(jumpable);
        ModelHolder modelHolder = engine.a(ModelHolder.class);
        sbay.a(modelHolder);
        ComponentMappers.obstacleMapper.a(sbay).model = ModelLoader2.load(HeroesAssets.gameSpines, character, ViewportScaleHelper.getViewportScale());
        ComponentMappers.obstacleMapper.a(sbay).model.setAnimation("sbay", true);

        return sbay;
    }

    /**
     * Offset from bottomEdge using viewport.y; with viewport.y 10, the f.e arguments are 12 and
     * 25.
     */
    public static float getRightBound (com.badlogic.gdx.graphics.h camera){
        float x = ViewCulling.bottomEdge(camera);
        return x + com.badlogic.gdx.math.f.e (1.2f*AbstractRenderer.viewport.y, 2.5f*AbstractRenderer.viewport.y);
    }

    /**
     * Subtracts from bottomEdge; with viewport.y 10, the arguments are 5 and 20.
     */
    public static float getLeftBound (com.badlogic.gdx.graphics.h camera){
        float x = ViewCulling.bottomEdge(camera);
        return x - com.badlogic.gdx.math.f.e (0.5f*AbstractRenderer.viewport.y, 2*AbstractRenderer.viewport.y);
    }
    /**
     * Uses leftEdge and viewport.x; with viewport.x 10, the arguments are 5 and 25.
     */
    public static float getTopBound (com.badlogic.gdx.graphics.h camera){
        float x = ViewCulling.leftEdge(camera);
        return x + com.badlogic.gdx.math.f.e (0.5f*AbstractRenderer.viewport.x, 2.5f*AbstractRenderer.viewport.x);
    }

}
