package my.altenor.artemis.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.math.MathUtils;

import my.altenor.artemis.components.LerpComponent;
import my.altenor.artemis.components.TransformComponent;

/**
 * Moves each transform from start to end over duration seconds. state counts the seconds and
 * sign the direction: at an end reverseMode turns the movement back, otherwise it stays at end.
 */
public class LerpSystem extends IteratingSystem {

    private ComponentMapper<LerpComponent> lerpMapper;
    private ComponentMapper<TransformComponent> transformMapper;

    public LerpSystem() {
        super(Aspect.all(LerpComponent.class, TransformComponent.class));
    }

    @Override
    protected void process(int entityId) {
        LerpComponent lerp = lerpMapper.get(entityId);
        lerp.state = MathUtils.clamp(lerp.state + world.delta * lerp.sign, 0, lerp.duration);
        float progress = lerp.duration > 0 ? lerp.state / lerp.duration : 1f;
        transformMapper.get(entityId).position.set(lerp.start).lerp(lerp.end, progress);
        if (lerp.reverseMode && (lerp.sign == 1 && progress >= 1f || lerp.sign == -1 && progress <= 0f)) {
            lerp.sign *= -1;
        }
    }
}
