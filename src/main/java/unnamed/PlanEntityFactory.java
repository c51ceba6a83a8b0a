package unnamed;

import com.badlogic.ashley.core.a;
import com.badlogic.ashley.core.e;
import com.badlogic.ashley.core.j;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.f;
import com.badlogic.gdx.utils.b;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Body2;
import com.meldelin.heroes.components.Breakable;
import com.meldelin.heroes.components.Movable;
import com.meldelin.heroes.components.Transform2;
import com.meldelin.heroes.components.Trigger;
import com.meldelin.heroes.enums.Plan;

public class PlanEntityFactory {

    public static Iterable<e> buildPlan(j engine, Plan plan, Class<? extends a>[] componentsToAdd) {
        b<e> entities = new b<>();

        // A plan with no case here, such as TOP_TREES, adds nothing and yields an empty
        // collection.
        switch (plan) {
            case PLANTS:
                entities.a(createPlantEntities(engine));
                break;
            case CLOUDS:
                entities.a(createCloudEntities(engine));
                break;
            case GRASS:
                entities.a(createGrassEntities(engine));
                break;
            case BUILDINGS1:
                // This number is the only input to TextureSource, BuildingSpacingCalculator and
                // JitterModifier, so the three building layers differ by it and by the Plan used
                // for the speed factor.
                entities.a(createBuildingEntities(1, Plan.BUILDINGS1, engine));
                break;
            case BUILDINGS2:
                entities.a(createBuildingEntities(2, Plan.BUILDINGS2, engine));
                break;
            case BUILDINGS3:
                entities.a(createBuildingEntities(3, Plan.BUILDINGS3, engine));
                break;
            case SUPER_PLAN:
                entities.a(createSuperPlanEntities(engine));
        }

        for (Class<? extends a> c : componentsToAdd)
            engine.a(c);

        return entities;
    }

    private static b<e> createGrassEntities(j engine) {
        b<e> entities = new b<>();
        // One point object is shared by every entity of this layer.
        PointHolder pointShape = new PointHolder();

        o[] source = ParallaxLayers.layerTextures(Plan.GRASS);
        RoundRobinSupplier textureSource = new RoundRobinSupplier(source);

        // Starts a quarter viewport to the left and fills until drawnLengthX reaches three
        // viewport widths.
        float currentX = AbstractRenderer.viewport.x * -0.25f;
        int drawnLengthX = 0;
        float totalDrawLengthX = AbstractRenderer.viewport.x * 3;

        // drawnLengthX is an int fed by f.d(...); a texture source whose values all give 0 there
        // would never end the loop.
        while (drawnLengthX < totalDrawLengthX) {
            o texture = textureSource.nextFrame();

            e e = engine.d();
            e.a(engine.a(OffsetComponent2.class));
            e.a(engine.a(SpriteComponent3.class));
            e.a(engine.a(Trigger.class));
            e.a(engine.a(Body2.class));
            e.a(engine.a(Transform2.class));


            OffsetComponent2 offset = ComponentMappers.movementMapper.a(e);
            ComponentMappers.stateMapper.a(e).region = texture;

            Body2 data = Mappers.bodies.a(e);
            data.shape = pointShape;
            data.origin.x = texture.t() * AbstractRenderer.unitScale;

            // Each x is the previous x plus origin.x, so entities chain: currentX -5 with origin 4
            // gives -1, and a second such texture gives 3.
            offset.position.set(currentX + data.origin.x, ParallaxLayers.offsetX(Plan.GRASS));
            currentX = offset.position.x;
            entities.add(e);
            drawnLengthX += f.d(texture.t() * AbstractRenderer.unitScale);

            Transform2 transform = Mappers.transforms.a(e);
            // velocity receives the starting position's values, not a speed.
            transform.velocity.set(offset.position);
            transform.scale = ParallaxLayers.speedFactor(Plan.GRASS);
            engine.a(e);
        }
        // Set after the loop because the final x is known only then; every entity of the layer
        // sees it through the shared shape.
        pointShape.getPosition().set(currentX, 0);
        return entities;
    }

