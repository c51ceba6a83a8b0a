/*
 * Per-frame hero bookkeeping. While the Killable target's y is below viewport.y, one point is
 * scored for every 1.2 s of accumulated time. Unless the ticker skips the frame, the hero's Score
 * and label are then brought in line with ScoreTracker.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.ScoreTracker;
import com.meldelin.heroes.components.Collector;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.Score;

public class HeroStateSystem extends EntitySystem {
    private ImmutableArray<Entity> heroFamily;
    private ImmutableArray<Entity> targetFamily;

    private Entity heroEntity;
    private Entity targetEntity;

    private float elapsedTime;
    private float footstepInterval = 1.2f;
    private CooldownTimer ticker = new CooldownTimer(0.1f);

    @Override
    public void addedToEngine(Engine engine) {
        heroFamily = engine.getEntitiesFor(Family.all(LabelComponent.class,
                Collector.class).get());
        targetFamily = engine.getEntitiesFor(Family.all(Killable.class).get());
    }

    @Override
    public void update(float delta) {
        if (ComponentMappers.movementMapper.get(getTarget()).position.y < AbstractRenderer.viewport.y) {
            elapsedTime += delta;
            // Resetting to zero drops any overshoot: with a delta of 0.5 the counter reaches 1.5
            // and scores, and the extra 0.3 s is lost.
            if (elapsedTime >= footstepInterval) {
                ScoreTracker.addScore(1);
                elapsedTime = 0f;
            }
        }

        // When ticker.update returns true, the score and label sync is skipped for this frame.
        if (ticker.update(delta)) {
            return;
        }

        Score score = Mappers.scores.get(getHero());
        LabelComponent label = ComponentMappers.labelMapper.get(getHero());

        // At most one sync happens per call: while the Score value differs, the label waits for a
        // later update.
        if (score != null && score.current != ScoreTracker.getScore()) {
            score.current = ScoreTracker.getScore();
        }
        else if (!label.text.equals(ScoreTracker.scoreText)) {
            label.text = ScoreTracker.scoreText;
        }
    }

    /**
     * Caches the first entity of the family on first use and keeps it from then on; the family
     * must not be empty at that point.
     */
    public Entity getHero() {
        if (heroEntity == null) {
            heroEntity = heroFamily.first();
        }

        return heroEntity;
    }

    public Entity getTarget() {
        if (targetEntity == null) {
            targetEntity = targetFamily.first();
        }

        return targetEntity;
    }
}
