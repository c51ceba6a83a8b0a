/*
 * Lays out a chain of ground entities: an outer corner at each end, groups of entities from
 * PlayerFactory, and a pair of corners between neighbouring groups. accept creates every entity,
 * sums their widths to place the right corner, and walks the list setting each x from the previous
 * one. It then sets the y values and only afterwards adds everything to the engine.
 * computeChainWidth predicts the same width in advance from the corner region and the water model
 * height.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.enums.Plan;

import my.altenor.models.SpineModel;

/**
 * Adds ground corners and segments to the engine as a chain.
 */
public class ChainBuilder implements EntityCallback {

    /**
     * Horizontal offset added to both outer corner positions.
     */
    public float spacing;
    /**
     * Entities per group, with a corner pair at each boundary, so {2,3} yields 2 entities, 2
     * corners, then 3 entities.
     */
    public int[] segmentCounts;

    public ChainBuilder(float spacing, int[] segmentCounts) {
        this.spacing = spacing;
        this.segmentCounts = segmentCounts;
    }

    /**
     * The factors 0.94, 0.88 and 0.05 must stay in step with buildChain. Example: corner
     * getRegionWidth() 100, unitScale 0.01, segmentCounts {2,3}, water height 1: 1.88 + 1.76 + 5 -
     * 0.05 = 8.59 before MathUtils.floor.
     */
    public static float computeChainWidth(SpineModel waterModel, int[] segmentCounts) {
        float totalWidth = 0;
        TextureRegion cornerSprite = HeroesAssets.groundsAtlas.findRegion("ground_corner");

        totalWidth += cornerSprite.getRegionWidth() * .94f * 2 * AbstractRenderer.unitScale;

        for (int i = 0; i < segmentCounts.length; ++i) {
            if (i > 0) {
                totalWidth += cornerSprite.getRegionWidth() * .88f * 2 * AbstractRenderer.unitScale;
            }
            for (int j = 0; j < segmentCounts[i]; ++j) {
                // A group count of 0 adds nothing here, yet its boundary corners are still
                // counted.
                totalWidth += waterModel.getHeight();
            }
        }
        totalWidth -= cornerSprite.getRegionWidth() * .05f * AbstractRenderer.unitScale;

        // Rounds down, so 8.59 becomes 8.
        return MathUtils.floor(totalWidth);
    }

