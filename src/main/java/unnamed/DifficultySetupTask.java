/*
 * Resets a level after applying a difficulty. It sets the snake head's resettable counter to a
 * length chosen by difficulty, queues a save of the difficulty to preferences on the application
 * thread, then runs the parent reset.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.configs.PreferencesHolder;
import com.meldelin.snakenimm2.enums.DifficultyLevel;
import com.meldelin.snakenimm2.factories.SnakeFactory;

public class DifficultySetupTask extends ResetLevelTask {

    private DifficultyLevel difficulty;

    public DifficultySetupTask(com.badlogic.ashley.core.Engine engine, DifficultyLevel difficulty) {
        super(engine);
        this.difficulty = difficulty;
    }

    @Override
    public void run() {
        // Any difficulty other than EASY or HARD leaves the counter unchanged.
        switch (difficulty) {
            case EASY:
                // amount and capacity get the same length, so the counter starts full.
                EntityFamilies.resettableCountersMapper.get(findPlayerEntity()).amount = SnakeFactory.getEasySnakeLength();
                EntityFamilies.resettableCountersMapper.get(findPlayerEntity()).capacity = SnakeFactory.getEasySnakeLength();
                break;
            case HARD:
                EntityFamilies.resettableCountersMapper.get(findPlayerEntity()).amount = SnakeFactory.getSnakeLength();
                EntityFamilies.resettableCountersMapper.get(findPlayerEntity()).capacity = SnakeFactory.getSnakeLength();
                break;
        }
        // postRunnable defers the preference write to the rendering thread, so it can land after
        // super.run() has finished.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                PreferencesHolder.getPreferences().putString("difficulty_level", difficulty.toString());
                PreferencesHolder.getPreferences().flush();
            }
        });
        // The parent reset runs only after the counter values are in place.
        super.run();
    }

    private Entity findPlayerEntity() {
        // Expects at least one entity with SnakeHeadMarker and takes the first. The lookup repeats
        // on every field write above.
        return engine.getEntitiesFor(Family.all(SnakeHeadMarker.class).get()).first();
    }
}
