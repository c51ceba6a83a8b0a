/*
 * Wraps one Spine skeleton loaded from a JSON file and optionally ties it to static Box2D bodies.
 * The constructor builds the file path from static prefix and base-path settings, reads the
 * skeleton data, creates the animation state and skeleton, and, when a Box2D world is passed,
 * creates one body per body or physics attachment. update advances the animation, recomputes bone
 * world transforms and bounding boxes, then moves each body to its bone. setAnimation and
 * addAnimation share a nextTrack counter and attach a listener that forwards events and track ends
 * to the current listener fields. As a pooled object, reset parks and clears the model, while
 * dispose destroys the bodies and makes update and draw no-ops until activate is called.
 */
package my.altenor.models;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.Slot;

import my.altenor.CoreConfig;

import unnamed.PhysicsAttachment;
import unnamed.BodyAttachment;
import com.badlogic.gdx.files.FileHandle;

public class SpineModel implements Pool.Poolable, Disposable {
    /**
     * Only chooses Gdx.files.local over Gdx.files.internal for the skeleton file; the file is
     * still parsed with SkeletonJson either way.
     */
    public static boolean binaryMode = false;
    /**
     * Track index for the next addAnimation call. setAnimation sets it to 1 after playing on track
     * 0, and each addAnimation takes the current value and increments it.
     */
    public int nextTrack = 0;
    public TextureAtlas atlas;
    public com.esotericsoftware.spine.SkeletonData skeletonData;
    public com.esotericsoftware.spine.AnimationStateData stateData;
    public com.esotericsoftware.spine.AnimationState animationState;
    public Skeleton skeleton;
    public SkeletonBounds skeletonBounds;
    public SkeletonRendererDebug debugRenderer;
    /**
     * Both listener fields are read when a track event fires, not when the track is created, so
     * replacing them also affects tracks already playing.
     */
    protected EventListener eventListener;
    protected EndListener endListener;
    protected boolean useBoundingBox = true;
    protected boolean clipEnabled = true;
    /**
     * True only when the constructor received a Box2D world. It gates body creation and the
     * per-frame body sync in update.
     */
    protected boolean updateBox2D = false;
    /**
     * Static and shared by every model, and created on first construction. The draw methods rely
     * on it already being set.
     */
    private static SkeletonRenderer sharedRenderer;
    /**
     * Static settings are read only in the constructor, so they must be set before a model is
     * built to affect its path.
     */
    private static boolean useSkeletonPrefix = true;
    private static String basePath = "";
    /**
     * Bodies created for this model. dispose destroys them through their own world and then
     * empties the list.
     */
    private final Array<Body> bodies = new Array<>();
    private float scale;
    private String skeletonPath;

    /**
     * When false, update and draw return at once. It is cleared by dispose and set again by
     * activate.
     */
    private boolean active;

    /**
     * @param useBoundingBox specify this if need to use BoundingBox feature
     * @param advance        specify this if need to set first frame of animation
     */
    public SpineModel(TextureAtlas atlas,
                      String path,
                      float scale,
                      boolean useBoundingBox,
                      boolean advance,
                      World world,
                      Object userData,
                      float shapeSize) {
        // Delegates with setBodySprite false, so with a world, bounding-box attachments, not
        // region attachments, become physics bodies.
        this(atlas, path, scale, useBoundingBox, advance, world, userData, shapeSize, false);
    }

    /**
     * @param useBoundingBox specify this if need to use BoundingBox feature
     * @param advance        specify this if need to set first frame of animation
     */
    public SpineModel(TextureAtlas atlas, String skeletonName, float scale, boolean useBoundingBox,
                      boolean advance) {
        // Passes no world, so no bodies are created and no Box2D syncing happens.
        this(atlas, skeletonName, scale, useBoundingBox, advance, null, null, 0);
    }

    public SpineModel(TextureAtlas atlas, String path, float scale) {
        this(atlas, path, scale, true, true);
    }

