package unnamed;

import com.badlogic.ashley.core.d;
import com.badlogic.ashley.core.e;
import com.badlogic.ashley.core.g;
import com.badlogic.ashley.core.h;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.ScoreTracker;
import com.meldelin.heroes.components.Collector;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.Score;

/**
 * Awards points while the target is low, and copies the score into the hero's Score and label.
 */
public class HeroStateSystem extends g {
    private IterableArrayWrapper<e> heroFamily;
    private IterableArrayWrapper<e> targetFamily;

    private e heroEntity;
    private e targetEntity;

    private float elapsedTime;
    private float footstepInterval = 1.2f;
    private CooldownTimer ticker = new CooldownTimer(0.1f);

    @Override
    public void a(d engine) {
        heroFamily = engine.a(h.a(LabelComponent.class,
                Collector.class).a());
        targetFamily = engine.a(h.a(Killable.class).a());
    }

    @Override
    public void e(float delta) {
        // Points accrue only while the target is below viewport.y; resetting to zero drops any
        // time past the 1.2 s interval.
        if (ComponentMappers.movementMapper.a(getTarget()).position.y < AbstractRenderer.viewport.y) {
            elapsedTime += delta;
            if (elapsedTime >= footstepInterval) {
                ScoreTracker.addScore(1);
                elapsedTime = 0f;
            }
        }

        // The Score and label sync is skipped on every pass where the ticker returns true.
        if (ticker.update(delta)) {
            return;
        }

        Score score = Mappers.scores.a(getHero());
        LabelComponent label = ComponentMappers.labelMapper.a(getHero());

        // Only one of the two changes per pass, so the label catches up on a later pass; the hero
        // must have a label.
        if (score != null && score.current != ScoreTracker.getScore()) {
            score.current = ScoreTracker.getScore();
        }
        else if (!label.text.equals(ScoreTracker.scoreText)) {
            label.text = ScoreTracker.scoreText;
        }
    }

    /**
     * Caches the first family member on first use; entities added to the family later are never
     * picked up.
     */
    public e getHero() {
        if (heroEntity == null) {
            heroEntity = heroFamily.first();
        }

        return heroEntity;
    }

    public e getTarget() {
        if (targetEntity == null) {
            targetEntity = targetFamily.first();
        }

        return targetEntity;
    }
}
