/*
 * Makes a pooled entity with position, sprite, Hero2 and Animated components, and points its
 * sprite at the top_trees region of the map atlas. It returns the entity without adding it to the
 * engine, and mapAtlas must already be loaded.
 */
package unnamed;

import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.Animated;
import com.meldelin.heroes.components.Hero2;

public class TopTreeFactory {

	public static com.badlogic.ashley.core.Entity create(com.badlogic.ashley.core.PooledEngine engine) {
		com.badlogic.ashley.core.Entity entity = engine.createEntity();

		entity.add(engine.createComponent(PositionComponent.class));
		entity.add(engine.createComponent(SpriteComponent3.class));
		entity.add(engine.createComponent(Hero2.class));
		entity.add(engine.createComponent(Animated.class));
		entity.getComponent(SpriteComponent3.class).sprite = HeroesAssets.mapAtlas.findRegion("top_trees");

		return entity;
	}
}
