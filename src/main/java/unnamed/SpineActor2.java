/*
 * Loads a Spine skeleton, scales its data size and keeps an animation state driven through an
 * AnimationMixer. Callers run step each frame, then draw with a SkeletonRenderer. setAnimation and
 * setActiveIndex steer the mixer, while reset and dispose clear the animation state's tracks and
 * listeners.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;

/**
 * Wraps a skeleton loaded from skeletonFile, with its animation state, mixer and an optional
 * bounding box.
 */
public class SpineActor2 implements com.badlogic.gdx.utils.Disposable {

    /**
     * Static loader and finder, shared by every instance.
     */
    private static final SkeletonLoaderFactory skeletonLoader = new SkeletonLoaderFactory();

    private static final SkinAttachmentFinder attachmentFinder = new SkinAttachmentFinder();

    /**
     * Passed to each bounds update; nothing in this class changes it from true.
     */
    private boolean ready = true;

    public final com.esotericsoftware.spine.SkeletonData skeletonData;
    public final com.esotericsoftware.spine.Skeleton skeleton;

    private final com.esotericsoftware.spine.AnimationState animationState;

    private final AnimationMixer mixer;

    private final com.esotericsoftware.spine.SkeletonBounds bounds;

    public SpineActor2(com.badlogic.gdx.graphics.g2d.TextureAtlas atlas, com.badlogic.gdx.files.FileHandle skeletonFile, float scale) {

        new Rectangle();
        new Rectangle();

        // Files failing exists() are rejected before anything is loaded.
        if (!skeletonFile.exists())
            throw new IllegalArgumentException("Wrong skeleton file: " + skeletonFile);

        this.skeletonData = skeletonLoader.loadSkeleton(atlas, skeletonFile, scale);

        this.skeleton = new com.esotericsoftware.spine.Skeleton(skeletonData);

        this.skeleton.updateWorldTransform();
        this.skeleton.setToSetupPose();

        // The state gets its own AnimationStateData built over skeletonData, and getStateData
        // exposes it.
        this.animationState = new com.esotericsoftware.spine.AnimationState(new com.esotericsoftware.spine.AnimationStateData(skeletonData));
        this.mixer = new AnimationMixer(animationState);

        // May be null. getWidth and getHeight then fall back to skeletonData values, and bounds
        // updates are skipped.
        this.bounds = attachmentFinder.findBounds(skeleton, skeletonData);

        // Computes bounds from the initial pose, so getWidth and getHeight hold values before the
        // first step.
        if (bounds != null)
            this.bounds.update(skeleton, this.ready);


        // Applied after loading, so skeletonData's height and width are multiplied by scale here.
        this.skeletonData.setHeight(skeletonData.getHeight() * scale);
        this.skeletonData.setWidth(skeletonData.getWidth() * scale);

    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, com.esotericsoftware.spine.SkeletonRenderer renderer) {
        renderer.draw(batch, skeleton);
    }

    @Override
    public void dispose() {
        // Only the animation state is cleared; the atlas and skeleton data are not released here.
        this.animationState.clearTracks();
        this.animationState.clearListeners();
        this.animationState.clearListenerNotifications();
    }

    public void setAlpha(float alpha) {
        setAlpha(alpha, true);
    }

    /**
     * Order per frame: update(delta), the mixer applies animations, updateWorldTransform(), then the bounds are updated from the
     * updated skeleton.
     */
    public void step(float delta) {
        this.skeleton.update(delta);

        this.mixer.apply(skeleton, delta);

        this.skeleton.updateWorldTransform();

        if (bounds != null)
            bounds.update(skeleton, this.ready);
    }

    /**
     * Example: height 200 and scale 0.5 give 100.
     */
    public float getScaledHeight(float scale) {
        return getHeight() * scale;
    }

    public float getAlpha() {
        // Read from the skeleton color's a channel, which setAlpha keeps equal to the rgb values.
        return skeleton.getColor().a;
    }

    public com.esotericsoftware.spine.AnimationStateData getStateData() {
        return animationState.getData();
    }

    public float getWidth() {
        return bounds != null ? bounds.getWidth() : skeletonData.getWidth();
    }

    public float getHeight() {
        return bounds != null ? bounds.getHeight() : skeletonData.getHeight();
    }

    /**
     * Clears tracks, listeners and pending listener notifications, then sets the mixer's
     * activeIndex through setActiveIndex to its current value.
     */
    public void reset() {
        animationState.clearTracks();
        animationState.clearListeners();
        animationState.clearListenerNotifications();
        setActiveIndex(mixer.activeIndex);
    }

    public void setAnimation(String animationName, boolean immediately) {
        this.mixer.setAnimation(animationName, immediately);
    }

    public void setActiveIndex(int index) {
        this.mixer.activeIndex = index;
    }

    public void setAlpha(float alpha, boolean isGameplay) {
        Color color = skeleton.getColor();
        // All four channels get alpha, so rgb darkens too: alpha 0.5 gives (0.5, 0.5, 0.5, 0.5).
        color.set(alpha, alpha, alpha, alpha);
        skeleton.setColor(color);
    }
}
