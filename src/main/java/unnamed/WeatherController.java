package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Weather;
import com.meldelin.snakenimm2.systems.PulseSystem;
import com.meldelin.snakenimm2.systems.RenderSystem;

/**
 * Switches the level between day and night: swaps the scene regions, blends the sky to the new
 * colours, adds (night) or removes (day) the stars and the moon, and plays the matching sound.
 */
public class WeatherController {

    public static void setWeather(PooledEngine engine, Weather weather) {
        if (weather == Weather.NIGHT) {
            LevelEntityFactory.initNightLevel(engine);
            SnakeAssets.SoundLibrary.nightSound.play();
        } else {
            ImmutableArray<Entity> nightEntities = engine.getEntitiesFor(Family.one(NightStarMarker.class, FlagComponent.class).get());
            for (int i = nightEntities.size() - 1; i >= 0; i--) {
                engine.removeEntity(nightEntities.get(i));
            }
            SceneTextureInitializer.initSceneGraphics(engine);
            SnakeAssets.SoundLibrary.daySound.play();
        }
        engine.getSystem(PulseSystem.class).setProcessing(weather == Weather.NIGHT);
        // The floor and walls sit in SpriteCache caches, rebuilt with the new regions.
        engine.getSystem(RenderSystem.class).reset();
    }
}
