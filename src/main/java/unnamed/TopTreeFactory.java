package unnamed;

import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.Animated;
import com.meldelin.heroes.components.Hero2;

public class TopTreeFactory {

	/**
	 * Attaches four components, then reads SpriteComponent3 back to give it the "top_trees"
	 * region.
	 */
	public static com.badlogic.ashley.core.e create(com.badlogic.ashley.core.j engine) {
		com.badlogic.ashley.core.e entity = engine.d();

		entity.a(engine.a(OffsetComponent2.class));
		entity.a(engine.a(SpriteComponent3.class));
		entity.a(engine.a(Hero2.class));
		entity.a(engine.a(Animated.class));
		entity.a(SpriteComponent3.class).sprite = HeroesAssets.mapAtlas.c("top_trees");

		return entity;
	}
}
