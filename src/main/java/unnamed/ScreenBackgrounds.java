/*
 * Builds full-screen background sprites from regions in two atlases, scaled by
 * CameraUtils2.fitToScreen and centered on the current screen size.
 */
package unnamed;

import com.meldelin.heroes.HeroesAssets;

public class ScreenBackgrounds {

    public static com.badlogic.gdx.graphics.g2d.Sprite createScreenBackground() {
        final com.badlogic.gdx.graphics.g2d.Sprite bg = SpriteFactory2.createSprite(HeroesAssets.screensAtlas.findRegion("screen_bg"));
        CameraUtils2.fitToScreen(bg);
        // Centering uses the size after fitting; a sprite wider than the screen gets a negative x
        // and overflows both sides equally.
        bg.setPosition((com.badlogic.gdx.Gdx.graphics.getWidth() - bg.getWidth()) * 0.5f, (com.badlogic.gdx.Gdx.graphics.getHeight() - bg.getHeight()) * 0.5f);
        return bg;
    }

    public static com.badlogic.gdx.graphics.g2d.Sprite createMenuBackground() {
        final com.badlogic.gdx.graphics.g2d.Sprite bg = SpriteFactory2.createSprite(HeroesAssets.menuAtlas.findRegion("menu_bg"));
        CameraUtils2.fitToScreen(bg);
        bg.setPosition((com.badlogic.gdx.Gdx.graphics.getWidth() - bg.getWidth()) * 0.5f, (com.badlogic.gdx.Gdx.graphics.getHeight() - bg.getHeight()) * 0.5f);
        return bg;
    }
}
