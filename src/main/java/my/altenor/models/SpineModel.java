package my.altenor.models;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.b;
import com.badlogic.gdx.utils.e0;
import com.badlogic.gdx.utils.m;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.a.g;
import com.esotericsoftware.spine.attachments.i;
import com.esotericsoftware.spine.e;
import com.esotericsoftware.spine.j;
import com.esotericsoftware.spine.l;
import com.esotericsoftware.spine.o;
import com.esotericsoftware.spine.p;
import com.esotericsoftware.spine.q;
import com.esotericsoftware.spine.r;

import my.altenor.CoreConfig;

import unnamed.PhysicsAttachment;
import unnamed.BodyAttachment;
import unnamed.AssetDescriptor;

/**
 * Wraps a Spine skeleton with its animation state. It can size itself from a bounding box and can
 * keep static Box2D bodies following the skeleton's slots.
 */
public class SpineModel implements e0.a, m {
    /**
     * Static: chooses which of the two file lookups opens the skeleton for every model built
     * afterwards.
     */
    public static boolean binaryMode = false;
    public int nextTrack = 0;
    public n atlas;
    public com.esotericsoftware.spine.m skeletonData;
    public com.esotericsoftware.spine.b stateData;
    public com.esotericsoftware.spine.a animationState;
    public j skeleton;
    public l skeletonBounds;
    public p debugRenderer;
    protected EventListener2 eventListener;
    protected EndListener endListener;
    protected boolean useBoundingBox = true;
    protected boolean clipEnabled = true;
    protected boolean updateBox2D = false;
    /**
     * One renderer for all models, created lazily by getSharedRenderer.
     */
    private static o sharedRenderer;
    private static boolean useSkeletonPrefix = true;
    /**
     * Empty means the skeleton path gets no directory in front of "spines/".
     */
    private static String basePath = "";
    private final b<Body> bodies = new b<>();
    private float scale;
    private String skeletonPath;

    private boolean active;

    /**
     * @param useBoundingBox specify this if need to use BoundingBox feature
     * @param advance        specify this if need to set first frame of animation
     */
    public SpineModel(n atlas,
                      String path,
                      float scale,
                      boolean useBoundingBox,
                      boolean advance,
                      World world,
                      Object userData,
                      float shapeSize) {
        this(atlas, path, scale, useBoundingBox, advance, world, userData, shapeSize, false);
    }

    /**
     * @param useBoundingBox specify this if need to use BoundingBox feature
     * @param advance        specify this if need to set first frame of animation
     */
    public SpineModel(n atlas, String skeletonName, float scale, boolean useBoundingBox,
                      boolean advance) {
        this(atlas, skeletonName, scale, useBoundingBox, advance, null, null, 0);
    }

    public SpineModel(n atlas, String path, float scale) {
        this(atlas, path, scale, true, true);
    }

    /**
     * @param useBoundingBox use BoundingBoxAttachment for getting width and height
     * @param advance        need for getting default width and height
     * @param world          Box2d world, pass if you need physical interactions
     * @param userData       user data set on the created bodies
     * @param shapeSize      size of shapes: physics or body
     */
    public SpineModel(n atlas,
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
        // A world switches on body creation, per-frame body syncing and the custom attachment
        // loader.
        if (world != null)
            updateBox2D = true;
        this.atlas = atlas;
        com.esotericsoftware.spine.n json;

        if (!updateBox2D)
            json = new com.esotericsoftware.spine.n(this.atlas);
        else
            json = createAttachmentLoader(this.atlas, setBodySprite);
        json.a(this.scale);
        String prefix = "spines/";
        if (useSkeletonPrefix)
            prefix += "skeleton_";
        String jsonPath = prefix + jsonName + ".json";
        // Example: base path "game", name "hero", prefix on gives
        // "game/spines/skeleton_hero.json".
        skeletonPath = (basePath.equals("") ? "" : basePath + "/") + jsonPath;
        AssetDescriptor file;
        if (!binaryMode)
            file = com.badlogic.gdx.d.e.b(skeletonPath);
        else
            file = com.badlogic.gdx.d.e.c(skeletonPath);

        // Fails at construction with the resolved path in the message, rather than later with a
        // null skeleton.
        if (!file.b())
            throw new RuntimeException("Wrong spine: " + skeletonPath);
        skeletonData = json.a(file);
        sharedRenderer = getSharedRenderer();
        stateData = new com.esotericsoftware.spine.b(skeletonData);
        animationState = new com.esotericsoftware.spine.a(stateData);
        skeleton = new j(skeletonData);
        skeletonBounds = new l();
        com.esotericsoftware.spine.m data = skeletonData;
        data.b(data.g() * scale);
        data.a(data.b() * scale);
        // Starts far from the origin so nothing shows at 0,0 before the caller positions the
        // model.
        skeleton.a(-999999f);
        skeleton.b(-999999f);
        // Bodies need the skeleton, so they are built only after it exists.
        if (world != null)
            createBodies(world, userData, shapeSize);
        // One 1/60 s step gives the skeleton a posed frame, so width, height and body positions
        // are meaningful right away.
        if (advance) {
            advanceFrame();
            if (useBoundingBox)
                skeletonBounds.a(skeleton, clipEnabled);
        }
    }

