package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Disposable;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.ArtifactHolder;
import com.meldelin.heroes.components.Breakable;
import com.meldelin.heroes.components.Collector;
import com.meldelin.heroes.components.Controllable;
import com.meldelin.heroes.components.Destructible;
import com.meldelin.heroes.components.Dynamic;
import com.meldelin.heroes.components.Enemy;
import com.meldelin.heroes.components.Facing;
import com.meldelin.heroes.components.Follower;
import com.meldelin.heroes.components.Hero2;
import com.meldelin.heroes.components.Jumpable;
import com.meldelin.heroes.components.ObstacleHolder;
import com.meldelin.heroes.components.Pickable;
import com.meldelin.heroes.components.Respawnable;
import com.meldelin.heroes.components.Spawnable;
import com.meldelin.heroes.components.Spawner;
import com.meldelin.heroes.components.Sprite;
import com.meldelin.heroes.components.Trigger;

import my.altenor.App;

/**
 * Draws the game entities in a fixed layer order each frame. Every family list is assigned in
 * addedToEngine, so render must not run before the system is added to an engine.
 */
public class GameRenderSystem extends AbstractRenderer implements Disposable {
    public SpriteCacheManager spriteCache;
    private boolean showOverlay;
    private boolean lightMode;
    private boolean useAltLayer;
    public IterableArrayWrapper<Entity> cacheEntities;
    //cache index variables
    private int cacheIndexA = -1;
    private int cacheIndexB = -1;
    //caches must be rebuilt before the next render
    private boolean cacheDirty = true;
    private boolean skipLayers = false;
    private IterableArrayWrapper<Entity> backEntities;
    private IterableArrayWrapper<Entity> frontEntities;
    private IterableArrayWrapper<Entity> clipEntities;
    private IterableArrayWrapper<Entity> overlayEntities;
    private IterableArrayWrapper<Entity> topEntities;
    private IterableArrayWrapper<Entity> heroEntities;
    private IterableArrayWrapper<Entity> dynamicEntities;
    private IterableArrayWrapper<Entity> debugEntities;
    private IterableArrayWrapper<Entity> destructibleEntities;
    private IterableArrayWrapper<Entity> lateEntities;
    private IterableArrayWrapper<Entity> labelEntities;
    private IterableArrayWrapper<Entity> jumpableEntities;
    private IterableArrayWrapper<Entity> followerEntities;
    private IterableArrayWrapper<Entity> spawnerEntities;
    private IterableArrayWrapper<Entity> blendEntities;
    private IterableArrayWrapper<Entity> spriteEntities;
    private IterableArrayWrapper<Entity> slotEntities;
    private IterableArrayWrapper<Entity> pickableEntities;
    protected ProjectionTarget stage;
    private boolean debugRects;
    protected ShapeRenderer shapeRenderer;
    private NotImplementedStub postProcessor;

    public GameRenderSystem() {

    }

    /**
     * Returns early when the caches are already marked dirty, so repeated calls reset only once.
     * Otherwise it drops both indices, and the next render rebuilds them.
     */
    public void clearSpriteCache() {
        if (cacheDirty) return;

        com.badlogic.gdx.d.a.b("RenderSystem", "clear sprite cache");
        cache.t();
        cacheIndexA = -1;
        cacheIndexB = -1;
        spriteCache.reset();
        cacheDirty = true;
    }

