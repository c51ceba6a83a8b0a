/*
 * Spawns star entities and computes random positions for them relative to the camera's visible
 * edges. createStars builds each entity from pooled components, sets its ScaleState to disabled
 * with fixed offset and frame values, picks a random star region, and positions it with randomX
 * and randomYAbove. randomYBelow gives the matching position below the bottom edge.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.Ownable;

public class StarFactory {

    /**
     * Creates 100 entities through engine.createEntity(), each offset from ViewCulling's left and bottom
     * edges. The caller receives them in the returned array.
     */
    public static com.badlogic.gdx.utils.Array<com.badlogic.ashley.core.Entity> createStars(com.badlogic.ashley.core.PooledEngine engine, com.badlogic.gdx.graphics.OrthographicCamera camera) {
        com.badlogic.gdx.utils.Array<com.badlogic.ashley.core.Entity> stars = new com.badlogic.gdx.utils.Array<com.badlogic.ashley.core.Entity>();

        for(int i = 0; i < 100; i++) {
            com.badlogic.ashley.core.Entity star = engine.createEntity();
            star.add(engine.createComponent(Ownable.class));
            star.add(engine.createComponent(PositionComponent.class));
            star.add(engine.createComponent(SpriteComponent3.class));
            star.add(engine.createComponent(ScaleState.class));
            star.add(engine.createComponent(OffsetComponent.class));
            star.getComponent(ScaleState.class).offsetY = 0.4f;
            star.getComponent(ScaleState.class).frame = 1;
            star.getComponent(ScaleState.class).enabled = false;
            // The region name is "star" followed by the int from MathUtils.random(1, 4).
            star.getComponent(SpriteComponent3.class).sprite = HeroesAssets.mapAtlas.findRegion("star" + com.badlogic.gdx.math.MathUtils.random(1, 4));
            // A fresh Vector2 is assigned rather than updating the component's existing one.
            star.getComponent(PositionComponent.class).position = new Vector2(randomX(camera), randomYAbove(camera));

            stars.add(star);
        }
        return stars;
    }

    public static float randomYAbove(com.badlogic.gdx.graphics.OrthographicCamera camera) {
        float bottomEdge = ViewCulling.bottomEdge(camera);
        // Example: bottom edge 10 and viewport.y 8 give a y between 19.6 and 30, always above the
        // bottom edge.
        return bottomEdge + com.badlogic.gdx.math.MathUtils.random(AbstractRenderer.viewport.y * 1.2f, AbstractRenderer.viewport.y * 2.5f);
    }

    public static float randomYBelow(com.badlogic.gdx.graphics.OrthographicCamera camera) {
        float bottomEdge = ViewCulling.bottomEdge(camera);
        // Example: bottom edge 10 and viewport.y 8 give a y between -6 and 6.
        return bottomEdge - com.badlogic.gdx.math.MathUtils.random(AbstractRenderer.viewport.y * 0.5f, AbstractRenderer.viewport.y * 2f);
    }

    public static float randomX(com.badlogic.gdx.graphics.OrthographicCamera camera) {
        float leftEdge = ViewCulling.leftEdge(camera);
        // Example: left edge 0 and viewport.x 10 give an x between 5 and 25.
        return leftEdge + com.badlogic.gdx.math.MathUtils.random(AbstractRenderer.viewport.x * 0.5f, AbstractRenderer.viewport.x * 2.5f);
    }
}
