/*
 * Builds the packshot sprite from the screens atlas, sized to its region times scale.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.meldelin.heroes.HeroesAssets;

public class PackshotFactory {
  public static com.badlogic.gdx.graphics.g2d.Sprite createPackshot(float scale) {
    com.badlogic.gdx.graphics.g2d.Sprite sprite = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "packshot");
    // For example, a 400×200 region at scale 0.5 gives a 200×100 sprite.
    sprite.setSize(sprite.getRegionWidth() * scale, sprite.getRegionHeight() * scale);
    // Placed at 2% of Gdx.graphics.getWidth() and getHeight().
    sprite.setPosition(Gdx.graphics.getWidth() * 0.02f, Gdx.graphics.getHeight() * 0.02f);

    return sprite;
  }
}
