/*
 * Animates the score label of the first entity having a label, collector and score, counting from
 * highest towards current over one second with a linear curve and showing each step floored.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Collector;
import com.meldelin.heroes.components.Score;

public class TextTweenSystem extends com.badlogic.ashley.core.EntitySystem {

    private ImmutableArray<com.badlogic.ashley.core.Entity> entities;

    private float elapsed;

    private com.badlogic.gdx.math.Interpolation interpolation = com.badlogic.gdx.math.Interpolation.linear;

    private float duration = 1f;

    @Override
    public void addedToEngine(com.badlogic.ashley.core.Engine engine) {
        entities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(LabelComponent.class, Collector.class, Score.class).get());
    }

    @Override
    public void update(float deltaTime) {

        if (entities.size() == 0) {
            return;
        }

        com.badlogic.ashley.core.Entity entity = entities.first();

        LabelComponent label = ComponentMappers.renderMapper.get(entity);
        Score score = Mappers.scores.get(entity);

        if (score.highest != score.current) {
            // With highest 10, current 20 and elapsed 0.5, the label reads 15.
            label.text = "" + com.badlogic.gdx.math.MathUtils.floor(interpolation.apply(score.highest, score.current, com.badlogic.gdx.math.MathUtils.clamp(elapsed / duration, 0, 1)));
        }

        // At the end the clamp gives exactly current, which then becomes highest; elapsed keeps
        // running while the values match, so a new score can begin counting partway through a
        // cycle.
        if (elapsed >= duration) {
            score.highest = score.current;
            elapsed = 0f;
        } else {
            elapsed += deltaTime;
        }
    }
}
