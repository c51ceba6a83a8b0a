package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.factories.LevelSceneFactory;

public class BackgroundFactory {
    public static GradientBackground createSkyBackground(){
        final GradientBackground kolor = new GradientBackground(new com.badlogic.gdx.graphics.g2d.o(SnakeAssets.whitePixelTexture));
        // Two hex colors feed the gradient.
        kolor.setColors(Color.valueOf("56c3e2"), Color.valueOf("b7ebfa"), false);
        return kolor;
    }

    public static RepeatingTrack createGrass(){
        // Example: HUD unit 100 and s() 20 give 44.2 / 20 = 2.21 before roundTo applies t().
        final float factor = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.c("grass").t(),
                (LevelSceneFactory.getHudUnit() * .442f) / SnakeAssets.snakeAtlas.c("grass").s());
        // Top sits one HUD unit below gdx.d.b.a(). The track spans gdx.d.b.c() and is factor * s()
        // tall.
        return new RepeatingTrack(SnakeAssets.snakeAtlas.c("grass"), 0, com.badlogic.gdx.d.b.a() - LevelSceneFactory.getHudUnit(), com.badlogic.gdx.d.b.c(), factor * SnakeAssets.snakeAtlas.c("grass").s(), factor, false, false, false);
    }
}
