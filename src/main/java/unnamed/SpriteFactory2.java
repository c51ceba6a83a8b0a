/*
 * Builds Sprites from atlas or texture regions, sized by the region's pixel size times a scale and
 * optionally centred on a point and rotated; the overloads delegate down to the scaled-region
 * form.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class SpriteFactory2 {
	
	public static Sprite createSprite(TextureAtlas.AtlasRegion region) {
		Sprite sprite = new Sprite(region);
		sprite.setSize(region.getRegionWidth(), region.getRegionHeight());
		return sprite;
	}
	
	public static Sprite createSprite(TextureRegion region, float scale) {
		// An atlas lookup for an absent region name gives null, which fails here rather than
		// inside Sprite.
		if (region == null) {
			throw new IllegalArgumentException();
		}
		Sprite sprite = new Sprite(region);
		sprite.setSize(region.getRegionWidth() * scale, region.getRegionHeight() * scale);
		return sprite;
	}
	
	public static Sprite createSprite(TextureAtlas atlas, String region, float scale) {
		return createSprite(atlas.findRegion(region), scale);
	}
	
	public static Sprite createSprite(TextureAtlas atlas, String region, float scale, Vector2 position) {
		Sprite sprite = createSprite(atlas.findRegion(region), scale);
		// centre the sprite on the given position
		sprite.setPosition(position.x - sprite.getWidth() * 0.5f, position.y - sprite.getHeight() * 0.5f);
		return sprite;
	}
	
	public static Sprite createSprite(TextureAtlas atlas, String region, float scale, Vector2 position, float rotation) {
		Sprite sprite = createSprite(atlas, region, scale, position);
		sprite.setRotation(rotation);
		return sprite;
	}
	
	public static Sprite createSprite(TextureAtlas atlas, String region) {
		return createSprite(atlas, region, 1);
	}
}