    /**
     * @param useBoundingBox use BoundingBoxAttachment for getting width and height
     * @param advance        need for getting default width and height
     * @param world          Box2d world, pass if you need physical interactions
     * @param userData       user data set on the created bodies
     * @param shapeSize      size of shapes: physics or body
     */
    public SpineModel(TextureAtlas atlas,
                      String jsonName,
                      float scale,
                      boolean useBoundingBox,
                      boolean advance,
                      World world,
                      Object userData,
                      float shapeSize,
                      boolean setBodySprite) {
        active = true;
        this.scale = scale;
        this.useBoundingBox = useBoundingBox;
        if (world != null)
            updateBox2D = true;
        this.atlas = atlas;
        com.esotericsoftware.spine.SkeletonJson json;

        // With a world, a custom loader makes the JSON reader produce BodyAttachment or
        // PhysicsAttachment objects, which createBodies and update look for.
        if (!updateBox2D)
            json = new com.esotericsoftware.spine.SkeletonJson(this.atlas);
        else
            json = createAttachmentLoader(this.atlas, setBodySprite);
        json.setScale(this.scale);
        // For jsonName "hero", with the prefix on and basePath "assets", this gives
        // "assets/spines/skeleton_hero.json". With basePath "" and the prefix off, it gives
        // "spines/hero.json".
        String prefix = "spines/";
        if (useSkeletonPrefix)
            prefix += "skeleton_";
        String jsonPath = prefix + jsonName + ".json";
        skeletonPath = (basePath.equals("") ? "" : basePath + "/") + jsonPath;
        FileHandle file;
        if (!binaryMode)
            file = com.badlogic.gdx.Gdx.files.internal(skeletonPath);
        else
            file = com.badlogic.gdx.Gdx.files.local(skeletonPath);

        // Fails before parsing, and the message carries the full resolved path.
        if (!file.exists())
            throw new RuntimeException("Wrong spine: " + skeletonPath);
        skeletonData = json.readSkeletonData(file);
        sharedRenderer = getSharedRenderer();
        stateData = new com.esotericsoftware.spine.AnimationStateData(skeletonData);
        animationState = new com.esotericsoftware.spine.AnimationState(stateData);
        skeleton = new Skeleton(skeletonData);
        skeletonBounds = new SkeletonBounds();
        com.esotericsoftware.spine.SkeletonData data = skeletonData;
        // getWidth and getHeight return these values when bounding boxes are off. For example,
        // width 200 at scale 0.5 is stored as 100.
        data.setHeight(data.getHeight() * scale);
        data.setWidth(data.getWidth() * scale);
        // Places the skeleton far off-screen until the caller positions it.
        skeleton.setX(-999999f);
        skeleton.setY(-999999f);
        // Runs after the skeleton exists because createBodies walks the skeleton's slots and their
        // current attachments.
        if (world != null)
            bodies.addAll(createBodies(world, userData, shapeSize));
        // One 1/60 s update poses the skeleton so sizes and bounds are available right away. With
        // useBoundingBox on and no bounding-box attachment, that update throws.
        if (advance) {
            advanceFrame();
            if (useBoundingBox)
                skeletonBounds.update(skeleton, clipEnabled);
        }
    }

    protected Array<Body> createBodies(World world,
                                   Object userData,
                                   float shapeSize) {
        // Precondition: the model must have been built with a world.
        if (!updateBox2D)
            throw new IllegalStateException("updateBox2D is false.");

        Vector2 vec = new Vector2();

        PolygonShape shape;
        Body body;
        Array<Body> out = new Array<>();
        // Slots whose current attachment is of neither type, including slots with no attachment,
        // get no body.
        for (Slot slot : skeleton.getSlots()) {
            if (!(slot.getAttachment() instanceof BodyAttachment) &&
                    !(slot.getAttachment() instanceof PhysicsAttachment))
                continue;
            // Each slot gets a new shape, which is disposed once its fixture is made, since Box2D
            // copies the shape into the fixture.
            shape = new PolygonShape();
            if (slot.getAttachment() instanceof BodyAttachment) {
                BodyAttachment bodyAttachment = (BodyAttachment) slot.getAttachment();
                // last argument: rotation converted from degrees to radians
                shape.setAsBox(
                        (bodyAttachment.getWidth() / 2) *
                                bodyAttachment.getScaleX() * shapeSize,
                        (bodyAttachment.getHeight() / 2) *
                                bodyAttachment.getScaleY() * shapeSize,
                        vec.set(bodyAttachment.getX(), bodyAttachment.getY()),
                        bodyAttachment.getRotation() * 0.017453292f);
                BodyDef bodyDef = new BodyDef();
                // Static bodies are never moved by the simulation; update repositions them with
                // setTransform each frame.
                bodyDef.type = BodyDef.BodyType.StaticBody;
                bodyAttachment.body = world.createBody(bodyDef);
                body = bodyAttachment.body;

                body.createFixture(shape, 1);
                out.add(body);
                if (userData != null)
                    body.setUserData(userData);
                shape.dispose();
            } else {
                PhysicsAttachment physicsAttachment = (PhysicsAttachment) slot.getAttachment();
                // The attachment's vertex array is used as the polygon as is; shapeSize does not
                // apply to physics attachments.
                shape.set(physicsAttachment.getVertices());
                BodyDef bodyDef = new BodyDef();
                bodyDef.type = BodyDef.BodyType.StaticBody;
                physicsAttachment.body = world.createBody(bodyDef);
                body = physicsAttachment.body;
                body.createFixture(shape, 1);
                out.add(body);
                if (userData != null)
                    body.setUserData(userData);
                shape.dispose();
            }
        }
        return out;
    }

