/*
 * Creates a collectible entity in an Ashley pooled engine with position, sprite, bounds and
 * controllable components. A roll against GameConfig.bonusChance percent decides between two
 * kinds. A bonus item gets a BonusHolder and a sprite chosen by the randomly drawn bonus. A plain
 * coin gets one of eight random coin sprites.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.BonusHolder;
import com.meldelin.heroes.components.Controllable;
import com.meldelin.heroes.enums.Bonus;

public class ItemFactory {
	/**
	 * Separate generators drive the bonus roll and the coin sprite choice.
	 */
	private static final RandomXS128 bonusRandom = new RandomXS128();
	private static final RandomXS128 coinRandom = new RandomXS128();

	public static Entity createItem(PooledEngine engine) {
		Entity item = engine.createEntity();
		item.add(engine.createComponent(PositionComponent.class));
		item.add(engine.createComponent(SpriteComponent3.class));
		item.add(engine.createComponent(BoundsComponent3.class));
		item.add(engine.createComponent(Controllable.class));
		// nextInt(100) yields 0 to 99, so with bonusChance 5 only the values 0 to 4 pass, a 5
		// percent chance.
		if (GameConfig.bonusEnabled && bonusRandom.nextInt(100) < GameConfig.bonusChance) {
			Bonus bonus = Bonus.rand();
			item.add(engine.createComponent(BonusHolder.class));
			Mappers.bonusHolders.get(item).bonus = bonus;
			// Any Bonus value not listed here leaves the sprite field untouched.
			switch (bonus) {
				case SUPER_FLY:
					ComponentMappers.spriteMapper.get(item).sprite = HeroesAssets.gameAtlas.findRegion("bonus_potion");
					break;
				case INVISIBLE:
					ComponentMappers.spriteMapper.get(item).sprite = HeroesAssets.gameAtlas.findRegion("bonus_invisible");
					break;
				case EXTRA_POINTS:
					ComponentMappers.spriteMapper.get(item).sprite = HeroesAssets.gameAtlas.findRegion("bonus_star");
					break;
			}
		} else {
			// nextInt(8) + 1 gives 1 to 8, so region names run from "coin1" to "coin8".
			ComponentMappers.spriteMapper.get(item).sprite = HeroesAssets.gameAtlas.findRegion("coin" + (coinRandom.nextInt(8) + 1));
		}
		ComponentMappers.boundsMapper.get(item).scale = new Vector2(0.45f, 0.45f);
		return item;
	}

}
