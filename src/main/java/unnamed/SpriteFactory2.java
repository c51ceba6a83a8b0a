package unnamed;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Vector2;

public class SpriteFactory2 {
	
	/**
	 * The region's own two dimension values are passed on unscaled.
	 */
	public static k createSprite(n.a region) {
		k sprite = new k(region);
		sprite.d(region.t(), region.s());
		return sprite;
	}
	
	/**
	 * Both region values are multiplied by scale, e.g. 64 and 32 at scale 0.5 give 32 and 16.
	 */
	public static k createSprite(o region, float scale) {
		// A null region is rejected before any sprite is built.
		if (region == null) {
			throw new IllegalArgumentException();
		}
		k sprite = new k(region);
		sprite.d(region.t() * scale, region.s() * scale);
		return sprite;
	}
	
	public static k createSprite(n atlas, String region, float scale) {
		return createSprite(atlas.c(region), scale);
	}
	
	public static k createSprite(n atlas, String region, float scale, Vector2 position) {
		k sprite = createSprite(atlas.c(region), scale);
		// centre the sprite on the given position
		sprite.b(position.x - sprite.L() * 0.5f, position.y - sprite.E() * 0.5f);
		return sprite;
	}
	
	public static k createSprite(n atlas, String region, float scale, Vector2 position, float rotation) {
		// The rotation argument is applied only after the sprite has been centred on position.
		k sprite = createSprite(atlas, region, scale, position);
		sprite.f(rotation);
		return sprite;
	}
	
	public static k createSprite(n atlas, String region) {
		return createSprite(atlas, region, 1);
	}
}