    @Override
    public void accept(PooledEngine engine) {
        Entity leftCorner = GroundEntityFactory.createGroundCornerEntity(engine);
        Entity rightCorner = GroundEntityFactory.createGroundCornerEntity(engine);

        SpriteComponent3 leftCornerSprite = leftCorner.getComponent(SpriteComponent3.class);
        SpriteComponent3 rightCornerSprite = rightCorner.getComponent(SpriteComponent3.class);

        PositionComponent leftCornerOffset = leftCorner.getComponent(PositionComponent.class);
        PositionComponent rightCornerOffset = rightCorner.getComponent(PositionComponent.class);

        // Used only for measuring and positioning: its height and width feed the layout, and it is
        // released once the entities are in the engine.
        SpineModel waterModel = ModelLoader2.create(HeroesAssets.gameSpines, "water", ViewportScaleHelper.getViewportScale());
        float waterYOffset = ParallaxLayers.offsetY(Plan.GROUND);

        rightCornerSprite.flipX = true;
        Array<Entity> segments = new Array<Entity>();
        for (int i = 0; i < segmentCounts.length; ++i) {
            if (i > 0) {
                Entity startSegmentCorner = GroundEntityFactory.createGroundCornerEntity(engine);
                Entity endSegmentCorner = GroundEntityFactory.createGroundCornerEntity(engine);
                endSegmentCorner.getComponent(SpriteComponent3.class).flipX = true;
                segments.add(endSegmentCorner);
                segments.add(startSegmentCorner);
            }
            for (int j = 0; j < segmentCounts[i]; ++j) {
                segments.add(PlayerFactory.createPlayerEntity(engine));
            }
        }

        // Starts with both outer corners at 0.94 of the corner region width each, as
        // computeChainWidth does.
        float segmentsWidth = leftCornerSprite.sprite.getRegionWidth() * .94f * 2 * AbstractRenderer.unitScale;

        for (Entity segment : segments) {
            // Entities with an obstacle component count their model height. Corners count their
            // sprite getRegionWidth() times 0.88.
            float segmentWidth = ComponentMappers.modelMapper.get(segment) != null ? ComponentMappers.modelMapper.get(segment).model.getHeight()
                    : ComponentMappers.spriteMapper.get(segment).sprite.getRegionWidth() * .88f * AbstractRenderer.unitScale;

            segmentsWidth += segmentWidth;
        }
        // Example: corner width 100, unitScale 0.01, segmentCounts {2,3}, model height 1 for each
        // group entity: 1.88 + 5 + 1.76 = 8.64, floored to 8.
        segmentsWidth = MathUtils.floor(segmentsWidth);

        // With spacing 10 and the same corner: floor(10 + 0.5) - 1 = 9.
        leftCornerOffset.position = new Vector2(
                MathUtils.floor(spacing + leftCornerSprite.sprite.getRegionWidth() * .5f * AbstractRenderer.unitScale) - 1,
                waterYOffset
        );
        // Continuing the example: ceil(10 + 8 - 0.55) + 1 = 19.
        rightCornerOffset.position = new Vector2(
                MathUtils.ceil(spacing + segmentsWidth - leftCornerSprite.sprite.getRegionWidth() * .55f * AbstractRenderer.unitScale) + 1,
                waterYOffset
        );
        leftCornerSprite.sprite.getRegionWidth();

        for (int i = 0; i < segments.size; ++i) {
            Entity segment = segments.get(i);
            PositionComponent offset = segment.getComponent(PositionComponent.class);

            if (i > 0) {
                Entity prev = segments.get(i - 1);
                PositionComponent prevOffset = prev.getComponent(PositionComponent.class);

                float prevHeight = EntitySizes.getHeight(prev);
                float currHeight = EntitySizes.getHeight(segment);

                // An entity with a sprite component is spaced by 0.44 of its height, any other by
                // half; e.g. previous x 10, both heights 1, neither with a sprite: floor(10 + 0.5
                // + 0.5) = 11.
                float currX = ComponentMappers.spriteMapper.get(segment) != null ? currHeight * .44f : currHeight * .5f;
                float prevX = ComponentMappers.spriteMapper.get(prev) != null ? prevHeight * .44f : prevHeight * .5f;

                offset.position.x = MathUtils.floor(prevOffset.position.x + prevX + currX);

            } else {
                // The first entry is placed from the left corner using the water model height,
                // e.g. floor(9 + 0.44 + 0.5) = 9.
                offset.position.x =
                        MathUtils.floor(leftCornerOffset.position.x + leftCornerSprite.sprite.getRegionWidth() * .44f * AbstractRenderer.unitScale + waterModel.getHeight() * .5f);
            }

            // Entities with ModelHolder sit at 0.45 of the water model width and the shared water
            // skeleton is moved onto them; others take the left corner's y, the ground offset.
            if (segment.getComponent(ModelHolder.class) != null) {
                offset.position.y = waterModel.getWidth() * .45f;
                waterModel.skeleton.setY(offset.position.y);
                waterModel.skeleton.setX(offset.position.x);
            } else {
                offset.position.y = leftCornerOffset.position.y;
            }
        }

        // Entities are added only after all positions are set: group entities and inner corners
        // first, then the two outer corners.
        for (Entity segment : segments) {
            engine.addEntity(segment);
        }
        engine.addEntity(leftCorner);
        engine.addEntity(rightCorner);

        ModelLoader2.release(waterModel);

    }
}
