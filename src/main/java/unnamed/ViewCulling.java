package unnamed;

/** Converts world coordinates to view coordinates and checks whether an entity is on screen. */
public class ViewCulling {
    /**
     * Example: with camera.position.x 10 and viewport.x 8, world x 6 maps to view x 0.
     */
    public static float toViewX(com.badlogic.gdx.graphics.OrthographicCamera camera, float x) {
        return (x - camera.position.x) + AbstractRenderer.viewport.x*0.5f;
    }
    public static float toViewY(com.badlogic.gdx.graphics.OrthographicCamera camera, float y) {
        return (y - camera.position.y) + AbstractRenderer.viewport.y*0.5f;
    }
    public static float leftEdge(com.badlogic.gdx.graphics.OrthographicCamera camera) {
        return (- AbstractRenderer.viewport.x*0.5f) + camera.position.x;
    }
    public static float bottomEdge(com.badlogic.gdx.graphics.OrthographicCamera camera) {
        return (- AbstractRenderer.viewport.y*0.5f) + camera.position.y;
    }

    // true when the entity's horizontal extent overlaps the view
    public static boolean isVisible(com.badlogic.gdx.graphics.OrthographicCamera camera, com.badlogic.ashley.core.Entity entity) {
        PositionComponent posC = ComponentMappers.movementMapper.get(entity);
        SpriteComponent3 renderC = ComponentMappers.spriteMapper.get(entity);
        return (ViewCulling.toViewX(camera, posC.position.x - ((renderC.sprite.getRegionWidth() * AbstractRenderer.unitScale)* posC.scale.x))  <= AbstractRenderer.viewport.x)
                && (ViewCulling.toViewX(camera, posC.position.x+ ((renderC.sprite.getRegionWidth() * AbstractRenderer.unitScale)* posC.scale.x)) >=  (0));
    }

}
