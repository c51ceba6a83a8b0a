package unnamed;

import com.badlogic.ashley.core.e;
import com.badlogic.ashley.core.j;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.utils.b;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.enums.Plan;

import my.altenor.models.SpineModel;

/**
 * Adds ground corners and segments to the engine as a chain.
 */
public class ChainBuilder implements EntityCallback {

    public float spacing;
    public int[] segmentCounts;

    public ChainBuilder(float spacing, int[] segmentCounts) {
        this.spacing = spacing;
        this.segmentCounts = segmentCounts;
    }

    /**
     * The factors 0.94, 0.88 and 0.05 must stay in step with buildChain. Example: corner t() 100,
     * unitScale 0.01, segmentCounts {2,3}, water height 1: 1.88 + 1.76 + 5 - 0.05 = 8.59 before
     * f.d.
     */
    public static float computeChainWidth(SpineModel waterModel, int[] segmentCounts) {
        float totalWidth = 0;
        o cornerSprite = HeroesAssets.groundsAtlas.c("ground_corner");

        totalWidth += cornerSprite.t() * .94f * 2 * AbstractRenderer.unitScale;

        for (int i = 0; i < segmentCounts.length; ++i) {
            if (i > 0) {
                totalWidth += cornerSprite.t() * .88f * 2 * AbstractRenderer.unitScale;
            }
            for (int j = 0; j < segmentCounts[i]; ++j) {
                totalWidth += waterModel.getHeight();
            }
        }
        totalWidth -= cornerSprite.t() * .05f * AbstractRenderer.unitScale;

        return f.d(totalWidth);
    }

    @Override
    public void buildChain(j engine) {
        e leftCorner = GroundEntityFactory.createGroundCornerEntity(engine);
        e rightCorner = GroundEntityFactory.createGroundCornerEntity(engine);

        SpriteComponent3 leftCornerSprite = leftCorner.a(SpriteComponent3.class);
        SpriteComponent3 rightCornerSprite = rightCorner.a(SpriteComponent3.class);

        OffsetComponent2 leftCornerOffset = leftCorner.a(OffsetComponent2.class);
        OffsetComponent2 rightCornerOffset = rightCorner.a(OffsetComponent2.class);

        SpineModel waterModel = ModelLoader2.create(HeroesAssets.gameSpines, "water", ViewportScaleHelper.getViewportScale());
        float waterYOffset = ParallaxLayers.offsetX(Plan.GROUND);

        rightCornerSprite.visible = true;
        // For every group after the first, an end corner and then a start corner go in ahead of
        // that group's segments. This puts a corner pair between neighbouring groups.
        b<e> segments = new b<e>();
        for (int i = 0; i < segmentCounts.length; ++i) {
            if (i > 0) {
                e startSegmentCorner = GroundEntityFactory.createGroundCornerEntity(engine);
                e endSegmentCorner = GroundEntityFactory.createGroundCornerEntity(engine);
                endSegmentCorner.a(SpriteComponent3.class).visible = true;
                segments.add(endSegmentCorner);
                segments.add(startSegmentCorner);
            }
            for (int j = 0; j < segmentCounts[i]; ++j) {
                segments.add(PlayerFactory.createPlayerEntity(engine));
            }
        }

        // Starts from both outer corners at 0.94 each, matching computeChainWidth.
        float segmentsWidth = leftCornerSprite.sprite.t() * .94f * 2 * AbstractRenderer.unitScale;

        for (e segment : segments) {
            // Entities with an obstacle component count their model height. Corners count their
            // sprite t() times 0.88.
            float segmentWidth = ComponentMappers.obstacleMapper.a(segment) != null ? ComponentMappers.obstacleMapper.a(segment).model.getHeight()
                    : ComponentMappers.stateMapper.a(segment).sprite.t() * .88f * AbstractRenderer.unitScale;

            segmentsWidth += segmentWidth;
        }
        segmentsWidth = f.d(segmentsWidth);

        leftCornerOffset.position = new Vector2(
                f.d(spacing + leftCornerSprite.sprite.t() * .5f * AbstractRenderer.unitScale) - 1,
                waterYOffset
        );
        rightCornerOffset.position = new Vector2(
                f.a(spacing + segmentsWidth - leftCornerSprite.sprite.t() * .55f * AbstractRenderer.unitScale) + 1,
                waterYOffset
        );
        leftCornerSprite.sprite.t();

        // Each entity is placed after the previous one. Entities with a state component contribute
        // 0.44 of their height, others 0.5. Example: previous height 2 with state, current height
        // 1 without: x = prev.x + 0.88 + 0.5 = prev.x + 1.38.
        for (int i = 0; i < segments.b; ++i) {
            e segment = segments.get(i);
            OffsetComponent2 offset = segment.a(OffsetComponent2.class);

            if (i > 0) {
                e prev = segments.get(i - 1);
                OffsetComponent2 prevOffset = prev.a(OffsetComponent2.class);

                float prevHeight = EntitySizes.getHeight(prev);
                float currHeight = EntitySizes.getHeight(segment);

                float currX = ComponentMappers.stateMapper.a(segment) != null ? currHeight * .44f : currHeight * .5f;
                float prevX = ComponentMappers.stateMapper.a(prev) != null ? prevHeight * .44f : prevHeight * .5f;

                offset.position.x = f.d(prevOffset.position.x + prevX + currX);

            } else {
                // The first entity is placed just right of the left corner.
                offset.position.x =
                        f.d(leftCornerOffset.position.x + leftCornerSprite.sprite.t() * .44f * AbstractRenderer.unitScale + waterModel.getHeight() * .5f);
            }

            // Water entities take their y from the water model. All others share the corners' y.
            if (segment.a(ModelHolder.class) != null) {
                offset.position.y = waterModel.getWidth() * .45f;
                waterModel.skeleton.b(offset.position.y);
                waterModel.skeleton.a(offset.position.x);
            } else {
                offset.position.y = leftCornerOffset.position.y;
            }
        }

        // Entities are added to the engine only after every position has been set.
        for (e segment : segments) {
            engine.a(segment);
        }
        engine.a(leftCorner);
        engine.a(rightCorner);

        // The water model is used only for measuring, so it is released once layout is done.
        ModelLoader2.release(waterModel);

    }
}
