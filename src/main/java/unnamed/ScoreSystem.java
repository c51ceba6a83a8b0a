/*
 * Each frame, writes ScoreTracker's score into the current field of every entity that has a Score
 * component.
 */
package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.meldelin.heroes.ScoreTracker;
import com.meldelin.heroes.components.Score;

/**
 * Keeps every Score component at the run's current score.
 */
public class ScoreSystem extends EntitySystem {
    private ImmutableArray<Entity> scores;

    @Override
    public void addedToEngine(Engine engine) {
        // The engine keeps this array up to date as matching entities come and go, so it is
        // fetched only once.
        scores = engine.getEntitiesFor(Family.all(Score.class).get());
    }

    @Override
    public void update(float deltaTime) {
        for (int i = 0; i < scores.size(); i++) {
            Score score = scores.get(i).getComponent(Score.class);
            // A Score added later is brought up to date on the next frame.
            if (score.current != ScoreTracker.getScore()) {
                score.current = ScoreTracker.getScore();
            }
        }
    }
}
