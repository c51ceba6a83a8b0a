package unnamed;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.models.BallArrow;

public class SceneLayouts {

    public static Sprite createBackground() {
        Sprite bg = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1.findRegion("game-bg"));

        // y starts at the screen height less bg.getHeight(), then the ground region's scaled
        // getRegionHeight() is added, so changing the ground art also moves the background.
        float x = 0, y = ScreenSize.getScreenHeight() - bg.getHeight();

        // When bg.getWidth() exceeds the screen width, x moves left by half the excess: 1200 against 1000
        // gives x = -100.
        if (bg.getWidth() > ScreenSize.getScreenWidth()) {
            x = -(bg.getWidth() - ScreenSize.getScreenWidth()) * 0.5f;
        }

        TextureAtlas.AtlasRegion ground = Assets.textureAtlas1.findRegion("game-ground");
        y += MathUtils.floor(ground.getRegionHeight() * Assets.getScaleFactor());
        com.badlogic.gdx.Gdx.app.log( "renderer", "Background position: x="+x+", y="+y);
        bg.setPosition(x, y);
        return bg;
    }

    public static Sprite createGround() {
        Sprite g = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1.findRegion("game-ground"));

        float x = 0, y = 0;

        if (g.getWidth() > ScreenSize.getScreenWidth()) {
            x = -(g.getWidth() - ScreenSize.getScreenWidth()) * 0.5f;
        }

        g.setPosition(x, y);
        return g;
    }

    public static Sprite createLogo() {
        TextureAtlas.AtlasRegion logo = Assets.textureAtlas1.findRegion("game-logo");
        Sprite l = BoomkiSpriteFactory.createSprite(logo);
        l.setSize(logo.getRegionWidth() * Assets.getScaleFactor() * 0.8f, logo.getRegionHeight() * Assets.getScaleFactor() * 0.8f);
        l.setPosition(BoomkiScaleUtils.scaleWidth(0.97f) - l.getWidth(), BoomkiScaleUtils.scaleHeight(0.05f));
        return l;
    }

    /**
     * x is halfway along getWidth(), but y is getY() + getHeight(), the far edge rather than the middle.
     */
    public static BallArrow getSpriteCenter(Sprite sprite) {
        return new BallArrow(sprite.getX() + sprite.getWidth() * 0.5f, sprite.getY() + sprite.getHeight());
    }
}