    /**
     * Lazily creates the renderer shared by all models.
     */
    public static SkeletonRenderer getSharedRenderer() {
        if (sharedRenderer == null)
            sharedRenderer = new SkeletonRenderer();
        return sharedRenderer;
    }

    /**
     * if true will adding prefix `skeleton_` to skeleton name for finding file.
     * Default value is true.
     */
    public static void setUseSkeletonPrefix(boolean flag) {
        useSkeletonPrefix = flag;
    }

    public static void setBasePath(String basePath) {
        SpineModel.basePath = basePath;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public TrackEntry playAnimation(String animationName) {
        return setAnimation(animationName, false);
    }

    @Override
    public void dispose() {
        for (Body body : bodies) {
            // Each body is destroyed through the world it belongs to. Clearing the list afterwards
            // means a second dispose destroys nothing.
            body.getWorld().destroyBody(body);
        }
        bodies.clear();
        active = false;
    }

    public void setX(float x) {
        skeleton.setX(x);
    }

    public void setY(float y) {
        skeleton.setY(y);
    }

    /**
     * @param delta time of current frame
     * @see #advanceFrame()
     */
    public void update(float delta) {
        if (!active)
            return;
        // Order matters: time advances first, then the animation is applied, then world transforms
        // are computed, so bounds and bone world positions below reflect the new pose.
        skeleton.update(delta);

        animationState.update(delta);
        animationState.apply(skeleton);

        skeleton.updateWorldTransform();
        if (useBoundingBox) {
            skeletonBounds.update(skeleton, clipEnabled);
            // Requires at least one bounding-box attachment in the skeleton whenever
            // useBoundingBox is on; otherwise every update throws.
            if (skeletonBounds.getBoundingBoxes().size == 0)
                throw new IllegalStateException(
                        "You forgot create BoundingBox inside Spine skeleton.");
        }
        if (updateBox2D) {
            Body body;
            for (Slot slot : skeleton.getSlots()) {
                if (!(slot.getAttachment() instanceof BodyAttachment) &&
                        !(slot.getAttachment() instanceof PhysicsAttachment))
                    continue;
                if (slot.getAttachment() instanceof BodyAttachment) {
                    body = ((BodyAttachment) slot.getAttachment()).body;
                } else {
                    body = ((PhysicsAttachment) slot.getAttachment()).body;
                }
                // Attachments that got no body, for example ones not on a slot when createBodies
                // ran, are skipped.
                if (body == null)
                    continue;
                // bone rotation converted from degrees to radians
                body.setTransform(
                        slot.getBone().getWorldX(),
                        slot.getBone().getWorldY(),
                        slot.getBone().getRotation() * 0.017453292f);
            }
        }
    }

    /**
     * Resets position, animation tracks and skeleton state.
     */
    @Override
    public void reset() {
        // Parks the pooled model off-screen before tracks and pose are reset.
        setPosition(-99999, -99999);
        clearTracks();
        animationState.clearListeners();
        // Restores full opacity in case the skeleton was faded while in use.
        skeleton.getColor().a = 1;
        skeleton.setToSetupPose();
        for (Body body : bodies) {
            // Bodies follow the parked position but keep their current angle.
            body.setTransform(getX(), getY(), body.getAngle());
        }
    }

    public void clearTracks() {
        animationState.clearTracks();
        nextTrack = 0;
    }

    protected void addAnimationListener(TrackEntry t) {
        // Only event and end callbacks do anything. They look up the listener fields at call time
        // and do nothing when the field is null.
        t.setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateListener() {
            @Override
            public void event(TrackEntry trackEntry, Event event) {
                EventListener list = eventListener;
                if (list != null) {
                    list.onEvent(event);
                }
            }

            @Override
            public void complete(TrackEntry trackEntry) {

            }

            @Override
            public void interrupt(TrackEntry trackEntry) {

            }

            @Override
            public void end(TrackEntry trackEntry) {
                EndListener end = endListener;
                if (end != null) {
                    end.run();
                }
            }

            @Override
            public void dispose(TrackEntry trackEntry) {

            }

            @Override
            public void start(TrackEntry trackEntry) {

            }
        });
    }

    public void activate() {
        active = true;
    }

    public String getSkeletonPath() {
        return skeletonPath;
    }

    public float getWidth() {
        // With bounding boxes, the size comes from the last skeletonBounds.update; otherwise it
        // comes from the scaled data size set in the constructor.
        return useBoundingBox ? skeletonBounds.getWidth() : skeletonData.getWidth();
    }

