/*
 * Builds and holds road and bush sprites laid out for the given screen size, rebuilding them on
 * each resize and adding them to a SpriteCache on draw. Roads step downward from just below the
 * top background by 84.5% of a scaled road height, so each road overlaps the one before it. Every
 * third road also gets two bushes. Bushes are added to the cache before roads.
 */
package unnamed;

import com.meldelin.nimm2.megaapp.MegaAppAssets;

class RoadBackground implements Resizable {
	private final com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.Sprite> roadSprites = new com.badlogic.gdx.utils.Array<>();
	private final com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.Sprite> bushSprites = new com.badlogic.gdx.utils.Array<>();

	void draw(com.badlogic.gdx.graphics.g2d.SpriteCache batch) {
		for (int i = 0; i < bushSprites.size; i++) {
			batch.add(bushSprites.get(i));
		}

		for (int i = 0; i < roadSprites.size; i++) {
			batch.add(roadSprites.get(i));
		}
	}

	@Override
	public void resize(int width, int height) {
		// Clearing first keeps repeated resizes from stacking old sprites.
		roadSprites.clear();
		bushSprites.clear();

		final com.badlogic.gdx.graphics.g2d.TextureRegion region = MegaAppAssets.atlas.findRegion("road2");

		int roadDepth = com.badlogic.gdx.math.MathUtils.floor(region.getRegionHeight()
				* ScreenSettings.getScale());
		// Covers 2.5 screen heights; a 1000-pixel height with 100-pixel roads gives 25 segments.
		int segmentsNum = com.badlogic.gdx.math.MathUtils.ceil(2.5f * height / roadDepth);
		// The first road is centered half a road height below the point 65% of the scaled
		// top-background height down from the top.
		float currentDepth = height - (MegaAppAssets.atlas.findRegion("bg_top").getRegionHeight()
				* ScreenSettings.getScale()) * 0.65f - roadDepth * 0.5f;
		float step = roadDepth * 0.845f;
		for (int i = 0; i < segmentsNum; i++) {
			final com.badlogic.gdx.graphics.g2d.Sprite road = SpriteFactory2.createSprite(region,
					ScreenSettings.getScale());
			// Position the road depending on its perspective index
			float x = com.badlogic.gdx.Gdx.graphics.getWidth() * 0.44f
					- com.badlogic.gdx.math.MathUtils.ceil(road.getWidth()
					* (i == 0 ? 0.49f : 0.46f));
			float y = currentDepth;
			road.setPosition(x, y);
			roadSprites.add(road);

			// Add two bushes for every third road
			if (i % 3 == 0) {
				final com.badlogic.gdx.graphics.g2d.Sprite bush1 = SpriteFactory2.createSprite(
						MegaAppAssets.atlas.findRegion("bush_road"),
						ScreenSettings.getScale());
				final com.badlogic.gdx.graphics.g2d.Sprite bush2 = SpriteFactory2.createSprite(
						MegaAppAssets.atlas.findRegion("bush_road"),
						ScreenSettings.getScale());
				bush1.setPosition(road.getX() + (road.getWidth() * 0.5f - bush1.getWidth()
						* 0.65f), road.getY() + road.getHeight() - bush1.getHeight() * 0.3f);
				bush2.setPosition(road.getX() + road.getWidth() * 0.5f - bush2.getWidth()
						* 0.24f, road.getY() - road.getHeight() * 2.3f - bush2.getHeight() * 0.5f);
				bushSprites.add(bush1);
				bushSprites.add(bush2);
			}

			currentDepth -= step;
		}
	}
}
