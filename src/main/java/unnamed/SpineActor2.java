package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;

/**
 * Wraps a skeleton loaded from skeletonFile, with its animation state, mixer and an optional
 * physics attachment.
 */
public class SpineActor2 implements com.badlogic.gdx.utils.m {

    private static final SkeletonLoaderFactory skeletonLoader = new SkeletonLoaderFactory();

    private static final SkinAttachmentFinder attachmentFinder = new SkinAttachmentFinder();

    private boolean ready = true;

    public final com.esotericsoftware.spine.m skeletonData;
    public final com.esotericsoftware.spine.j skeletonx;

    private final com.esotericsoftware.spine.a animationState;

    private final AnimationMixer mixer;

    private final com.esotericsoftware.spine.l physics;

    public SpineActor2(com.badlogic.gdx.graphics.g2d.n atlas, AssetDescriptor skeletonFile, float scale) {

        new Rectangle();
        new Rectangle();

        // Files failing b() are rejected before anything is loaded.
        if (!skeletonFile.b())
            throw new IllegalArgumentException("Wrong skeleton file: " + skeletonFile);

        this.skeletonData = skeletonLoader.loadSkeleton(atlas, skeletonFile, scale);

        this.skeletonx = new com.esotericsoftware.spine.j(skeletonData);

        this.skeletonx.m();
        this.skeletonx.i();

        this.animationState = new com.esotericsoftware.spine.a(new com.esotericsoftware.spine.b(skeletonData));
        this.mixer = new AnimationMixer(animationState);

        // May be null. getWidth and getHeight then fall back to skeletonData values, and physics
        // updates are skipped.
        this.physics = attachmentFinder.findMeshAttachment(skeletonx, skeletonData);

        if (physics != null)
            this.physics.a(skeletonx, this.ready);


        // Applied after loading, so skeletonData's b and g values are multiplied by scale here.
        this.skeletonData.b(skeletonData.g() * scale);
        this.skeletonData.a(skeletonData.b() * scale);

    }

    public void draw(com.badlogic.gdx.graphics.g2d.a batch, com.esotericsoftware.spine.o renderer) {
        renderer.a(batch, skeletonx);
    }

    @Override
    public void dispose() {
        // Same three calls as reset(), without restoring the mixer index.
        this.animationState.a();
        this.animationState.b();
        this.animationState.c();
    }

    public void update(float delta) {
        setAlpha(delta, true);
    }

    /**
     * Order per frame: c(delta), the mixer applies animations, m(), then physics works on the
     * updated skeleton.
     */
    public void step(float delta) {
        this.skeletonx.c(delta);

        this.mixer.apply(skeletonx, delta);

        this.skeletonx.m();

        if (physics != null)
            physics.a(skeletonx, this.ready);
    }

    /**
     * Example: height 200 and scale 0.5 give 100.
     */
    public float getScaledHeight(float scale) {
        return getHeight() * scale;
    }

    public float getAlpha() {
        return skeletonx.b().a;
    }

    public com.esotericsoftware.spine.b getActiveTrack() {
        return animationState.d();
    }

    public float getWidth() {
        return physics != null ? physics.b() : skeletonData.b();
    }

    public float getHeight() {
        return physics != null ? physics.f() : skeletonData.g();
    }

    public void reset() {
        animationState.a();
        animationState.b();
        animationState.c();
        // Reassigns the mixer's current index after the state calls.
        setActiveIndex(mixer.activeIndex);
    }

    public void setAnimation(String animationName, boolean immediately) {
        this.mixer.setAnimation(animationName, immediately);
    }

    public void setActiveIndex(int index) {
        this.mixer.activeIndex = index;
    }

    public void setAlpha(float alpha, boolean isGameplay) {
        Color color = skeletonx.b();
        // All four channels get the same value, e.g. 0.5 gives (0.5, 0.5, 0.5, 0.5).
        color.set(alpha, alpha, alpha, alpha);
        skeletonx.a(color);
    }
}
