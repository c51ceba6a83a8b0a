/*
 * Recomputes each entity's BoundsComponent every tick from what it draws. For a texture it takes
 * the region's pixel size times scale and sizeFactor, floors it, converts it with meterPerPixel
 * and anchors it at the transform position; for a Spine model it takes the model's width, height
 * and position times sizeFactor. In both cases the origin fraction and offset shift the rectangle
 * from that anchor. BasicInputSystem hit-tests against these rectangles.
 */
package my.altenor.artemis.systems;

import com.artemis.Aspect;
import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.MathUtils;

import my.altenor.artemis.components.BoundsComponent;
import my.altenor.artemis.components.SpineComponent;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.components.TransformComponent;

import unnamed.ComponentMappers2;

public class BoundsSystem extends BaseSystem {

    @Wire(name = "mappers")
    private ComponentMappers2 MAPPERS;

    protected EntitySubscription texturesSub;
    protected EntitySubscription spinesSub;
    /**
     * Converts pixel sizes to world units for texture bounds only; 1 leaves them in pixels, and
     * Spine bounds ignore it.
     */
    protected float meterPerPixel = 1.f;

    @Override
    public void initialize() {
        texturesSub     = world.getAspectSubscriptionManager().get(Aspect.all(BoundsComponent.class, TransformComponent.class, TextureComponent.class));
        spinesSub       = world.getAspectSubscriptionManager().get(Aspect.all(BoundsComponent.class, TransformComponent.class, SpineComponent.class));
    }

    @Override
    protected void processSystem() {

        {
            int[] ids = texturesSub.getEntities().getData();
            int len = texturesSub.getEntities().size();

            for (int i = 0; i < len; i++) {
                updateTexture(ids[i]);
            }

        }


        {
            // Runs after the texture pass, so an entity with both a texture and a Spine component
            // ends up with the Spine-derived bounds.
            int[] ids = spinesSub.getEntities().getData();
            int len   = spinesSub.getEntities().size();
            for (int i = 0; i < len; i++) {
                updateSpine(ids[i]);
            }

        }


    }

    /**
     * Returns this so it can be chained when the system is set up.
     */
    public BoundsSystem setMeterPerPixel(float meterPerPixel) {
        this.meterPerPixel = meterPerPixel;
        return this;
    }


    // ///////////////////////////////////////////////////////////////
    // INTERNAL
    // ///////////////////////////////////////////////////////////////

    protected void updateSpine(int id) {

        // sc.spine must be non-null, as its size and position are read below.
        final SpineComponent sc = MAPPERS.spines.get(id);
        final BoundsComponent bc = MAPPERS.bounds.get(id);
        final TransformComponent tc = MAPPERS.transforms.get(id);


        // Width and height are updated first because the x and y lines below use the new values.
        if( bc.bounds.width != sc.spine.getWidth() * bc.sizeFactor.x)
            bc.bounds.width  = sc.spine.getWidth() * bc.sizeFactor.x;
        
        if( bc.bounds.height != sc.spine.getHeight()* bc.sizeFactor.y)
            bc.bounds.height = sc.spine.getHeight()* bc.sizeFactor.y;

        // x is spine X minus origin times width plus offset times width; spine X 100, width 50,
        // origin 0.5, offset 0 gives 75. Unlike updateTexture, the offset term is added here.
        if( bc.bounds.x != sc.spine.getX())
            bc.bounds.x      = sc.spine.getX() - tc.origin.x * bc.bounds.width + bc.bounds.width * bc.offset.x;
        
        if( bc.bounds.y != sc.spine.getY())
            bc.bounds.y      = sc.spine.getY() - tc.origin.y * bc.bounds.height + bc.bounds.height * bc.offset.y;

    }

    protected void updateTexture(int id) {

        final TransformComponent tc = MAPPERS.transforms.get(id);
        final BoundsComponent bc    = MAPPERS.bounds.get(id);
        final TextureComponent tcom =  MAPPERS.textures.get(id);

        // Floors to whole pixels before meterPerPixel, so fractions are truncated: a 50 px region
        // at scale 1.25 gives 62, not 62.5. The region must be non-null.
        final int w = MathUtils.floor(tcom.region.getRegionWidth() * tc.scale.x * bc.sizeFactor.x );
        final int h = MathUtils.floor(tcom.region.getRegionHeight() * tc.scale.y * bc.sizeFactor.y);

        if( bc.bounds.width != w * meterPerPixel)
            bc.bounds.width  = w * meterPerPixel;

        if( bc.bounds.height != h * meterPerPixel)
            bc.bounds.height = h * meterPerPixel;

        // The size and the shift from position are both scaled by meterPerPixel. Example: w 64,
        // origin 0.5, offset 0, meterPerPixel 0.01 gives width 0.64 and x = position.x - 0.32.
        if( bc.bounds.x != tc.position.x)
            bc.bounds.x = tc.position.x - (tc.origin.x * w + w * bc.offset.x) * meterPerPixel;

        // Same as x, using height: h 32, origin 0.5, offset 0.5, meterPerPixel 1 gives y =
        // position.y - 32.
        if( bc.bounds.y != tc.position.y)
            bc.bounds.y = tc.position.y - (tc.origin.y * h + h * bc.offset.y) * meterPerPixel;

    }



}
