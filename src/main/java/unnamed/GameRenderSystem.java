/*
 * Draws the game world each frame as an Ashley render system. addedToEngine builds the entity
 * lists once, and render walks them in a fixed layer order, mixing sprite-cache draws, batched
 * sprites and models. Two SpriteCache entries are built lazily: A holds the views of ViewComponent
 * entities, and B is filled by rendering the collector entities and is drawn only in light mode.
 * clearSpriteCache marks both entries for rebuild, and rebuildCaches runs at the start of the next
 * render. The spare camera drives the world layers and the culling bounds, while the world camera
 * draws the caches, the final hero, respawnable and label layer, and the pause overlay.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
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

public class GameRenderSystem extends AbstractRenderer implements Disposable {
    public SpriteCacheManager spriteCache;
    private boolean showOverlay;
    private boolean lightMode;
    private boolean useAltLayer;
    /**
     * Entities carrying a ViewComponent; their views form cache A, or are drawn one by one through
     * the batch while the overlay is shown.
     */
    public ImmutableArray<Entity> cacheEntities;
    //cache index variables
    private int cacheIndexA = -1;
    /**
     * -1 means the cache B entry is unbuilt; rebuildCaches builds every index still at -1 and
     * stores the id that SpriteCache.endCache returns.
     */
    private int cacheIndexB = -1;
    //caches must be rebuilt before the next render
    private boolean cacheDirty = true;
    /**
     * When true, render leaves out the dynamic layer and the obstacle-holder layer.
     */
    private boolean skipLayers = false;
    /**
     * Each list below is a live Ashley family view assigned in addedToEngine, so render must not
     * run before the system is added to an engine.
     */
    private ImmutableArray<Entity> backEntities;
    private ImmutableArray<Entity> frontEntities;
    private ImmutableArray<Entity> clipEntities;
    private ImmutableArray<Entity> overlayEntities;
    private ImmutableArray<Entity> topEntities;
    private ImmutableArray<Entity> heroEntities;
    private ImmutableArray<Entity> dynamicEntities;
    private ImmutableArray<Entity> pauseEntities;
    private ImmutableArray<Entity> destructibleEntities;
    private ImmutableArray<Entity> lateEntities;
    private ImmutableArray<Entity> labelEntities;
    private ImmutableArray<Entity> jumpableEntities;
    private ImmutableArray<Entity> followerEntities;
    private ImmutableArray<Entity> spawnerEntities;
    private ImmutableArray<Entity> blendEntities;
    private ImmutableArray<Entity> spriteEntities;
    private ImmutableArray<Entity> slotEntities;
    private ImmutableArray<Entity> pickableEntities;
    /**
     * When not null in the constructor, it is given the spare camera's matrix.
     */
    protected ProjectionTarget stage;
    private boolean showPauseOverlay;
    protected ShapeRenderer shapeRenderer;
    private NotImplementedStub postProcessor;

    /**
     * Creates none of the helpers, so spriteCache must be assigned before the system joins an
     * engine, because addedToEngine calls init on it.
     */
    public GameRenderSystem() {

    }

    /**
     * Does nothing while a rebuild is already pending. Otherwise it empties the SpriteCache, marks
     * both entries unbuilt and resets the cache manager, so the next render rebuilds A and B.
     */
    public void clearSpriteCache() {
        if (cacheDirty) return;

        com.badlogic.gdx.Gdx.app.log("RenderSystem", "clear sprite cache");
        cache.clear();
        cacheIndexA = -1;
        cacheIndexB = -1;
        spriteCache.reset();
        cacheDirty = true;
    }

    /**
     * Under the world camera, draws each Spawnable entity: one with a Sprite as a filled rectangle
     * of its area in its tint, otherwise one with a SpriteComponent3 through renderClipped. The
     * batch is ended before the ShapeRenderer begins and restarted after it, so the two never draw
     * at once.
     */
    protected void drawPauseOverlay() {
        batch.setProjectionMatrix(worldCamera.combined);
        batch.begin();

        // Builds the Spawnable list here when it has not been assigned yet.
        if (pauseEntities == null) {
            pauseEntities = getEngine().getEntitiesFor(Family.all(Spawnable.class).get());
        }

        for (Entity entity : pauseEntities) {
            Sprite sprite = Mappers.sprites.get(entity);
            SpriteComponent3 spriteComponent = ComponentMappers.spriteMapper.get(entity);

            if (sprite != null) {
                batch.end();
                // Blending is on only around the rectangle, so a translucent tint mixes with what
                // lies beneath it.
                com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_BLEND);
                shapeRenderer.setProjectionMatrix(worldCamera.combined);
                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                shapeRenderer.setColor(sprite.tint);
                shapeRenderer.rect(sprite.area.x, sprite.area.y, sprite.area.width, sprite.area.height);
                shapeRenderer.end();
                com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_BLEND);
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
        Family.Builder b = Family.all(SpriteComponent3.class, PositionComponent.class);
        b.exclude(Facing.class, ObstacleHolder.class, Trigger.class, Controllable.class,
                Collector.class, Breakable.class, Respawnable.class, Hero2.class, Enemy.class);

        backEntities = engine.getEntitiesFor(b.get());
        frontEntities = engine.getEntitiesFor(Family.all(Enemy.class).get());
        blendEntities = engine.getEntitiesFor(Family.all(Breakable.class, SpriteComponent3.class).get());
        heroEntities = engine.getEntitiesFor(Family.all(Collector.class, SpriteComponent3.class, PositionComponent.class).get());
        topEntities = engine.getEntitiesFor(Family.all(Respawnable.class).get());

        // Controllable entities without Pickable; render draws either these or the Pickable list,
        // depending on useAltLayer.
        Family.Builder slotBuilder = Family.all(Controllable.class);
        slotBuilder.exclude(Pickable.class);
        slotEntities = engine.getEntitiesFor(slotBuilder.get());

        pickableEntities = engine.getEntitiesFor(Family.all(Pickable.class).get());

        // ObstacleHolder entities that are not Dynamic, so the dynamic layer and the obstacle
        // layer never draw the same entity.
        Family.Builder overlayBuilder = Family.all(ObstacleHolder.class);
        overlayBuilder.exclude(Dynamic.class);
        overlayEntities = engine.getEntitiesFor(overlayBuilder.get());

        dynamicEntities = engine.getEntitiesFor(Family.all(Dynamic.class).get());
        cacheEntities = engine.getEntitiesFor(Family.all(ViewComponent.class).get());
        labelEntities = engine.getEntitiesFor(Family.all(Collector.class, LabelComponent.class).get());
        Family.Builder modelBuilder = Family.all(ModelHolder.class);
        modelBuilder.exclude(ObstacleHolder.class, Destructible.class);

        engine.getEntitiesFor(modelBuilder.get());
        destructibleEntities = engine.getEntitiesFor(Family.all(Destructible.class).get());

        // ModelHolder entities with none of the listed roles; destructible and jumpable models get
        // earlier layers of their own.
        Family.Builder lateBuilder = Family.all(ModelHolder.class);
        lateBuilder.exclude(ObstacleHolder.class, Destructible.class, ArtifactHolder.class, Facing.class, Jumpable.class);

        lateEntities = engine.getEntitiesFor(lateBuilder.get());
        jumpableEntities = engine.getEntitiesFor(Family.all(Jumpable.class).get());
        followerEntities = engine.getEntitiesFor(Family.all(Follower.class).get());
        spawnerEntities = engine.getEntitiesFor(Family.all(Spawner.class).get());
        clipEntities = engine.getEntitiesFor(Family.all(Hero2.class).get());
        pauseEntities = engine.getEntitiesFor(Family.all(Spawnable.class).get());
        spriteEntities = engine.getEntitiesFor(Family.all(Trigger.class).get());

        spriteCache.init(engine);
    }

    /**
     * The constructor's batch, cast to PolygonSpriteBatch for drawing models, so any other batch
     * type fails construction with a ClassCastException.
     */
    protected com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch batch2;

    /**
     * Every entity passed in must carry a ModelHolder, because the component is used without a
     * null check. Off-screen entities are skipped, judged by their PositionComponent.
     */
    public void drawEntity(Entity entity) {
        ModelHolder modelComponent = modelMapper.get(entity);

        if (modelComponent.model != null && !modelComponent.hidden) {
            if(!isOnScreen(positionMapper.get(entity))) return;

            modelComponent.model.draw(batch2);
        }
    }


    /**
     * Sets the shared viewport and unit scale from the screen size.
     */
    public void prepareRendering() {
        updateScale();
    }

    public void setSkipLayers(boolean skipLayers) {
        this.skipLayers = skipLayers;
    }

    public void setShowPauseOverlay(boolean showPauseOverlay) {
        this.showPauseOverlay = showPauseOverlay;
    }

    /**
     * When on, render skips the cache A draw and instead draws each ViewComponent view through the
     * batch.
     */
    public void setShowOverlay(boolean active) {
        if (showOverlay != active) {
            this.showOverlay = active;
        }
    }

    /**
     * Also invalidates the caches; in light mode render draws collectors from cache B instead of
     * one by one.
     */
    public void setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
        clearSpriteCache();
    }

    @Override
    public float getReferenceHeight() {
        // Screen width in pixels divided by the configured x times the resolution scale; e.g. a
        // 1080-pixel screen with x 20 and scale 1 gives 54.
        return com.badlogic.gdx.Gdx.graphics.getWidth() /
                (App.getInstance().getAssetsHolder().provideConfig().x * ScaleUtils2.getResolutionScale());
    }

    @Override
    public Point2 createViewport() {
        return new Point2(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
    }

    @Override
    public void setupCameras() {
        // Sizes both cameras to the viewport and centres them on it, so the view starts at the
        // origin. The culling bounds are 1.75 times the viewport, e.g. 20x30 gives 35x52.5, and
        // render recentres them on the spare camera each frame.
        updateScale();
        com.badlogic.gdx.Gdx.graphics.getHeight();

        worldCamera.setToOrtho(false, viewport.x, viewport.y);
        worldCamera.position.set(worldCamera.viewportWidth*0.5f, worldCamera.viewportHeight*0.5f, 0);

        spareCamera.setToOrtho(false, viewport.x, viewport.y);
        spareCamera.position.set(spareCamera.viewportWidth*0.5f, spareCamera.viewportHeight*0.5f, 0);

        bounds.set(0, 0, viewport.x*1.75f, viewport.y*1.75f);

        com.badlogic.gdx.Gdx.app.log("RenderSystem", "MPP: " + unitScale);
    }

    @Override
    public void dispose() {
        // Only the ShapeRenderer is released here; the batch and cache are passed in by the
        // caller.
        if (shapeRenderer != null) {
            shapeRenderer.dispose();
        }
    }

    /**
     * Builds only the entries still at -1: A from every ViewComponent view, and B by calling
     * renderSprite for each collector while B is open. Clearing cacheDirty afterwards stops render
     * from rebuilding on every frame.
     */
    protected void rebuildCaches() {
        if (cacheIndexA == -1) {
            cache.beginCache();

            for (Entity entity : cacheEntities) {
                cache.add(ComponentMappers.viewMapper.get(entity).view);
            }
            cacheIndexA = cache.endCache();
        }
        if (cacheIndexB == -1) {
            cache.beginCache();

            for (Entity entity : heroEntities) {
                renderSprite(entity);
            }
            cacheIndexB = cache.endCache();
        }

        cacheDirty = false;
    }


    @Override
    public void render(float delta) {
        // Layers are drawn in order and each covers the ones before it: cache A or its views,
        // triggers, Hero2, dynamic, destructible, jumpable, enemies, background sprites,
        // breakables, slots or pickables, spawners, followers, late models and obstacles. After
        // those come collectors, respawnables and labels, and lastly the pause overlay.
        if (cacheDirty) rebuildCaches();
        spareCamera.update();
        // Centres the culling bounds on the spare camera for the world pass.
        bounds.setPosition(spareCamera.position.x - bounds.width * 0.5f, spareCamera.position.y - bounds.height * 0.5f);
        if (!showOverlay) {
            cache.setProjectionMatrix(worldCamera.combined);
            cache.begin();
            cache.draw(cacheIndexA);
            cache.end();
        }

        batch.begin();
        // Premultiplied-alpha blending is the batch's default each frame; only breakables and
        // labels switch to straight alpha.
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

        if (showOverlay) {
            for (Entity entity : cacheEntities) {
                ComponentMappers.viewMapper.get(entity).view.draw(batch);
            }
        }

        batch.setProjectionMatrix(spareCamera.combined);
        int i;

        for (i = 0; i < spriteEntities.size(); i++) {
            Entity entity = spriteEntities.get(i);

            renderClipped(entity);
        }

        if (clipEntities.size() > 0) {
            for (i = 0; i < clipEntities.size(); i++) {
                Entity entity = clipEntities.get(i);
                // Only the Hero2, enemy and slot layers are culled here; the other sprite layers
                // draw every entity, and the model layers rely on drawEntity's on-screen test.
                if (!ViewCulling.isVisible(spareCamera, entity))
                    continue;
                renderClipped(entity);
            }
        }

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
            // Breakables use straight alpha blending, and the premultiplied mode is restored for
            // the layers after them.
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            for (i = 0; i < blendEntities.size(); i++) {
                Entity entity = blendEntities.get(i);
                renderClipped(entity);
            }
            batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }


        // useAltLayer chooses which of the two lists is drawn; the other list is skipped for this
        // frame.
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

        // Bounds return to the origin once the world pass ends; the next render recentres them.
        bounds.setPosition(0, 0);

        // In light mode collectors come from cache B; otherwise each collector is drawn through
        // renderClipped. Respawnables and labels follow in both branches.
        if (lightMode) {
            cache.setProjectionMatrix(worldCamera.combined);

            com.badlogic.gdx.Gdx.gl.glEnable(GL20.GL_BLEND);
            // Copies the batch's current blend factors, premultiplied at this point, into GL so
            // cache B blends like the batch's draws.
            com.badlogic.gdx.Gdx.gl.glBlendFunc(batch.getBlendSrcFunc(), batch.getBlendDstFunc());
            cache.begin();
            cache.draw(cacheIndexB);
            cache.end();
            com.badlogic.gdx.Gdx.gl.glDisable(GL20.GL_BLEND);

            batch.setProjectionMatrix(worldCamera.combined);
            batch.begin();

            for (i = 0; i < topEntities.size(); i++) {
                Entity entity = topEntities.get(i);

                renderClipped(entity);
            }


            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            for (i = 0; i < labelEntities.size(); i++) {
                Entity entity = labelEntities.get(i);
                drawLabel(ComponentMappers.renderMapper.get(entity), ComponentMappers.movementMapper.get(entity));
            }

            batch.end();
        } else {
            batch.setProjectionMatrix(worldCamera.combined);
            batch.begin();

            for (Entity entity : heroEntities) {
                renderClipped(entity);
            }

            for (i = 0; i < topEntities.size(); i++) {
                Entity entity = topEntities.get(i);

                renderClipped(entity);
            }

            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            for (i = 0; i < labelEntities.size(); i++) {
                Entity entity = labelEntities.get(i);
                drawLabel(ComponentMappers.renderMapper.get(entity), ComponentMappers.movementMapper.get(entity));
            }

            batch.end();
        }

        if (showPauseOverlay) {
            drawPauseOverlay();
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
     * Points batch2 (and stage, if set) at the spare camera, creates the ShapeRenderer released in
     * dispose and the cache manager, then computes the scale and logs the spare camera's size and
     * world scale.
     */
    public GameRenderSystem(com.badlogic.gdx.graphics.g2d.Batch batch, com.badlogic.gdx.graphics.g2d.SpriteCache cache) {
        super(batch, cache);
        batch2 = (com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch) batch;
        if (batch2 != null) {
            batch2.setProjectionMatrix(spareCamera.combined);
        }
        if (stage != null) {
            stage.setProjectionMatrix(spareCamera.combined);
        }
        shapeRenderer = new ShapeRenderer();

        spriteCache = new SpriteCacheManager(this);


        batch.getBlendSrcFunc();
        batch.getBlendDstFunc();

        updateScale();
        com.badlogic.gdx.Gdx.app.log("Render system", spareCamera.viewportWidth + "/" + spareCamera.viewportHeight +
                " meters |  Pixel per meter: " + worldScale);
    }
}
