package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.Ownable;

public class StarFactory {

    /**
     * Creates 100 entities through engine.d(), each offset from ViewCulling's left and bottom
     * edges. The caller receives them in the returned array.
     */
    public static com.badlogic.gdx.utils.b<com.badlogic.ashley.core.e> createStars(com.badlogic.ashley.core.j engine, com.badlogic.gdx.graphics.h camera) {
        com.badlogic.gdx.utils.b<com.badlogic.ashley.core.e> stars = new com.badlogic.gdx.utils.b<com.badlogic.ashley.core.e>();

        for(int i = 0; i < 100; i++) {
            com.badlogic.ashley.core.e star = engine.d();
            star.a(engine.a(Ownable.class));
            star.a(engine.a(OffsetComponent2.class));
            star.a(engine.a(SpriteComponent3.class));
            star.a(engine.a(ScaleState.class));
            star.a(engine.a(OffsetComponent.class));
            star.a(ScaleState.class).offsetY = 0.4f;
            star.a(ScaleState.class).frame = 1;
            star.a(ScaleState.class).enabled = false;
            // The region name is "star" followed by the int from f.a(1, 4).
            star.a(SpriteComponent3.class).sprite = HeroesAssets.mapAtlas.c("star" + com.badlogic.gdx.math.f.a(1, 4));
            star.a(OffsetComponent2.class).position = new Vector2(randomX(camera), randomYAbove(camera));

            stars.add(star);
        }
        return stars;
    }

    public static float randomYAbove(com.badlogic.gdx.graphics.h camera) {
        float bottomEdge = ViewCulling.bottomEdge(camera);
        // Example: viewport height 10 gives bounds 12 and 25, added to bottomEdge.
        // AbstractRenderer.viewport must be set before any of these calls.
        return bottomEdge + com.badlogic.gdx.math.f.e(AbstractRenderer.viewport.height * 1.2f, AbstractRenderer.viewport.height * 2.5f);
    }

    public static float randomYBelow(com.badlogic.gdx.graphics.h camera) {
        float bottomEdge = ViewCulling.bottomEdge(camera);
        // This subtracts, so results land below bottomEdge. Height 10 gives bounds 5 and 20.
        return bottomEdge - com.badlogic.gdx.math.f.e(AbstractRenderer.viewport.height * 0.5f, AbstractRenderer.viewport.height * 2f);
    }

    public static float randomX(com.badlogic.gdx.graphics.h camera) {
        float leftEdge = ViewCulling.leftEdge(camera);
        return leftEdge + com.badlogic.gdx.math.f.e(AbstractRenderer.viewport.width * 0.5f, AbstractRenderer.viewport.width * 2.5f);
    }
}
