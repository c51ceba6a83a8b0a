/*
 * Builds the scrolling background layers as Ashley entities. buildPlan picks a builder by Plan,
 * then adds the caller's extra component classes to every entity it got back. Each builder lays
 * textures side by side from left to right, creating and registering one entity per texture until
 * the floored widths add up to the layer's length. All entities of one layer share a single
 * PointHolder, which ends at the last piece's x. The y offsets and speed factors come from
 * ParallaxLayers, and textures come from a round-robin or cloud source.
 */
package unnamed;

import com.meldelin.heroes.HeroesAssets;
import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Body2;
import com.meldelin.heroes.components.Breakable;
import com.meldelin.heroes.components.Movable;
import com.meldelin.heroes.components.Transform2;
import com.meldelin.heroes.components.Trigger;
import com.meldelin.heroes.enums.Plan;

public class PlanEntityFactory {

    /**
     * componentsToAdd is added to every entity of the chosen layer, with each instance taken from
     * the pooled engine; pass an empty array for none.
     */
    public static Iterable<Entity> buildPlan(PooledEngine engine, Plan plan, Class<? extends Component>[] componentsToAdd) {
        Array<Entity> entities = new Array<>();

        // A Plan with no case here, such as TOP_TREES, falls through and yields an empty result.
        switch (plan) {
            case PLANTS:
                entities.addAll(createPlantEntities(engine));
                break;
            case CLOUDS:
                entities.addAll(createCloudEntities(engine));
                break;
            case GRASS:
                entities.addAll(createGrassEntities(engine));
                break;
            case BUILDINGS1:
                entities.addAll(createBuildingEntities(1, Plan.BUILDINGS1, engine));
                break;
            case BUILDINGS2:
                entities.addAll(createBuildingEntities(2, Plan.BUILDINGS2, engine));
                break;
            case BUILDINGS3:
                entities.addAll(createBuildingEntities(3, Plan.BUILDINGS3, engine));
                break;
            case SUPER_PLAN:
                entities.addAll(createSuperPlanEntities(engine));
        }

        // Each builder has already added its entities to the engine by this point, so these
        // components arrive on live entities.
        for (Entity e : entities)
            for (Class<? extends Component> c : componentsToAdd)
                e.add(engine.createComponent(c));

        return entities;
    }

    /**
     * Lays grass pieces left to right at the GRASS layer's y offset, all sharing one PointHolder.
     */
    private static Array<Entity> createGrassEntities(PooledEngine engine) {
        Array<Entity> entities = new Array<>();
        PointHolder pointShape = new PointHolder();

        TextureRegion[] source = ParallaxLayers.layerTextures(Plan.GRASS);
        RoundRobinSupplier textureSource = new RoundRobinSupplier(source);

        // Starts a quarter viewport left of 0 and fills three viewport widths. With a viewport
        // width of 20 and pieces 8 wide, pieces land at x = 3, 11, ..., 59, and the loop stops
        // after the eighth piece, when the floored total reaches 64.
        float currentX = AbstractRenderer.viewport.x * -0.25f;
        int drawnLengthX = 0;
        float totalDrawLengthX = AbstractRenderer.viewport.x * 3;

        // drawnLengthX is an int fed by MathUtils.floor(...); a texture source whose values all give 0 there
        // would never end the loop.
        while (drawnLengthX < totalDrawLengthX) {
            TextureRegion texture = textureSource.nextFrame();

            Entity e = engine.createEntity();
            e.add(engine.createComponent(PositionComponent.class));
            e.add(engine.createComponent(SpriteComponent3.class));
            e.add(engine.createComponent(Trigger.class));
            e.add(engine.createComponent(Body2.class));
            e.add(engine.createComponent(Transform2.class));


            PositionComponent offset = ComponentMappers.movementMapper.get(e);
            ComponentMappers.spriteMapper.get(e).sprite = texture;

            Body2 data = Mappers.bodies.get(e);
            data.shape = pointShape;
            // origin.x holds the scaled width, which is also the step added to the previous x.
            // Each piece's x therefore lies one width past the previous one.
            data.origin.x = texture.getRegionWidth() * AbstractRenderer.unitScale;

            offset.position.set(currentX + data.origin.x, ParallaxLayers.offsetY(Plan.GRASS));
            // The next piece is placed relative to this one, so the pieces chain without gaps.
            currentX = offset.position.x;
            entities.add(e);
            // The counter adds floored widths while the positions use exact ones. A width of 7.6
            // counts as 7, so the loop can run a little longer than the exact widths require.
            drawnLengthX += MathUtils.floor(texture.getRegionWidth() * AbstractRenderer.unitScale);

            Transform2 transform = Mappers.transforms.get(e);
            // velocity receives a copy of the start position, and scale receives the layer's speed
            // factor.
            transform.velocity.set(offset.position);
            transform.scale = ParallaxLayers.speedFactor(Plan.GRASS);
            engine.addEntity(e);
        }
        // After the loop, the shared point moves to the last piece's x at the right end of the
        // strip. Every entity of the layer sees this one point through data.shape.
        pointShape.getPosition().set(currentX, 0);
        return entities;
    }

