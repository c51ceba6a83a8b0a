package unnamed;

import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Collector;
import com.meldelin.heroes.components.Score;

public class TextTweenSystem extends com.badlogic.ashley.core.g {

    private IterableArrayWrapper<com.badlogic.ashley.core.e> entities;

    private float elapsed;

    private com.badlogic.gdx.math.d interpolation = com.badlogic.gdx.math.d.a;

    private float duration = 1f;

    @Override
    public void a(com.badlogic.ashley.core.d engine) {
        entities = engine.a(com.badlogic.ashley.core.h.a(LabelComponent.class, Collector.class, Score.class).a());
    }

    @Override
    public void e(float deltaTime) {

        if (entities.size() == 0) {
            return;
        }

        // Only the first matching entity's label is updated.
        com.badlogic.ashley.core.e entity = entities.first();

        LabelComponent label = ComponentMappers.renderMapper.a(entity);
        Score score = Mappers.scores.a(entity);

        // The label is rewritten only while highest and current differ. Otherwise it keeps its
        // last text.
        if (score.highest != score.current) {
            label.text = "" + com.badlogic.gdx.math.f.d(interpolation.a(score.highest, score.current, com.badlogic.gdx.math.f.a(elapsed / duration, 0, 1)));
        }

        // After a full duration, highest catches up to current and the timer restarts. With
        // duration 1, a change settles within about a second.
        if (elapsed >= duration) {
            score.highest = score.current;
            elapsed = 0f;
        } else {
            elapsed += deltaTime;
        }
    }
}
