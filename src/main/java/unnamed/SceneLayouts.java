package unnamed;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.f;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.models.BallArrow;

public class SceneLayouts {

    public static k createBackground() {
        k bg = SpriteFactory3.createSprite(Assets.textureAtlas1.c("game-bg"));

        // y starts at the screen height less bg.E(), then the ground region's scaled s() is added,
        // so changing the ground art also moves the background.
        float x = 0, y = ScreenSize.getScreenHeight() - bg.E();

        // When bg.L() exceeds the screen width, x moves left by half the excess: 1200 against 1000
        // gives x = -100.
        if (bg.L() > ScreenSize.getScreenWidth()) {
            x = -(bg.L() - ScreenSize.getScreenWidth()) * 0.5f;
        }

        n.a ground = Assets.textureAtlas1.c("game-ground");
        y += f.d(ground.s() * Assets.getScaleFactor());
        com.badlogic.gdx.d.a.b( "renderer", "Background position: x="+x+", y="+y);
        bg.b(x, y);
        return bg;
    }

    public static k createGround() {
        k g = SpriteFactory3.createSprite(Assets.textureAtlas1.c("game-ground"));

        float x = 0, y = 0;

        if (g.L() > ScreenSize.getScreenWidth()) {
            x = -(g.L() - ScreenSize.getScreenWidth()) * 0.5f;
        }

        g.b(x, y);
        return g;
    }

    public static k createLogo() {
        n.a logo = Assets.textureAtlas1.c("game-logo");
        k l = SpriteFactory3.createSprite(logo);
        l.d(logo.t() * Assets.getScaleFactor() * 0.8f, logo.s() * Assets.getScaleFactor() * 0.8f);
        l.b(ScaleUtils3.scaleWidth(0.97f) - l.L(), ScaleUtils3.scaleHeight(0.05f));
        return l;
    }

    /**
     * x is halfway along L(), but y is N() + E(), the far edge rather than the middle.
     */
    public static BallArrow getSpriteCenter(k sprite) {
        return new BallArrow(sprite.M() + sprite.L() * 0.5f, sprite.N() + sprite.E());
    }
}
