/*
 * Wraps one Spine skeleton with its animation state so it can be animated, faded, drawn and
 * hit-tested. The constructor loads skeleton data through a shared static loader, builds the
 * skeleton in its setup pose, and looks up a mesh-slot bounds object. When that object is found,
 * it supplies the size used for hit tests. update advances skeleton time, lets the track
 * controller apply animations, recomputes world transforms and then refreshes those bounds, in
 * that order.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

public class SpineActor implements com.badlogic.gdx.utils.Disposable {

    private static final SkeletonLoader skeletonLoader = new SkeletonLoader();
    private static final SpineSlotFinder controllerFactory = new SpineSlotFinder();
    public final String skeletonName;
    public final com.esotericsoftware.spine.SkeletonData skeletonData;
    public final com.esotericsoftware.spine.Skeleton skeleton;
    public final com.esotericsoftware.spine.AnimationState animationState;
    public final AnimationController trackHandler;
    private final Circle bounds = new Circle();
    private final com.esotericsoftware.spine.SkeletonBounds boneController;

    private  boolean  needsUpdate = true;


    public SpineActor(com.badlogic.gdx.graphics.g2d.TextureAtlas atlas, com.badlogic.gdx.files.FileHandle skeletonFile, float scale) {
        new Rectangle();
        new Rectangle();
        // A missing file fails here with IllegalArgumentException instead of failing during
        // loading.
        if (!skeletonFile.exists()) {
            throw new IllegalArgumentException("Wrong skeleton file: " + skeletonFile);
        }
        skeletonName = skeletonFile.nameWithoutExtension();
        skeletonData = skeletonLoader.loadSkeleton(atlas, skeletonFile, scale);
        skeleton = new com.esotericsoftware.spine.Skeleton(skeletonData);
        skeleton.updateWorldTransform();
        skeleton.setToSetupPose();
        animationState = new com.esotericsoftware.spine.AnimationState(new com.esotericsoftware.spine.AnimationStateData(skeletonData));

        trackHandler = new AnimationController(animationState);
        this.boneController = controllerFactory.findMeshSlot(skeleton, skeletonData);
        if (this.boneController != null)
                this.boneController.update(skeleton,needsUpdate);
        // Width and height are scaled here, so the fallback sizes in getBoundsWidth and
        // getBoundsHeight are in scaled units.
        skeletonData.setHeight(skeletonData.getHeight()*scale);
        skeletonData.setWidth(skeletonData.getWidth()*scale);
    }

    public SpineActor(com.badlogic.gdx.graphics.g2d.TextureAtlas atlas, String skeletonPath, float  scale) {
        // The path is resolved as a local file.
        this(atlas, com.badlogic.gdx.Gdx.files.local(skeletonPath),scale);
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, com.esotericsoftware.spine.SkeletonRenderer renderer) {
        renderer.draw(batch, skeleton);
    }

    @Override
    public void dispose() {
        // Only the animation state is cleared here; the atlas and the skeleton data are left
        // untouched.
        animationState.clearTracks();
        animationState.clearListeners();
        animationState.clearListenerNotifications();
    }


    public void fadeTo(float targetAlpha) {
        setAlpha(targetAlpha, true);
    }

    public void update(float delta) {
        skeleton.update(delta);
        trackHandler.animate(skeleton, delta);
        // World transforms are recomputed after the animation is applied, so the bounds update
        // reads the new pose.
        skeleton.updateWorldTransform();

        if (this.boneController != null) {
            this.boneController.update(skeleton,needsUpdate);
        }
    }

    public float getAlpha() {
        return skeleton.getColor().a;
    }

    public com.esotericsoftware.spine.AnimationStateData getStateData() {
        return animationState.getData();
    }

    public float getBoundsWidth() {
        return this.boneController != null ? this.boneController.getWidth() : skeletonData.getWidth();
    }
    public float getBoundsHeight() {
        return this.boneController != null ? this.boneController.getHeight() : skeletonData.getHeight();
    }

    public void playAnimation(String animationName, boolean loops) {
        trackHandler.playAnimation(animationName, loops);
    }

    public void setAlpha(float alpha, boolean unchecked) {
        Color c = skeleton.getColor();
        // All four channels get the alpha value, so 0.5 gives (0.5, 0.5, 0.5, 0.5) and the
        // skeleton darkens as it fades. fadeTo calls this method and so changes alpha at once.
        c.set(alpha, alpha, alpha, alpha);
        skeleton.setColor(c);
    }

    public boolean overlaps(Circle target) {
        // The hit circle is centred on the skeleton position, and its radius is the smaller of the
        // two bounds sizes: 120 wide by 80 high gives radius 80. containsPoint builds the same
        // circle.
        bounds.set(skeleton.getX(), skeleton.getY(),
                Math.min(getBoundsHeight(), getBoundsWidth()));
        return target.overlaps(bounds);
    }

    public boolean containsPoint(float px, float py) {
        bounds.set(skeleton.getX(), skeleton.getY(),
                Math.min(getBoundsHeight(), getBoundsWidth()));


        return bounds.contains(px, py);
    }
}