    /**
     * Entities with a Sprite are drawn as filled rectangles in their tint. The batch is ended
     * around each rectangle so the batch and the shape renderer are never drawing at the same
     * time.
     */
    protected void drawDebugRects() {
        batch.b(worldCamera.f);
        batch.begin();

        // Only reached if this runs before addedToEngine has assigned the family.
        if (debugEntities == null) {
            debugEntities = getEngine().a(Family.a(Spawnable.class).a());
        }

        for (Entity entity : debugEntities) {
            Sprite sprite = Mappers.sprites.a(entity);
            SpriteComponent3 spriteComponent = ComponentMappers.stateMapper.a(entity);

            if (sprite != null) {
                batch.end();
                com.badlogic.gdx.d.f.c(GL20.GL_BLEND);
                shapeRenderer.b(worldCamera.f);
                shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
                shapeRenderer.setColor(sprite.tint);
                shapeRenderer.b(sprite.area.x, sprite.area.y, sprite.area.width, sprite.area.height);
                shapeRenderer.end();
                com.badlogic.gdx.d.f.r(GL20.GL_BLEND);
                batch.begin();
            } else if (spriteComponent != null) {
                renderClipped(entity);
            }
        }
        batch.end();
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // Each family is queried once here. The order of the passes in render, not the order here,
        // decides what is drawn on top.
        Family.Builder b = Family.a(SpriteComponent3.class, OffsetComponent2.class);
        b.b(Facing.class, ObstacleHolder.class, Trigger.class, Controllable.class,
                Collector.class, Breakable.class, Respawnable.class, Hero2.class, Enemy.class);

        backEntities = engine.a(b.a());
        frontEntities = engine.a(Family.a(Enemy.class).a());
        blendEntities = engine.a(Family.a(Breakable.class, SpriteComponent3.class).a());
        heroEntities = engine.a(Family.a(Collector.class, SpriteComponent3.class, OffsetComponent2.class).a());
        topEntities = engine.a(Family.a(Respawnable.class).a());

        Family.Builder slotBuilder = Family.a(Controllable.class);
        slotBuilder.b(Pickable.class);
        slotEntities = engine.a(slotBuilder.a());

        pickableEntities = engine.a(Family.a(Pickable.class).a());

        Family.Builder overlayBuilder = Family.a(ObstacleHolder.class);
        overlayBuilder.b(Dynamic.class);
        overlayEntities = engine.a(overlayBuilder.a());

        dynamicEntities = engine.a(Family.a(Dynamic.class).a());
        cacheEntities = engine.a(Family.a(ViewComponent.class).a());
        labelEntities = engine.a(Family.a(Collector.class, LabelComponent.class).a());
        Family.Builder modelBuilder = Family.a(ModelHolder.class);
        modelBuilder.b(ObstacleHolder.class, Destructible.class);

        engine.a(modelBuilder.a());
        destructibleEntities = engine.a(Family.a(Destructible.class).a());

        Family.Builder lateBuilder = Family.a(ModelHolder.class);
        lateBuilder.b(ObstacleHolder.class, Destructible.class, ArtifactHolder.class, Facing.class, Jumpable.class);

        lateEntities = engine.a(lateBuilder.a());
        jumpableEntities = engine.a(Family.a(Jumpable.class).a());
        followerEntities = engine.a(Family.a(Follower.class).a());
        spawnerEntities = engine.a(Family.a(Spawner.class).a());
        clipEntities = engine.a(Family.a(Hero2.class).a());
        debugEntities = engine.a(Family.a(Spawnable.class).a());
        spriteEntities = engine.a(Family.a(Trigger.class).a());

        // Runs after all the families are assigned and receives the same engine.
        spriteCache.init(engine);
    }

    protected com.badlogic.gdx.graphics.g2d.j batch2;

    /**
     * Every entity passed in must carry a ModelHolder, because the component is used without a
     * null check. Off-screen entities are skipped, judged by their Facing component.
     */
    public void drawEntity(Entity entity) {
        ModelHolder modelComponent = modelMapper.a(entity);

        if (modelComponent.model != null && !modelComponent.visible) {
            if(!isOnScreen(facingMapper.a(entity))) return;

            modelComponent.model.a(batch2);
        }
    }


    public void setSkipLayers(boolean skipLayers) {
        this.skipLayers = skipLayers;
    }

    public void setDebugRects(boolean debugRects) {
        this.debugRects = debugRects;
    }

    public void setShowOverlay(boolean active) {
        if (showOverlay != active) {
            this.showOverlay = active;
        }
    }

