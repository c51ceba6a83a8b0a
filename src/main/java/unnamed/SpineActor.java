package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

/**
 * Wraps one Spine skeleton and its animation state. boneController may be null, and every use
 * checks for that.
 */
public class SpineActor implements com.badlogic.gdx.utils.m {

    private static final SkeletonLoader skeletonLoader = new SkeletonLoader();
    private static final SpineSlotFinder controllerFactory = new SpineSlotFinder();
    public final String skeletonName;
    public final com.esotericsoftware.spine.m skeletonData;
    public final com.esotericsoftware.spine.j skeleton;
    public final com.esotericsoftware.spine.a animationState;
    public final AnimationController trackHandler;
    private final Circle bounds = new Circle();
    private final com.esotericsoftware.spine.l boneController;

    private  boolean  needsUpdate = true;


    public SpineActor(com.badlogic.gdx.graphics.g2d.n atlas, AssetDescriptor skeletonFile, float scale) {
        new Rectangle();
        new Rectangle();
        // Rejects a missing file before anything is loaded.
        if (!skeletonFile.exists()) {
            throw new IllegalArgumentException("Wrong skeleton file: " + skeletonFile);
        }
        skeletonName = skeletonFile.getName();
        skeletonData = skeletonLoader.loadSkeleton(atlas, skeletonFile, scale);
        skeleton = new com.esotericsoftware.spine.j(skeletonData);
        skeleton.m();
        skeleton.i();
        animationState = new com.esotericsoftware.spine.a(new com.esotericsoftware.spine.b(skeletonData));

        trackHandler = new AnimationController(animationState);
        this.boneController = controllerFactory.findMeshSlot(skeleton, skeletonData);
        // Applied once here so the controller takes effect before the first update.
        if (this.boneController != null)
                this.boneController.a(skeleton,needsUpdate);
        skeletonData.b(skeletonData.g()*scale);
        skeletonData.a(skeletonData.b()*scale);
    }

    public SpineActor(com.badlogic.gdx.graphics.g2d.n atlas, String skeletonPath, float  scale) {
        this(atlas, com.badlogic.gdx.d.e.c(skeletonPath),scale);
    }

    public void draw(com.badlogic.gdx.graphics.g2d.a batch, com.esotericsoftware.spine.o renderer) {
        renderer.a(batch, skeleton);
    }

    @Override
    public void dispose() {
        animationState.a();
        animationState.b();
        animationState.c();
    }


    public void fadeTo(float targetAlpha) {
        setAlpha(targetAlpha, true);
    }

    /**
     * The controller runs last, after the animation steps, on the same skeleton.
     */
    public void update(float delta) {
        skeleton.c(delta);
        trackHandler.animate(skeleton, delta);
        skeleton.m();

        if (this.boneController != null) {
            this.boneController.a(skeleton,needsUpdate);
        }
    }

    public float getAlpha() {
        return skeleton.b().a;
    }

    public com.esotericsoftware.spine.b getStateData() {
        return animationState.d();
    }

    /**
     * Falls back to skeletonData when no controller was found; the height works the same way.
     */
    public float getBoundsWidth() {
        return this.boneController != null ? this.boneController.b() : skeletonData.b();
    }
    public float getBoundsHeight() {
        return this.boneController != null ? this.boneController.f() : skeletonData.g();
    }

    public void playAnimation(String animationName, boolean loops) {
        trackHandler.playAnimation(animationName, loops);
    }

    /**
     * Writes alpha into all four channels, so any earlier tint is lost: 0.5 gives (0.5, 0.5, 0.5,
     * 0.5).
     */
    public void setAlpha(float alpha, boolean unchecked) {
        Color c = skeleton.b();
        c.set(alpha, alpha, alpha, alpha);
        skeleton.a(c);
    }

    /**
     * The one circle field is overwritten on every call here and in containsPoint. Its radius is
     * the smaller bound: 80 by 120 gives 80.
     */
    public boolean overlaps(Circle target) {
        bounds.set(skeleton.g(), skeleton.h(),
                Math.min(getBoundsHeight(), getBoundsWidth()));
        return target.overlaps(bounds);
    }

    public boolean containsPoint(float px, float py) {
        bounds.set(skeleton.g(), skeleton.h(),
                Math.min(getBoundsHeight(), getBoundsWidth()));


        return bounds.contains(px, py);
    }
}
