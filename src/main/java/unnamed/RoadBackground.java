package unnamed;

import com.meldelin.nimm2.megaapp.MegaAppResources;

class RoadBackground implements Resizable {
	private final com.badlogic.gdx.utils.b<com.badlogic.gdx.graphics.g2d.k> roadSprites = new com.badlogic.gdx.utils.b<>();
	private final com.badlogic.gdx.utils.b<com.badlogic.gdx.graphics.g2d.k> bushSprites = new com.badlogic.gdx.utils.b<>();

	/**
	 * Bush sprites are passed first and road sprites after; this order decides which ends up on
	 * top.
	 */
	void draw(com.badlogic.gdx.graphics.g2d.m batch) {
		for (int i = 0; i < bushSprites.size; i++) {
			batch.a(bushSprites.get(i));
		}

		for (int i = 0; i < roadSprites.size; i++) {
			batch.a(roadSprites.get(i));
		}
	}

	@Override
	public void resize(int width, int height) {
		// Rebuilt from scratch on every resize; clearing first stops old sprites from piling up.
		roadSprites.clear();
		bushSprites.clear();

		final com.badlogic.gdx.graphics.g2d.o region = MegaAppResources.Assets.c("road2");

		int roadDepth = com.badlogic.gdx.math.f.d(region.s()
				* ScreenSettings.getScale());
		// Covers 2.5 heights' worth of segments, e.g. height 800 and depth 100 give 20.
		int segmentsNum = com.badlogic.gdx.math.f.a(2.5f * height / roadDepth);
		float currentDepth = height - (MegaAppResources.Assets.c("bg_top").s()
				* ScreenSettings.getScale()) * 0.65f - roadDepth * 0.5f;
		// Each segment steps 84.5% of a segment's depth, so neighbours overlap by 15.5%.
		float step = roadDepth * 0.845f;
		for (int i = 0; i < segmentsNum; i++) {
			final com.badlogic.gdx.graphics.g2d.k road = SpriteFactory2.createSprite(region,
					ScreenSettings.getScale());
			// Position the road depending on its perspective index
			float x = com.badlogic.gdx.d.b.c() * 0.44f
					- com.badlogic.gdx.math.f.a(road.L()
					* (i == 0 ? 0.49f : 0.46f));
			float y = currentDepth;
			road.b(x, y);
			roadSprites.add(road);

			// Add two bushes for every third road
			if (i % 3 == 0) {
				final com.badlogic.gdx.graphics.g2d.k bush1 = SpriteFactory2.createSprite(
						MegaAppResources.Assets.c("bush_road"),
						ScreenSettings.getScale());
				final com.badlogic.gdx.graphics.g2d.k bush2 = SpriteFactory2.createSprite(
						MegaAppResources.Assets.c("bush_road"),
						ScreenSettings.getScale());
				bush1.b(road.M() + (road.L() * 0.5f - bush1.L()
						* 0.65f), road.N() + road.E() - bush1.E() * 0.3f);
				bush2.b(road.M() + road.L() * 0.5f - bush2.L()
						* 0.24f, road.N() - road.E() * 2.3f - bush2.E() * 0.5f);
				bushSprites.add(bush1);
				bushSprites.add(bush2);
			}

			currentDepth -= step;
		}
	}
}
