/*
 * Starts a level: it takes the first Killable entity as the player, so at least one must exist. It
 * then sets the player's start speed and an off-screen start position and prepares the scoreboard.
 * Timed steps follow: the run starts at 0.1 s, the reset fires at 1 s with a ScoreBoardStartTask
 * pending, and the pause comes at 2 s.
 */
package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Killable;

public class LevelStarter {
  public static void setup(final Engine engine) {
    Entity player = engine.getEntitiesFor(Family.all(Killable.class).get()).first();
    Mappers.trajectories.get(player).current.x = GameSettings.startSpeed;
    // Starts the player two times model.getWidth() to the left of x = 0.
    ComponentMappers.movementMapper.get(player).position.x = -ComponentMappers.modelMapper.get(player).model.getWidth() * 2f;

    ScoreBoardTransition.prepare(engine);

    SceneTransition.scheduleReset(engine, 1f);
    SceneTransition.setPendingAction(new ScoreBoardStartTask(engine));

    Timer.schedule(new PauseGameTask(engine), 2f);
    Timer.schedule(new Timer.Task() {
      @Override
      public void run() {
        // The cast needs the engine to be a PooledEngine, or it throws when the timer fires.
        FlightControl.startRun((PooledEngine) engine);
      }
    }, 0.1f);
  }
}