    private static b<e> createPlantEntities(j engine) {
        b<e> entities = new b<>();
        PointHolder pointShape = new PointHolder();

        // Same loop as grass; only the y comes from OffsetCalculator per texture.
        RoundRobinSupplier textureSource = new RoundRobinSupplier(ParallaxLayers.layerTextures(Plan.PLANTS));
        OffsetCalculator positionCalculator = new OffsetCalculator();
        float currentX = AbstractRenderer.viewport.x * -0.25f;
        int drawnLengthX = 0;
        float totalDrawLengthX = AbstractRenderer.viewport.x * 3;

        while (drawnLengthX < totalDrawLengthX) {
            o texture = textureSource.nextFrame();

            e e = engine.d();
            e.a(engine.a(OffsetComponent2.class));
            e.a(engine.a(SpriteComponent3.class));
            e.a(engine.a(Trigger.class));
            e.a(engine.a(Body2.class));
            e.a(engine.a(Transform2.class));


            OffsetComponent2 offset = ComponentMappers.movementMapper.a(e);
            ComponentMappers.stateMapper.a(e).region = texture;

            Body2 data = Mappers.bodies.a(e);
            data.shape = pointShape;
            data.origin.x = texture.t() * AbstractRenderer.unitScale;

            offset.position.set(currentX + data.origin.x, positionCalculator.computeOffset(texture));
            currentX = offset.position.x;
            entities.add(e);
            drawnLengthX += f.d(texture.t() * AbstractRenderer.unitScale);

            Transform2 transform = Mappers.transforms.a(e);
            transform.velocity.set(offset.position);
            transform.scale = ParallaxLayers.speedFactor(Plan.PLANTS);
            engine.a(e);
        }
        pointShape.getPosition().set(currentX, 0);
        return entities;
    }

    private static b<e> createSuperPlanEntities(j engine) {
        b<e> entities = new b<>();
        PointHolder pointShape = new PointHolder();

        RoundRobinSupplier textureSource = new RoundRobinSupplier(ParallaxLayers.layerTextures(Plan.SUPER_PLAN));
        // Index 0 requires a non-empty texture array for this plan.
        o Left = ParallaxLayers.layerTextures(Plan.SUPER_PLAN)[0];
        int drawnLengthX = 0;
        float totalDrawLengthX = AbstractRenderer.viewport.x * 2;
        // Starts at half of Left.t() without unitScale, unlike the quarter-viewport start of the
        // other layers, and fills only two viewport widths.
        float currentX = Left.t() * 0.5f;

        while (drawnLengthX < totalDrawLengthX) {
            o texture = textureSource.nextFrame();

            e e = engine.d();
            e.a(engine.a(OffsetComponent2.class));
            e.a(engine.a(SpriteComponent3.class));
            e.a(engine.a(Breakable.class));
            e.a(engine.a(Body2.class));
            e.a(engine.a(Transform2.class));


            OffsetComponent2 offset = ComponentMappers.movementMapper.a(e);
            ComponentMappers.stateMapper.a(e).region = texture;

            Body2 data = Mappers.bodies.a(e);
            data.shape = pointShape;
            // origin.x passes through f.d here, while the other layers keep the product as is.
            data.origin.x = f.d(texture.t() * AbstractRenderer.unitScale);

            offset.position.set(currentX + data.origin.x, ParallaxLayers.offsetX(Plan.SUPER_PLAN));
            currentX = offset.position.x;
            entities.add(e);
            drawnLengthX += f.d(texture.t() * AbstractRenderer.unitScale);

            Transform2 transform = Mappers.transforms.a(e);
            transform.velocity.set(offset.position);
            transform.scale = ParallaxLayers.speedFactor(Plan.SUPER_PLAN);
            engine.a(e);
        }
        pointShape.getPosition().set(currentX, 0);
        return entities;
    }