    /**
     * Builds one static body per slot whose current attachment is a BodyAttachment or
     * PhysicsAttachment. Each body is stored on its attachment so update can move it. Throws if no
     * world was given at construction.
     */
    protected b<Body> createBodies(World world,
                                   Object userData,
                                   float shapeSize) {
        if (!updateBox2D)
            throw new IllegalStateException("updateBox2D is false.");

        Vector2 vec = new Vector2();

        PolygonShape shape;
        Body body;
        b<Body> out = new b<>();
        for (r slot : skeleton.f()) {
            if (!(slot.a() instanceof BodyAttachment) &&
                    !(slot.a() instanceof PhysicsAttachment))
                continue;
            shape = new PolygonShape();
            if (slot.a() instanceof BodyAttachment) {
                BodyAttachment bodyAttachment = (BodyAttachment) slot.a();
                // last argument: rotation converted from degrees to radians
                shape.a(
                        (bodyAttachment.i() / 2) *
                                bodyAttachment.f() * shapeSize,
                        (bodyAttachment.c() / 2) *
                                bodyAttachment.g() * shapeSize,
                        vec.set(bodyAttachment.j(), bodyAttachment.k()),
                        bodyAttachment.e() * 0.017453292f);
                BodyDef bodyDef = new BodyDef();
                // Static, because update places the body from the skeleton every frame instead of
                // letting physics move it.
                bodyDef.a = BodyDef.BodyType.StaticBody;
                bodyAttachment.body = world.a(bodyDef);
                body = bodyAttachment.body;

                body.a(shape, 1);
                out.add(body);
                if (userData != null)
                    body.a(userData);
                shape.a();
            } else {
                PhysicsAttachment physicsAttachment = (PhysicsAttachment) slot.a();
                shape.a(physicsAttachment.d());
                BodyDef bodyDef = new BodyDef();
                bodyDef.a = BodyDef.BodyType.StaticBody;
                physicsAttachment.body = world.a(bodyDef);
                body = physicsAttachment.body;
                body.a(shape, 1);
                out.add(body);
                if (userData != null)
                    body.a(userData);
                shape.a();
            }
        }
        return out;
    }

