package unnamed;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

/**
 * Plays named animations of a SpineActor2 on the track activeIndex and poses the skeleton.
 */
public class AnimationMixer {
    private final AnimationState animationState;
    public int activeIndex;

    public AnimationMixer(AnimationState animationState) {
        this.animationState = animationState;
    }

    public void apply(Skeleton skeleton, float delta) {
        animationState.update(delta);
        animationState.apply(skeleton);
    }

    public void setAnimation(String animationName, boolean loop) {
        animationState.setAnimation(activeIndex, animationName, loop);
    }
}