    public float getHeight() {
        return useBoundingBox ? skeletonBounds.getHeight() : skeletonData.getHeight();
    }

    public float getX() {
        return skeleton.getX();
    }

    public float getY() {
        return skeleton.getY();
    }

    /**
     * Advances the animation by 1/60 second.
     */
    public void advanceFrame() {
        // Goes through update, so it does nothing while the model is inactive.
        update(1 / 60f);
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        if (!active)
            return;
        // The debug pass runs after the skeleton is drawn, so the overlay appears on top of it.
        sharedRenderer.draw(batch, skeleton);
        drawDebug(batch);
    }

    public void draw(com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch) {
        if (!active)
            return;
        sharedRenderer.draw(batch, skeleton);
        drawDebug(batch);
    }

    public TrackEntry setAnimation(String name, boolean loop) {
        if (skeletonData.findAnimation(name) == null)
            throw new IllegalArgumentException("Cannot find animation: " + name);
        // Tracks above 0 stop looping so their current animations finish rather than repeat. With
        // nextTrack 3, tracks 1 and 2 are changed and track 0 is then replaced.
        for (int index = 1; index < nextTrack; index++) {
            animationState.getCurrent(index).setLoop(false);
        }
        nextTrack = 0;
        // Post-increment plays on track 0 and leaves nextTrack at 1 for the next addAnimation.
        TrackEntry track = animationState.setAnimation(nextTrack++, name, loop);
        addAnimationListener(track);
        return track;
    }

    public TrackEntry addAnimation(String name) {
        return addAnimation(name, false);
    }

    public void setMix(String nameFrom, String nameTo, float duration) {
        // Unknown names are ignored here, unlike setAnimation and addAnimation, which throw.
        if (findAnimation(nameFrom) == null || findAnimation(nameTo) == null)
            return;
        stateData.setMix(findAnimation(nameFrom), findAnimation(nameTo), duration);
    }

    public Animation findAnimation(String animationName) {
        return skeletonData.findAnimation(animationName);
    }

    public TrackEntry addAnimation(String name, boolean loop) {
        if (skeletonData.findAnimation(name) == null)
            throw new IllegalArgumentException("Cannot find animation: " + name);
        // Each call uses a new track index, so animations are layered on separate tracks rather
        // than queued on one. After setAnimation, the first addAnimation uses track 1 and the next
        // uses track 2, with no delay.
        TrackEntry track = animationState.addAnimation(nextTrack++, skeletonData.findAnimation(name), loop, 0);
        addAnimationListener(track);
        return track;
    }

    public void setPosition(int x, int y) {
        skeleton.setPosition(x, y);
    }

    public void setPosition(float x, float y) {
        skeleton.setPosition(x, y);
    }

    protected void drawDebug(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Because it ends and restarts the batch, this must run between batch.begin and batch.end.
        // The debug renderer is created on first use.
        if (CoreConfig.debug) {
            if (debugRenderer == null)
                debugRenderer = new SkeletonRendererDebug();
            batch.end();
            debugRenderer.draw(skeleton);
            batch.begin();
        }
    }

    private com.esotericsoftware.spine.SkeletonJson createAttachmentLoader(TextureAtlas atlas, boolean setBodySprite) {
        com.esotericsoftware.spine.attachments.AtlasAttachmentLoader attachmentLoader;
        // Only one kind becomes physics: region attachments become BodyAttachment when
        // setBodySprite is true, otherwise bounding boxes become PhysicsAttachment.
        if (setBodySprite) {
            attachmentLoader = new com.esotericsoftware.spine.attachments.AtlasAttachmentLoader(atlas) {
                @Override
                public RegionAttachment newRegionAttachment(Skin skin, String name, String path) {
                    BodyAttachment attachment = new BodyAttachment(name);
                    // The region is looked up by the path argument. A missing region throws.
                    TextureAtlas.AtlasRegion region = atlas.findRegion(path);
                    if (region == null)
                        throw new RuntimeException("Region not found in atlas: " + attachment);
                    attachment.setRegion(region);
                    return attachment;
                }
            };
        } else
            attachmentLoader = new com.esotericsoftware.spine.attachments.AtlasAttachmentLoader(atlas) {
                @Override
                public com.esotericsoftware.spine.attachments.BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name) {
                    return new PhysicsAttachment(name);
                }
            };
        return new com.esotericsoftware.spine.SkeletonJson(attachmentLoader);
    }

    /**
     * Receives each Spine event fired by a track started through this model.
     */
    public interface EventListener {
        void onEvent(Event event);
    }

    /**
     * Runs when a track started through this model ends.
     */
    public interface EndListener {
        void run();
    }
}
