package unnamed;

import com.badlogic.gdx.Gdx;
import com.meldelin.heroes.HeroesAssets;

public class PackshotFactory {
  public static com.badlogic.gdx.graphics.g2d.k createPackshot(float scale) {
    com.badlogic.gdx.graphics.g2d.k sprite = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "packshot");
    // Both axes are scaled by the same factor.
    sprite.d(sprite.t() * scale, sprite.s() * scale);
    // Placed at 2% of Gdx.graphics.c() and a().
    sprite.b(Gdx.graphics.c() * 0.02f, Gdx.graphics.a() * 0.02f);

    return sprite;
  }
}
