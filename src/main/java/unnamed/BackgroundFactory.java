package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.factories.LevelSceneFactory;

public class BackgroundFactory {
    public static GradientSprite createSkyBackground(){
        final GradientSprite kolor = new GradientSprite(new com.badlogic.gdx.graphics.g2d.TextureRegion(SnakeAssets.whitePixelTexture));
        // Two hex colors feed the gradient.
        kolor.setGradient(Color.valueOf("56c3e2"), Color.valueOf("b7ebfa"), false);
        return kolor;
    }

    public static RepeatingTrack createGrass(){
        // Example: HUD unit 100 and getRegionHeight() 20 give 44.2 / 20 = 2.21 before roundTo
        // applies getRegionWidth().
        final float factor = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.findRegion("grass").getRegionWidth(),
                (LevelSceneFactory.getHudUnit() * .442f) / SnakeAssets.snakeAtlas.findRegion("grass").getRegionHeight());
        // Top sits one HUD unit below Gdx.graphics.getHeight(). The track spans
        // Gdx.graphics.getWidth() and is factor * getRegionHeight() tall.
        return new RepeatingTrack(SnakeAssets.snakeAtlas.findRegion("grass"), 0, com.badlogic.gdx.Gdx.graphics.getHeight() - LevelSceneFactory.getHudUnit(), com.badlogic.gdx.Gdx.graphics.getWidth(), factor * SnakeAssets.snakeAtlas.findRegion("grass").getRegionHeight(), factor, false, false, false);
    }
}
