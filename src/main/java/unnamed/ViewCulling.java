package unnamed;

/** Converts world coordinates to view coordinates and checks whether an entity is on screen. */
public class ViewCulling {
    /**
     * Example: with camera.a.x 10 and viewport.a 8, world x 6 maps to view x 0.
     */
    public static float toViewX(com.badlogic.gdx.graphics.h camera, float x) {
        return (x - camera.a.x) + AbstractRenderer.viewport.a*0.5f;
    }
    public static float toViewY(com.badlogic.gdx.graphics.h camera, float y) {
        return (y - camera.a.y) + AbstractRenderer.viewport.b*0.5f;
    }
    public static float leftEdge(com.badlogic.gdx.graphics.h camera) {
        return (- AbstractRenderer.viewport.a*0.5f) + camera.a.x;
    }
    public static float bottomEdge(com.badlogic.gdx.graphics.h camera) {
        return (- AbstractRenderer.viewport.b*0.5f) + camera.a.y;
    }

    // true when the entity's horizontal extent overlaps the view
    public static boolean isVisible(com.badlogic.gdx.graphics.h camera, com.badlogic.ashley.core.e entity) {
        PositionComponent posC = ComponentMappers.movementMapper.a(entity);
        RenderComponent renderC = ComponentMappers.stateMapper.a(entity);
        return (ViewCulling.toViewX(camera, posC.position.x - ((renderC.region.t() * AbstractRenderer.unitScale)* posC.scale.x))  <= AbstractRenderer.viewport.a)
                && (ViewCulling.toViewX(camera, posC.position.x+ ((renderC.region.t() * AbstractRenderer.unitScale)* posC.scale.x)) >=  (0));
    }

}