    private static Array<Entity> createPlantEntities(PooledEngine engine) {
        Array<Entity> entities = new Array<>();
        PointHolder pointShape = new PointHolder();

        // Same layout as the grass layer, except that each piece's y comes from OffsetCalculator
        // for that texture.
        RoundRobinSupplier textureSource = new RoundRobinSupplier(ParallaxLayers.layerTextures(Plan.PLANTS));
        OffsetCalculator positionCalculator = new OffsetCalculator();
        float currentX = AbstractRenderer.viewport.x * -0.25f;
        int drawnLengthX = 0;
        float totalDrawLengthX = AbstractRenderer.viewport.x * 3;

        while (drawnLengthX < totalDrawLengthX) {
            TextureRegion texture = textureSource.nextFrame();

            Entity e = engine.createEntity();
            e.add(engine.createComponent(PositionComponent.class));
            e.add(engine.createComponent(SpriteComponent3.class));
            e.add(engine.createComponent(Trigger.class));
            e.add(engine.createComponent(Body2.class));
            e.add(engine.createComponent(Transform2.class));


            PositionComponent offset = ComponentMappers.movementMapper.get(e);
            ComponentMappers.spriteMapper.get(e).sprite = texture;

            Body2 data = Mappers.bodies.get(e);
            data.shape = pointShape;
            data.origin.x = texture.getRegionWidth() * AbstractRenderer.unitScale;

            offset.position.set(currentX + data.origin.x, positionCalculator.computeOffset(texture));
            currentX = offset.position.x;
            entities.add(e);
            drawnLengthX += MathUtils.floor(texture.getRegionWidth() * AbstractRenderer.unitScale);

            Transform2 transform = Mappers.transforms.get(e);
            transform.velocity.set(offset.position);
            transform.scale = ParallaxLayers.speedFactor(Plan.PLANTS);
            engine.addEntity(e);
        }
        pointShape.getPosition().set(currentX, 0);
        return entities;
    }

    /**
     * With Left 200 pixels wide, the first piece sits at 100 plus its own floored scaled width,
     * and each later piece steps by its floored width.
     */
    private static Array<Entity> createSuperPlanEntities(PooledEngine engine) {
        Array<Entity> entities = new Array<>();
        PointHolder pointShape = new PointHolder();

        RoundRobinSupplier textureSource = new RoundRobinSupplier(ParallaxLayers.layerTextures(Plan.SUPER_PLAN));
        // Left is the layer's first texture and is used only to compute the start x.
        TextureRegion Left = ParallaxLayers.layerTextures(Plan.SUPER_PLAN)[0];
        int drawnLengthX = 0;
        float totalDrawLengthX = AbstractRenderer.viewport.x * 2;
        // Starts at half of Left.getRegionWidth() without unitScale, unlike the quarter-viewport start of the
        // other layers, and fills only two viewport widths.
        float currentX = Left.getRegionWidth() * 0.5f;

        while (drawnLengthX < totalDrawLengthX) {
            TextureRegion texture = textureSource.nextFrame();

            Entity e = engine.createEntity();
            e.add(engine.createComponent(PositionComponent.class));
            e.add(engine.createComponent(SpriteComponent3.class));
            // Pieces of this layer get Breakable where the other layers get Trigger.
            e.add(engine.createComponent(Breakable.class));
            e.add(engine.createComponent(Body2.class));
            e.add(engine.createComponent(Transform2.class));


            PositionComponent offset = ComponentMappers.movementMapper.get(e);
            ComponentMappers.spriteMapper.get(e).sprite = texture;

            Body2 data = Mappers.bodies.get(e);
            data.shape = pointShape;
            // origin.x passes through MathUtils.floor here, while the other layers keep the product as is.
            data.origin.x = MathUtils.floor(texture.getRegionWidth() * AbstractRenderer.unitScale);

            offset.position.set(currentX + data.origin.x, ParallaxLayers.offsetY(Plan.SUPER_PLAN));
            currentX = offset.position.x;
            entities.add(e);
            drawnLengthX += MathUtils.floor(texture.getRegionWidth() * AbstractRenderer.unitScale);

            Transform2 transform = Mappers.transforms.get(e);
            transform.velocity.set(offset.position);
            transform.scale = ParallaxLayers.speedFactor(Plan.SUPER_PLAN);
            engine.addEntity(e);
        }
        pointShape.getPosition().set(currentX, 0);
        return entities;
    }