    /**
     * Lazily creates the renderer shared by all models.
     */
    public static o getSharedRenderer() {
        // Not synchronized; meant for a single rendering thread.
        if (sharedRenderer == null)
            sharedRenderer = new o();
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

    public void setEventListener(EventListener2 eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Replaces whatever is playing with a single non-looping animation.
     */
    public g playAnimation(String animationName) {
        return setAnimation(animationName, false);
    }

    @Override
    public void dispose() {
        // After dispose the model is inactive, so update and draw do nothing until activate() is
        // called.
        for (Body body : bodies) {
            body.m().b(body);
        }
        bodies.clear();
        active = false;
    }

    public void setX(float x) {
        skeleton.a(x);
    }

    public void setY(float y) {
        skeleton.b(y);
    }

    /**
     * @param delta time of current frame
     * @see #advanceFrame()
     */
    public void update(float delta) {
        if (!active)
            return;
        skeleton.c(delta);

        animationState.a(delta);
        animationState.a(skeleton);

        skeleton.m();
        if (useBoundingBox) {
            skeletonBounds.a(skeleton, clipEnabled);
            // With useBoundingBox on, the skeleton must contain a bounding-box attachment, or
            // every update throws.
            if (skeletonBounds.a().b_3 == 0)
                throw new IllegalStateException(
                        "You forgot create BoundingBox inside Spine skeleton.");
        }
        if (updateBox2D) {
            Body body;
            for (r slot : skeleton.f()) {
                if (!(slot.a() instanceof BodyAttachment) &&
                        !(slot.a() instanceof PhysicsAttachment))
                    continue;
                if (slot.a() instanceof BodyAttachment) {
                    body = ((BodyAttachment) slot.a()).body;
                } else {
                    body = ((PhysicsAttachment) slot.a()).body;
                }
                // Skips slots whose attachment got no body, for example when the attachment
                // appeared after createBodies ran.
                if (body == null)
                    continue;
                // bone rotation converted from degrees to radians
                body.a(
                        slot.c().h(),
                        slot.c().i(),
                        slot.c().f() * 0.017453292f);
            }
        }
    }

    /**
     * Resets position, animation tracks and skeleton state.
     */
    @Override
    public void reset() {
        // Same parking idea as the constructor: the model is moved far from the origin until
        // reused. Also resets nextTrack to 0.
        setPosition(-99999, -99999);
        clearTracks();
        animationState.b();
        skeleton.b().a = 1;
        skeleton.k();
        for (Body body : bodies) {
            body.a(getX(), getY(), body.a());
        }
    }

    public void clearTracks() {
        animationState.c();
        nextTrack = 0;
    }

    protected void addAnimationListener(g t) {
        // Each listener field is read once into a local, so the null check and the call see the
        // same object.
        t.a(new com.esotericsoftware.spine.a.d() {
            @Override
            public void event(g trackEntry, e event) {
                EventListener2 list = eventListener;
                if (list != null) {
                    list.onEvent(event);
                }
            }

            @Override
            public void complete(g trackEntry) {

            }

            @Override
            public void interrupt(g trackEntry) {

            }

            @Override
            public void end(g trackEntry) {
                EndListener end = endListener;
                if (end != null) {
                    end.run();
                }
            }

            @Override
            public void dispose(g trackEntry) {

            }

            @Override
            public void start(g trackEntry) {

            }
        });
    }

    public void activate() {
        active = true;
    }

    public String getSkeletonPath() {
        return skeletonPath;
    }

    /**
     * Without a bounding box the size comes from the skeleton data and does not follow the
     * animated pose.
     */
    public float getWidth() {
        return useBoundingBox ? skeletonBounds.b() : skeletonData.b();
    }

    public float getHeight() {
        return useBoundingBox ? skeletonBounds.f() : skeletonData.g();
    }

    public float getX() {
        return skeleton.g();
    }

    public float getY() {
        return skeleton.h();
    }

    /**
     * Advances the animation by 1/60 second.
     */
    public void advanceFrame() {
        update(1 / 60f);
    }

    public void draw(com.badlogic.gdx.graphics.g2d.a batch) {
        if (!active)
            return;
        sharedRenderer.a(batch, skeleton);
        drawDebug(batch);
    }

    public void draw(com.badlogic.gdx.graphics.g2d.j batch) {
        if (!active)
            return;
        sharedRenderer.a(batch, skeleton);
        drawDebug(batch);
    }

    public g setAnimation(String name, boolean loop) {
        // Validates the name first, so a bad name leaves the current tracks untouched.
        if (skeletonData.a(name) == null)
            throw new IllegalArgumentException("Cannot find animation: " + name);
        // Tracks above 0 opened by addAnimation are handled before playback restarts on track 0.
        for (int index = 1; index < nextTrack; index++) {
            animationState.b(index).a(false);
        }
        nextTrack = 0;
        // After this nextTrack is 1. Example: setAnimation and then two addAnimation calls leave
        // nextTrack at 3.
        g track = animationState.a(nextTrack++, name, loop);
        addAnimationListener(track);
        return track;
    }

    public g addAnimation(String name) {
        return addAnimation(name, false);
    }

    public void setMix(String nameFrom, String nameTo, float duration) {
        // Unlike setAnimation and addAnimation, an unknown name here is ignored silently.
        if (findAnimation(nameFrom) == null || findAnimation(nameTo) == null)
            return;
        stateData.a(findAnimation(nameFrom), findAnimation(nameTo), duration);
    }

    public Animation findAnimation(String animationName) {
        return skeletonData.a(animationName);
    }

    public g addAnimation(String name, boolean loop) {
        if (skeletonData.a(name) == null)
            throw new IllegalArgumentException("Cannot find animation: " + name);
        // Takes the next free track index, so each added animation gets its own track rather than
        // queueing on one.
        g track = animationState.a(nextTrack++, skeletonData.a(name), loop, 0);
        addAnimationListener(track);
        return track;
    }

    public void setPosition(int x, int y) {
        skeleton.a(x, y);
    }

    public void setPosition(float x, float y) {
        skeleton.a(x, y);
    }

    /**
     * Debug shapes are drawn only when CoreConfig.debug is set. The batch is ended and begun again
     * around them, so it must be between begin and end when draw is called.
     */
    protected void drawDebug(com.badlogic.gdx.graphics.g2d.a batch) {
        if (CoreConfig.debug) {
            if (debugRenderer == null)
                debugRenderer = new p();
            batch.end();
            debugRenderer.a(skeleton);
            batch.begin();
        }
    }

    /**
     * With setBodySprite, the overridden method turns every loaded attachment into a
     * BodyAttachment with an atlas region. Otherwise the other override returns a
     * PhysicsAttachment.
     */
    private com.esotericsoftware.spine.n createAttachmentLoader(n atlas, boolean setBodySprite) {
        com.esotericsoftware.spine.attachments.a attachmentLoader;
        if (setBodySprite) {
            attachmentLoader = new com.esotericsoftware.spine.attachments.a(atlas) {
                @Override
                public i a(q skin, String name, String path) {
                    BodyAttachment attachment = new BodyAttachment(name);
                    // The region is looked up by a value of the new attachment, not by the path
                    // argument. A missing region throws.
                    n.a region = atlas.c(attachment.a());
                    if (region == null)
                        throw new RuntimeException("Region not found in atlas: " + attachment);
                    attachment.a(region);
                    return attachment;
                }
            };
        } else
            attachmentLoader = new com.esotericsoftware.spine.attachments.a(atlas) {
                @Override
                public com.esotericsoftware.spine.attachments.d c(q skin, String name) {
                    return new PhysicsAttachment(name);
                }
            };
        return new com.esotericsoftware.spine.n(attachmentLoader);
    }

    public interface EventListener2 {
        void onEvent(e event);
    }

    public interface EndListener {
        void run();
    }
}