    private static b<e> createBuildingEntities(int uniqueIdForSeed, Plan plan, j engine) {

        b<e> entities = new b<>();
        PointHolder pointShape = new PointHolder();

        TextureSource textureSource = new TextureSource(uniqueIdForSeed);
        BuildingSpacingCalculator positionCalculator = new BuildingSpacingCalculator(uniqueIdForSeed);

        JitterModifier jitterModifier = new JitterModifier(uniqueIdForSeed);
        float currentX = AbstractRenderer.viewport.x * -0.25f;
        int drawnLengthX = 0;
        float totalDrawLengthX = AbstractRenderer.viewport.x * 3;

        while (drawnLengthX < totalDrawLengthX) {
            o texture = textureSource.nextTexture();

            e e = engine.d();
            e.a(engine.a(OffsetComponent2.class));
            e.a(engine.a(SpriteComponent3.class));
            e.a(engine.a(Trigger.class));
            e.a(engine.a(Body2.class));
            e.a(engine.a(Movable.class));
            e.a(engine.a(Transform2.class));


            OffsetComponent2 offset = ComponentMappers.movementMapper.a(e);

            ComponentMappers.stateMapper.a(e).region = texture;
            // Spacing is computed once per texture, stored through Mappers.velocities and read
            // back below, so each step advances by the scaled texture plus that spacing.
            Mappers.velocities.a(e).position.x = positionCalculator.computeSpacing(texture);
            Body2 data = Mappers.bodies.a(e);
            data.shape = pointShape;
            data.origin.x = texture.t() * AbstractRenderer.unitScale + Mappers.velocities.a(e).position.x;

            offset.position.set(currentX + data.origin.x, jitterModifier.computeJitter(texture));
            currentX = offset.position.x;
            entities.add(e);
            // drawnLengthX counts only texture extents, not spacing, so gaps carry the layer past
            // three viewport widths.
            drawnLengthX += f.d(texture.t() * AbstractRenderer.unitScale);

            Transform2 transform = Mappers.transforms.a(e);

            transform.velocity.set(offset.position);

            transform.scale = ParallaxLayers.speedFactor(plan);
            engine.a(e);
        }
        pointShape.getPosition().set(currentX, 0);
        return entities;
    }

    private static b<e> createCloudEntities(j engine) {
        b<e> entities = new b<>();
        PointHolder pointShape = new PointHolder();

        CloudTextureSource textureSource = new CloudTextureSource();
        OriginCalculator originCalculator = new OriginCalculator();
        SpawnHeightCalculator spawnHeightCalculator = new SpawnHeightCalculator();
        float currentX = AbstractRenderer.viewport.x * -0.25f;
        int drawnLengthX = 0;
        float totalDrawLengthX = AbstractRenderer.viewport.x * 3;

        while (drawnLengthX < totalDrawLengthX) {
            o texture = textureSource.getCloudTexture();

            e e = engine.d();
            e.a(engine.a(OffsetComponent2.class));
            e.a(engine.a(SpriteComponent3.class));
            e.a(engine.a(Trigger.class));
            e.a(engine.a(Body2.class));
            e.a(engine.a(Transform2.class));

            OffsetComponent2 offset = ComponentMappers.movementMapper.a(e);
            ComponentMappers.stateMapper.a(e).region = texture;

            Body2 data = Mappers.bodies.a(e);
            data.shape = pointShape;
            // As with buildings, the added spacing widens each step but not drawnLengthX.
            data.origin.x = texture.t() * AbstractRenderer.unitScale + originCalculator.computeSpacing(texture);

            offset.position.set(currentX + data.origin.x, spawnHeightCalculator.computeSpawnY(texture));
            currentX = offset.position.x;
            entities.add(e);
            drawnLengthX += f.d(texture.t() * AbstractRenderer.unitScale);


            Transform2 transform = Mappers.transforms.a(e);
            transform.velocity.set(offset.position);
            transform.scale = ParallaxLayers.speedFactor(Plan.CLOUDS);
            engine.a(e);
        }
        pointShape.getPosition().set(currentX, 0);
        return entities;
    }
}