    private static Array<Entity> createBuildingEntities(int uniqueIdForSeed, Plan plan, PooledEngine engine) {

        Array<Entity> entities = new Array<>();
        PointHolder pointShape = new PointHolder();

        // uniqueIdForSeed selects the atlas regions buildings1, buildings2 or buildings3. It is
        // also passed to the texture source, the spacing calculator and the jitter modifier.
        RoundRobinSupplier textureSource = new RoundRobinSupplier(HeroesAssets.mapAtlas.findRegions("buildings" + uniqueIdForSeed).toArray(TextureRegion.class), uniqueIdForSeed);
        BuildingSpacingCalculator positionCalculator = new BuildingSpacingCalculator(uniqueIdForSeed);

        JitterModifier jitterModifier = new JitterModifier(uniqueIdForSeed);
        float currentX = AbstractRenderer.viewport.x * -0.25f;
        int drawnLengthX = 0;
        float totalDrawLengthX = AbstractRenderer.viewport.x * 3;

        while (drawnLengthX < totalDrawLengthX) {
            TextureRegion texture = textureSource.nextFrame();

            Entity e = engine.createEntity();
            e.add(engine.createComponent(PositionComponent.class));
            e.add(engine.createComponent(SpriteComponent3.class));
            e.add(engine.createComponent(Trigger.class));
            e.add(engine.createComponent(Body2.class));
            e.add(engine.createComponent(Movable.class));
            e.add(engine.createComponent(Transform2.class));


            PositionComponent offset = ComponentMappers.movementMapper.get(e);

            ComponentMappers.spriteMapper.get(e).sprite = texture;
            // The spacing for this texture is stored on the component behind Mappers.velocities,
            // then read back to widen the step to the next building.
            Mappers.velocities.get(e).position.x = positionCalculator.computeSpacing(texture);
            Body2 data = Mappers.bodies.get(e);
            data.shape = pointShape;
            // The step is the scaled width plus the spacing, so buildings stand apart.
            // drawnLengthX still counts widths only, so with gaps the strip reaches past three
            // viewport widths to the right.
            data.origin.x = texture.getRegionWidth() * AbstractRenderer.unitScale + Mappers.velocities.get(e).position.x;

            // y comes from the jitter modifier for each texture rather than from a fixed layer
            // offset.
            offset.position.set(currentX + data.origin.x, jitterModifier.computeOffset(texture));
            currentX = offset.position.x;
            entities.add(e);
            drawnLengthX += MathUtils.floor(texture.getRegionWidth() * AbstractRenderer.unitScale);

            Transform2 transform = Mappers.transforms.get(e);

            transform.velocity.set(offset.position);

            // The speed factor is looked up for the plan passed in, not for a fixed layer.
            transform.scale = ParallaxLayers.speedFactor(plan);
            engine.addEntity(e);
        }
        pointShape.getPosition().set(currentX, 0);
        return entities;
    }

    /**
     * Clouds take textures from CloudTextureSource rather than round-robin, and each texture gets
     * its own gap and spawn height.
     */
    private static Array<Entity> createCloudEntities(PooledEngine engine) {
        Array<Entity> entities = new Array<>();
        PointHolder pointShape = new PointHolder();

        CloudTextureSource textureSource = new CloudTextureSource();
        OriginCalculator originCalculator = new OriginCalculator();
        SpawnHeightCalculator spawnHeightCalculator = new SpawnHeightCalculator();
        float currentX = AbstractRenderer.viewport.x * -0.25f;
        int drawnLengthX = 0;
        float totalDrawLengthX = AbstractRenderer.viewport.x * 3;

        while (drawnLengthX < totalDrawLengthX) {
            TextureRegion texture = textureSource.nextFrame();

            Entity e = engine.createEntity();
            e.add(engine.createComponent(PositionComponent.class));
            e.add(engine.createComponent(SpriteComponent3.class));
            e.add(engine.createComponent(Trigger.class));
            e.add(engine.createComponent(Body2.class));
            e.add(engine.createComponent(Transform2.class));

            PositionComponent offset = ComponentMappers.movementMapper.get(e);
            ComponentMappers.spriteMapper.get(e).sprite = texture;

            Body2 data = Mappers.bodies.get(e);
            data.shape = pointShape;
            // As with buildings, the gap widens each step but is not added to drawnLengthX, so
            // clouds spread over more than three viewport widths.
            data.origin.x = texture.getRegionWidth() * AbstractRenderer.unitScale + originCalculator.computeSpacing(texture);

            offset.position.set(currentX + data.origin.x, spawnHeightCalculator.computeSpawnY(texture));
            currentX = offset.position.x;
            entities.add(e);
            drawnLengthX += MathUtils.floor(texture.getRegionWidth() * AbstractRenderer.unitScale);


            Transform2 transform = Mappers.transforms.get(e);
            transform.velocity.set(offset.position);
            transform.scale = ParallaxLayers.speedFactor(Plan.CLOUDS);
            engine.addEntity(e);
        }
        pointShape.getPosition().set(currentX, 0);
        return entities;
    }
}
