/*
 * Drives one track of a Spine AnimationState: animate advances time and poses the skeleton, while
 * the restart and play variants queue an animation on trackIndex with a mix duration and time
 * scale, which the short overloads default to 0 and 1.
 */
package unnamed;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

public class AnimationController {
    private final AnimationState animationState;
    /**
     * Package-visible and 0 by default; every play and restart call targets this track.
     */
    int trackIndex;

    AnimationController(AnimationState animationState) {
        this.animationState = animationState;
    }

    /**
     * update must come before apply so the skeleton receives the pose for the advanced time.
     */
    void animate(Skeleton skeleton, float deltaTime) {
        animationState.update(deltaTime);
        animationState.apply(skeleton);
    }

    public void restartAnimation(String animation, boolean loop, float mixTime, float timeScale) {
        // Clearing the track first drops the current and queued entries, so the new animation is
        // queued behind a fresh empty animation instead of behind what was playing.
        animationState.clearTrack(trackIndex);
        animationState.setEmptyAnimation(trackIndex, 0);
        AnimationState.TrackEntry track = animationState.addAnimation(trackIndex, animation, loop, 0);
        track.setMixDuration(mixTime);
        track.setTimeScale(timeScale);
    }

    public void playAnimation(String animation, boolean loop, float mixTime, float timeScale) {
        AnimationState.TrackEntry track;
        // The null case also calls animationState.setEmptyAnimation(trackIndex, 0) before adding the animation.
        if (animationState.getCurrent(trackIndex) == null) {
            animationState.setEmptyAnimation(trackIndex, 0);
            track = animationState.addAnimation(trackIndex, animation, loop, 0);
        } else {
            // With a current entry present, the animation is queued behind it instead of being set
            // directly.
            track = animationState.addAnimation(trackIndex, animation, loop, 0);
        }
        track.setMixDuration(mixTime);
        track.setTimeScale(timeScale);
    }

    public void restartAnimation(String animation, boolean loop) {
        restartAnimation(animation, loop, 0, 1f);
    }

    public void playAnimation(String animation, boolean loop) {
        playAnimation(animation, loop, 0, 1f);
    }

    public void playAnimation(String animation, boolean loop, float mixTime) {
        playAnimation(animation, loop, mixTime, 1f);
    }

}
