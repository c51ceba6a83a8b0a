package unnamed;

import com.meldelin.heroes.HeroesAssets;

public class ScreenBackgrounds {

    public static com.badlogic.gdx.graphics.g2d.k createScreenBackground() {
        final com.badlogic.gdx.graphics.g2d.k bg = SpriteFactory2.createSprite(HeroesAssets.screensAtlas.c("screen_bg"));
        CameraUtils2.fitToScreen(bg);
        // Each offset is half the gap between the available size and the sprite's, e.g. (1280 -
        // 1000) * 0.5 = 140.
        bg.b((com.badlogic.gdx.d.b.c() - bg.L()) * 0.5f, (com.badlogic.gdx.d.b.a() - bg.E()) * 0.5f);
        return bg;
    }

    public static com.badlogic.gdx.graphics.g2d.k createMenuBackground() {
        final com.badlogic.gdx.graphics.g2d.k bg = SpriteFactory2.createSprite(HeroesAssets.menuAtlas.c("menu_bg"));
        CameraUtils2.fitToScreen(bg);
        // Same centring, but measured against ScreenDimensions instead.
        bg.b((ScreenDimensions.getWidth() - bg.L()) * 0.5f, (ScreenDimensions.getHeight() - bg.E()) * 0.5f);
        return bg;
    }
}