    /**
     * Toggling marks both cached blocks for a rebuild on the next render.
     */
    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
        clearSpriteCache();
    }

    /**
     * The viewport x size divided by baseScale times the resolution scale. For example, 1080 / (2
     * * 1.5) = 360.
     */
    @Override
    public float getReferenceHeight() {
        return com.badlogic.gdx.d.b.c() /
                (App.getInstance().getAssetsHolder().provideConfig().baseScale * ScaleUtils2.getResolutionScale());
    }

    @Override
    public Point2 createViewport() {
        return new Point2(com.badlogic.gdx.d.b.c(), com.badlogic.gdx.d.b.a());
    }

    /**
     * Both cameras get the same viewport size. bounds is 1.75 times the viewport, for example
     * 800x480 gives 1400x840, and render recentres it on spareCamera every frame.
     */
    @Override
    public void setupCameras() {
        updateScale();
        com.badlogic.gdx.d.b.a();

        worldCamera.a(false, viewport.x, viewport.y);
        worldCamera.a.set(spareCamera.j*0.5f, spareCamera.k*0.5f, 0);

        spareCamera.a(false, viewport.x, viewport.y);
        spareCamera.a.set(spareCamera.j*0.5f, spareCamera.k*0.5f, 0);

        bounds.set(0, 0, viewport.x*1.75f, viewport.y*1.75f);

        com.badlogic.gdx.d.a.b("RenderSystem", "MPP: " + unitScale);
    }

    @Override
    public void dispose() {

    }

    /**
     * A block is rebuilt only if its index is -1: block A from the cacheEntities sprites, block B
     * from the hero sprites. cacheDirty is cleared even when only one block needed work.
     */
    protected void rebuildCaches() {
        if (cacheIndexA == -1) {
            cache.s();

            for (Entity entity : cacheEntities) {
                cache.a(ComponentMappers.soundMapper.a(entity).sprite);
            }
            cacheIndexA = cache.u();
        }
        if (cacheIndexB == -1) {
            cache.s();

            for (Entity entity : heroEntities) {
                renderSprite(entity);
            }
            cacheIndexB = cache.u();
        }

        cacheDirty = false;
    }


    /**
     * Pass order matters because later passes draw over earlier ones. Every pass except the blend
     * pass expects the ONE / ONE_MINUS_SRC_ALPHA blend function.
     */
    @Override
    public void render(float delta) {
        if (cacheDirty) rebuildCaches();
        spareCamera.a();
        bounds.setPosition(spareCamera.a.x - bounds.width * 0.5f, spareCamera.a.y - bounds.height * 0.5f);
        // The cacheEntities sprites are drawn exactly one way: from cached block A when the
        // overlay is off, or one by one through the batch when it is on.
        if (!showOverlay) {
            cache.b(worldCamera.f);
            cache.begin();
            cache.a(cacheIndexA);
            cache.end();
        }

        batch.begin();
        batch.a(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

        if (showOverlay) {
            for (Entity entity : cacheEntities) {
                ComponentMappers.soundMapper.a(entity).sprite.a(batch);
            }
        }

        // From here the batch uses spareCamera. worldCamera is used for the caches and for the
        // final pass.
        batch.b(spareCamera.f);
        int i;

        for (i = 0; i < spriteEntities.size(); i++) {
            Entity entity = spriteEntities.get(i);

            renderClipped(entity);
        }

        if (clipEntities.size() > 0) {
            for (i = 0; i < clipEntities.size(); i++) {
                Entity entity = clipEntities.get(i);
                if (!ViewCulling.isVisible(spareCamera, entity))
                    continue;
                renderClipped(entity);
            }
        }

        // skipLayers hides both the dynamic layer and the overlay layer.
        if (!skipLayers && dynamicEntities.size() > 0) {
            for (i = 0; i < dynamicEntities.size(); i++) {
                Entity entity = dynamicEntities.get(i);
                drawEntity(entity);
            }
        }


        for (i = 0; i < destructibleEntities.size(); i++) {
            Entity entity = destructibleEntities.get(i);
            drawEntity(entity);
        }

        for (i = 0; i < jumpableEntities.size(); i++) {
            Entity entity = jumpableEntities.get(i);
            drawEntity(entity);
        }

        for (i = 0; i < frontEntities.size(); i++) {
            Entity entity = frontEntities.get(i);

            if (!ViewCulling.isVisible(spareCamera, entity))
                continue;

            renderClipped(entity);
        }

        for (i = 0; i < backEntities.size(); i++) {
            Entity entity = backEntities.get(i);
            renderClipped(entity);
        }

        if (blendEntities.size() > 0) {
            // Only the breakable layer uses SRC_ALPHA. The default blend function is restored
            // right after it.
            batch.a(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            for (i = 0; i < blendEntities.size(); i++) {
                Entity entity = blendEntities.get(i);
                renderClipped(entity);
            }
            batch.a(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }


        // useAltLayer swaps the culled slot entities for the pickable entities, which are drawn
        // without culling.
        if (!useAltLayer) {
            for (i = 0; i < slotEntities.size(); i++) {
                Entity entity = slotEntities.get(i);

                if (!ViewCulling.isVisible(spareCamera, entity))
                    continue;

                renderClipped(entity);
            }
        } else {
            for (i = 0; i < pickableEntities.size(); i++) {
                Entity entity = pickableEntities.get(i);
                renderClipped(entity);
            }
        }

        for (i = 0; i < spawnerEntities.size(); i++) {
            Entity entity = spawnerEntities.get(i);
            drawEntity(entity);
        }

        for (i = 0; i < followerEntities.size(); i++) {
            Entity entity = followerEntities.get(i);
            drawEntity(entity);
        }


        for (i = 0; i < lateEntities.size(); i++) {
            Entity entity = lateEntities.get(i);
            drawEntity(entity);
        }

        if (overlayEntities.size() > 0 && !skipLayers) {
            for (i = 0; i < overlayEntities.size(); i++) {
                Entity entity = overlayEntities.get(i);
                drawEntity(entity);
            }
        }

        batch.end();

        // bounds follows spareCamera only during the main pass and is left at the origin between
        // frames.
        bounds.setPosition(0, 0);

        // Light mode draws the heroes from cached block B. The other branch renders each hero
        // entity. The top and label passes are the same in both branches.
        if (lightMode) {
            cache.b(worldCamera.f);

            com.badlogic.gdx.d.f.c(GL20.GL_BLEND);
            com.badlogic.gdx.d.f.a(batch.k(), batch.m());
            cache.begin();
            cache.a(cacheIndexB);
            cache.end();
            com.badlogic.gdx.d.f.r(GL20.GL_BLEND);

            batch.b(worldCamera.f);
            batch.begin();

            for (i = 0; i < topEntities.size(); i++) {
                Entity entity = topEntities.get(i);

                renderClipped(entity);
            }


            batch.a(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            for (i = 0; i < labelEntities.size(); i++) {
                Entity entity = labelEntities.get(i);
                drawLabel(ComponentMappers.renderMapper.a(entity), ComponentMappers.movementMapper.a(entity));
            }

            batch.end();
        } else {
            batch.b(worldCamera.f);
            batch.begin();

            for (Entity entity : heroEntities) {
                renderClipped(entity);
            }

            for (i = 0; i < topEntities.size(); i++) {
                Entity entity = topEntities.get(i);

                renderClipped(entity);
            }

            batch.a(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            for (i = 0; i < labelEntities.size(); i++) {
                Entity entity = labelEntities.get(i);
                drawLabel(ComponentMappers.renderMapper.a(entity), ComponentMappers.movementMapper.a(entity));
            }

            batch.end();
        }

        if (debugRects) {
            drawDebugRects();
        }


        if (postProcessor != null) {
            postProcessor.abort();
            throw null;
        }
    }

    public void setUseAltLayer(boolean value) {
        this.useAltLayer = value;
    }

    /**
     * The sprite batch argument is cast to the batch2 type, so passing any other type throws a
     * ClassCastException.
     */
    public GameRenderSystem(com.badlogic.gdx.graphics.g2d.a iter, com.badlogic.gdx.graphics.g2d.m resolver) {
        super(iter, resolver);
        batch2 = (com.badlogic.gdx.graphics.g2d.j) iter;
        if (batch2 != null) {
            batch2.b(spareCamera.f);
        }
        if (stage != null) {
            stage.setProjectionMatrix(spareCamera.f);
        }
        shapeRenderer = new ShapeRenderer();

        spriteCache = new SpriteCacheManager(this);


        iter.k();
        iter.m();

        updateScale();
        com.badlogic.gdx.d.a.b("Render system", spareCamera.j + "/" + spareCamera.k +
                " meters |  Pixel per meter: " + worldScale);
    }
}
