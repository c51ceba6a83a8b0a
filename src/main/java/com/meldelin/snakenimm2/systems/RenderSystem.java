/*
 * An Ashley entity system that draws the whole scene each update by mixing per-frame Batch passes
 * with layers baked into a SpriteCache. addedToEngine collects the entity families and reads the
 * joystick preference once. On the first update, buildCaches bakes the static layers and stores
 * their cache ids in int fields, where -1 means the cache is not built. update then draws cached
 * and immediate layers in a fixed back-to-front order. reset sets the ids back to -1 so the next
 * update rebuilds them, and setWallsRendering picks which wall cache is drawn.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.configs.PreferencesHolder;
import com.meldelin.snakenimm2.enums.Wall;

import my.altenor.models.SpineModel;

import unnamed.AnchorComponent;
import unnamed.SpriteComponent2;
import unnamed.BaseLayerMarker;
import unnamed.OverlayComponent;
import unnamed.DayHorizonMarker;
import unnamed.MenuMarker;
import unnamed.JoystickMarker;
import unnamed.FlagComponent;
import unnamed.LayeredModelMarker;
import unnamed.GrassTrackComponent;
import unnamed.HudButtonMarker;
import unnamed.PoolableMarker;
import unnamed.BodyPartMarker;
import unnamed.SpriteParams;
import unnamed.PoolableComponent2;
import unnamed.TextComponent;
import unnamed.SkyGradientComponent;
import unnamed.TextureOffsetComponent;
import unnamed.TopMarker;
import unnamed.Vector2Flag;
import unnamed.WallSlot;
import unnamed.WallSpriteMarker;

public class RenderSystem extends EntitySystem {
	/**
	 * When true, update ends with a pass over the debug entities drawn on top.
	 */
	private boolean debugMode;
	/**
	 * Read once in addedToEngine; the joystick cache is built only when this is true.
	 */
	private boolean joystickEnabled;
	private ParticleEffectSystem effectsSystem;

	/**
	 * NORMAL draws every wall slot, while BONUS_ENABLED draws the cache built without the LEFT and
	 * RIGHT walls.
	 */
	public enum WallsRendering {
		NORMAL,
		BONUS_ENABLED
	};
	
	private ImmutableArray<Entity> renderables;
	private ImmutableArray<Entity> wallRenderables;
	private ImmutableArray<Entity> sortedRenderables;
	private ImmutableArray<Entity> wallEntities;
	private ImmutableArray<Entity> backgroundEntities;
	private ImmutableArray<Entity> modelEntities;
	private ImmutableArray<Entity> layeredModels;
	private ImmutableArray<Entity> bodyEntities;
	private ImmutableArray<Entity> staticSprites;
	private ImmutableArray<Entity> overlayEntities;
	private ImmutableArray<Entity> topEntities;
	private ImmutableArray<Entity> flagEntities;
	private ImmutableArray<Entity> baseLayerEntities;
	private ImmutableArray<Entity> textEntities;
	private ImmutableArray<Entity> poolableEntities;
	private ImmutableArray<Entity> anchorEntities;
	private ImmutableArray<Entity> debugEntities;
	private ImmutableArray<Entity> joystickEntities;
	private Entity backdropEntity;
	
	private WallsRendering wallsRendering = WallsRendering.NORMAL;
	
	/**
	 * Each id is what SpriteCache.endCache returned, and -1 means the cache does not exist yet.
	 */
	private int backdropCache = -1;
	private int wallsCache = -1;
	private int entitiesCache = -1;
	private int normalWallsCache = -1;
	private int bonusWallsCache = -1;
	private int hazardCache = -1;
	private int joystickCache = -1;
	private Batch batch;
	private SpriteCache cacheRenderer;
	private OrthographicCamera camera;
	/**
	 * Keeps buildCaches to a single run until reset clears it.
	 */
	private boolean cacheBuilt;
	private ShapeRenderer shapeRenderer;
	private com.badlogic.gdx.graphics.FPSLogger postProcessor;
	
	
	/**
	 * The camera spans the screen in pixels with y pointing up. The cache projection is set once
	 * here, while the batch projection is set again on every update.
	 */
	public RenderSystem(Batch batch, SpriteCache cacheRenderer) {
		this.batch = batch;
		this.cacheRenderer = cacheRenderer;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cacheRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer = new ShapeRenderer();
	}
	
	/**
	 * Debug entities are looked up on first use. A coloured rectangle needs the batch ended,
	 * because the ShapeRenderer cannot draw while the batch is active; blending is switched on so
	 * the rectangle's alpha shows.
	 */
	private void drawDebugShapes(){
		batch.begin();
		if(debugEntities == null) debugEntities = getEngine().getEntitiesFor(Family.all(MenuMarker.class).get());
		for(Entity entity : debugEntities){
			OverlayComponent coloredRectComponent = entity.getComponent(OverlayComponent.class);
			SpriteParams spriteParams = EntityFamilies.spriteParamsMapper.get(entity);
			if(coloredRectComponent != null){
				batch.end();
				Gdx.gl.glEnable(GL20.GL_BLEND);
				shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
				shapeRenderer.setColor(coloredRectComponent.color);
				shapeRenderer.rect(coloredRectComponent.area.x, coloredRectComponent.area.y, coloredRectComponent.area.width, coloredRectComponent.area.height);
				shapeRenderer.end();
				Gdx.gl.glDisable(GL20.GL_BLEND);
				batch.begin();
			}else if(spriteParams != null){
				drawSprite(entity);
			}
		}
		batch.end();
	}

	private void drawModel(Entity entity) {
		SpineModel spineModel = EntityFamilies.anchorComponentMapper.get(entity).model;
		if(spineModel == null) return;
		spineModel.draw(batch);
	}

	/**
	 * Uses two passes so that every slot's "to" sprite goes into the cache before any "from"
	 * sprite, which puts all "from" sprites above. "to" may be null, but "from" is drawn without a
	 * check. With skipSides, the LEFT and RIGHT walls are left out.
	 */
	private void cacheWalls(boolean skipSides){
		for(Entity entity : wallEntities){
			WallSlot slot = EntityFamilies.wallSlotMapper.get(entity);
			if(skipSides && (slot.wall==Wall.LEFT || slot.wall==Wall.RIGHT)) continue;
			if(slot.to != null){
				slot.to.draw(cacheRenderer);
			}
		}
		for(Entity entity : wallEntities){
			WallSlot slot = EntityFamilies.wallSlotMapper.get(entity);
			if(skipSides && (slot.wall==Wall.LEFT || slot.wall==Wall.RIGHT)) continue;
			slot.from.draw(cacheRenderer);
		}
	}

	/**
	 * Each frame entry uses textureA when active and textureB otherwise. It is added at its
	 * position with origin 0,0, the component's uniform scale and no rotation.
	 */
	private void cacheBackdrop() {
		SpriteComponent2 sprite = EntityFamilies.spriteComponent2Mapper.get(backdropEntity);
		TextureRegion texture;
		for(int i=0; i<sprite.frames.size; i++){
			Vector2Flag component = (Vector2Flag)sprite.frames.get(i);
			texture = component.active? sprite.textureA : sprite.textureB;
			Vector2 offset = component.position;
			
			cacheRenderer.add(texture, offset.x, offset.y, 0, 0, 
							texture.getRegionWidth(), texture.getRegionHeight(), sprite.scale, sprite.scale, 0);
		}
	}

	private void cacheModels() {
		for(Entity entity : modelEntities){
			EntityFamilies.grassTrackComponentMapper.get(entity).component.draw(cacheRenderer);
		}
	}

	/**
	 * Built only once, from the sky gradient components of the background entities; update calls
	 * it when it sees the first visible one.
	 */
	private void cacheHazards() {
		if(hazardCache == -1){
			cacheRenderer.beginCache();
			for(Entity entity : backgroundEntities){
				cacheRenderer.add(EntityFamilies.skyGradientComponentMapper.get(entity).component);
			}
			hazardCache = cacheRenderer.endCache();
		}
	}
	
	
	private void buildCaches() {
		// Clearing drops every cache the SpriteCache holds before rebuilding.
		cacheRenderer.clear();
		if(backdropCache == -1){
			cacheRenderer.beginCache();
			cacheBackdrop();
			backdropCache = cacheRenderer.endCache();
		}
		if(wallsCache == -1){
			cacheRenderer.beginCache();
			cacheModels();
			wallsCache = cacheRenderer.endCache();
		}
		
		// The order of the additions sets the stacking inside this cache: flags at the bottom,
		// then base layer, day horizon, layered models and static sprites on top.
		if(entitiesCache == -1){
			cacheRenderer.beginCache();
			for(Entity entity : flagEntities) bakeSprite(entity);
			for(Entity entity : baseLayerEntities) bakeSprite(entity);
			for(Entity entity : bodyEntities) bakeSprite(entity);
			for(Entity entity : layeredModels){
				EntityFamilies.grassTrackComponentMapper.get(entity).component.draw(cacheRenderer);
			}
			for(Entity entity : staticSprites) bakeSprite(entity);
			entitiesCache = cacheRenderer.endCache();
		}
		if(normalWallsCache == -1){
			cacheRenderer.beginCache();
			cacheWalls(false);
			normalWallsCache = cacheRenderer.endCache();
		}
		if(bonusWallsCache == -1){
			cacheRenderer.beginCache();
			cacheWalls(true);
			bonusWallsCache = cacheRenderer.endCache();
		}
		if(joystickEnabled && joystickCache == -1){
			Gdx.app.log("Render", "Create joystick cache");
			cacheRenderer.beginCache();
			for(Entity entity : joystickEntities) bakeSprite(entity);
			joystickCache = cacheRenderer.endCache();
		}
		
		cacheBuilt = true;
	}

	/**
	 * Must be called while the batch is between begin and end.
	 */
	private void drawText(){
		for(Entity entity : textEntities){
			TextureOffsetComponent transform = EntityFamilies.textureOffsetComponentMapper.get(entity);
			TextComponent text = EntityFamilies.textComponentMapper.get(entity);
			text.font.draw(this.batch, text.text, transform.position.x, transform.position.y, text.elapsed, text.visibleChars, text.finished);
		}
	}
	
	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		Family.Builder builder = Family.all(SpriteParams.class, TextureOffsetComponent.class);
		// Walls, body parts, poolables and joystick entities are left out here because separate
		// passes or caches draw them.
		builder.exclude(WallSpriteMarker.class, BodyPartMarker.class, PoolableMarker.class, PoolableComponent2.class, JoystickMarker.class);
		renderables = engine.getEntitiesFor(builder.get());
		sortedRenderables = engine.getEntitiesFor(Family.all(SpriteParams.class, TextureOffsetComponent.class, BodyPartMarker.class).get());
		wallRenderables = engine.getEntitiesFor(Family.all(SpriteParams.class, TextureOffsetComponent.class, WallSpriteMarker.class).get());
		// Assumes an entity with SpriteComponent2 already exists when the system is added.
		backdropEntity = engine.getEntitiesFor(Family.one(SpriteComponent2.class).get()).first();
		
		wallEntities = engine.getEntitiesFor(Family.all(WallSlot.class).get());
		backgroundEntities = engine.getEntitiesFor(Family.all(PoolableComponent2.class, SkyGradientComponent.class).get());
		Family.Builder family = Family.all(PoolableComponent2.class, GrassTrackComponent.class);
		family.exclude(LayeredModelMarker.class);
		modelEntities = engine.getEntitiesFor(family.get());
		layeredModels = engine.getEntitiesFor(Family.one(LayeredModelMarker.class).get());
		
		bodyEntities = engine.getEntitiesFor(Family.one(DayHorizonMarker.class).get());
		topEntities = engine.getEntitiesFor(Family.all(TopMarker.class).get());
		flagEntities = engine.getEntitiesFor(Family.all(FlagComponent.class).get());
		baseLayerEntities = engine.getEntitiesFor(Family.all(BaseLayerMarker.class).get());
		family = Family.all(PoolableComponent2.class, SpriteParams.class, TextureOffsetComponent.class);
		// Leaves out the entities that are baked by their own loops, drawn per frame (top) or
		// drawn as overlays, so none of them appears twice.
		family.exclude(DayHorizonMarker.class, TopMarker.class, FlagComponent.class, HudButtonMarker.class, BaseLayerMarker.class);
		staticSprites = engine.getEntitiesFor(family.get());
		overlayEntities = engine.getEntitiesFor(Family.all(HudButtonMarker.class, SpriteParams.class, TextureOffsetComponent.class).get());
		textEntities = engine.getEntitiesFor(Family.all(TextComponent.class, TextureOffsetComponent.class).get());

		effectsSystem = engine.getSystem(ParticleEffectSystem.class);
		poolableEntities = engine.getEntitiesFor(Family.all(PoolableMarker.class).get());
		anchorEntities = engine.getEntitiesFor(Family.all(AnchorComponent.class).get());
		// Joystick entities are the ones carrying JoystickMarker.
		joystickEntities = engine.getEntitiesFor(Family.all(JoystickMarker.class).get());
		
		joystickEnabled = PreferencesHolder.getPreferences().getBoolean("joystick", false);
	}
	
	public void setDebugMode(boolean enableDebugMode){
		this.debugMode = enableDebugMode;
	}
	
	public void dispose() {
		shapeRenderer.dispose();
	}
	
	@Override
	public void update(float deltaTime) {
		// The projection and blend function are set again every frame, before any drawing.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		if(!cacheBuilt) buildCaches();
		
		// The backdrop is drawn first, as the lowest layer.
		if(backdropCache != -1){
			cacheRenderer.begin();
			cacheRenderer.draw(backdropCache);
			cacheRenderer.end();
		}

		// Until the hazard cache exists, draw its sprites directly and build it once any of them is visible
		if(hazardCache == -1){
			batch.begin();
			boolean anyVisible=false;
			for(Entity entity : backgroundEntities){
				EntityFamilies.skyGradientComponentMapper.get(entity).component.draw(batch);
				if(!anyVisible){
					anyVisible = EntityFamilies.colorComponentMapper.get(entity).dirty;
				}
			}
			batch.end();
			if(anyVisible) cacheHazards();
		}
		
		//Caches body
		cacheRenderer.begin();
		if(hazardCache != -1){
			cacheRenderer.draw(hazardCache);
		}
		// wallsCache holds what cacheModels baked, the grass track components of non-layered
		// models.
		cacheRenderer.draw(wallsCache);
		cacheRenderer.end();
		
		// Top entities, effects, plain renderables, Spine models, body parts and wall sprites are
		// drawn per frame, in that order, above the first caches.
		batch.begin();
		
		for(Entity entity : topEntities){
			drawSprite(entity);
		}
		
		effectsSystem.renderEffects(deltaTime);
		
		for(Entity entity : renderables){
			drawSprite(entity);
		}

		for(Entity entity : anchorEntities){
			drawModel(entity);
		}

		// Body parts are walked backwards, so the entity at index 0 is drawn last and ends up on
		// top.
		for(int i = sortedRenderables.size()-1; i>=0; i--){
			drawSprite(sortedRenderables.get(i));
		}
		
		for(Entity entity : wallRenderables){
			drawSprite(entity);
		}
		
		batch.end();
		
		cacheRenderer.begin();
		// Blending is enabled only around these cache draws, so the alpha in the baked sprites
		// applies.
		Gdx.gl20.glEnable(GL20.GL_BLEND);
		cacheRenderer.draw(entitiesCache);
		switch(wallsRendering){
		case BONUS_ENABLED : cacheRenderer.draw(bonusWallsCache);
			break;
		case NORMAL : cacheRenderer.draw(normalWallsCache);
			break;
		}
		if(joystickCache!=-1){
			cacheRenderer.draw(joystickCache);
		}
		Gdx.gl20.glDisable(GL20.GL_BLEND);
		cacheRenderer.end();
		
		// Overlays, poolables and text are drawn after every cache, so they sit above all cached
		// layers.
		batch.begin();
		for(Entity entity : overlayEntities){
			drawSprite(entity);
		}
		
		for(Entity entity : poolableEntities){
			drawSprite(entity);
		}
		drawText();
		batch.end();
		
		if(debugMode) drawDebugShapes();
		if(postProcessor != null){
			postProcessor.log();
			throw new NullPointerException();
		}
	}

	/**
	 * The next update rebuilds every cache; the hazard cache is rebuilt later, once update sees a
	 * visible hazard again.
	 */
	public void reset() {
		joystickCache = -1;
		normalWallsCache = -1;
		backdropCache = -1;
		wallsCache = -1;
		entitiesCache = -1;
		hazardCache = -1;
		bonusWallsCache = -1;
		cacheBuilt = false;
	}

	/**
	 * The origin is the pivot times the region size: a 64x32 region with pivot 0.5,0.5 gets origin
	 * 32,16, so the sprite is centred on its position.
	 */
	private void drawSprite(Entity entity){
		SpriteParams sprite = EntityFamilies.spriteParamsMapper.get(entity);
		if(sprite.sprite == null) return;
		TextureOffsetComponent transform = EntityFamilies.textureOffsetComponentMapper.get(entity);
		float originX = transform.pivot.x*sprite.sprite.getRegionWidth();
		float originY = transform.pivot.y*sprite.sprite.getRegionHeight();
		boolean needsScissor = false;
		// A sprite scale other than 1 crops the sprite instead of resizing it. The scissor box
		// starts at the sprite's bottom-left corner and is ceil(width*scale)+1 wide: a 64 px
		// region with scale.x 0.5 shows 33 px.
		if(sprite.scale.x != 1 || sprite.scale.y != 1){
			needsScissor = true;
		}
		if(needsScissor){
			// Flushing before enabling the scissor keeps sprites queued earlier from being
			// clipped; the flush after draws this sprite before the test is turned off.
			batch.flush();
			Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
			Gdx.gl.glScissor((int)(transform.position.x-originX), (int)(transform.position.y-originY), MathUtils.ceil(sprite.sprite.getRegionWidth()*sprite.scale.x)+1,  MathUtils.ceil(sprite.sprite.getRegionHeight()*sprite.scale.y)+1);
		}
		float origAlpha = 1;
		// The batch alpha is swapped for the sprite's alpha and then restored, so later sprites
		// keep the previous value.
		if(sprite.alpha != 1){
			Color color = batch.getColor();
			origAlpha = color.a;
			color.a = sprite.alpha;
			batch.setColor(color);
		}
		
		// Flipping is done by negating the transform scale on that axis.
		batch.draw(sprite.sprite, transform.position.x-originX, transform.position.y-originY, originX, originY, sprite.sprite.getRegionWidth(), sprite.sprite.getRegionHeight(), transform.scale.x*(sprite.flipX?-1:1), transform.scale.y*(sprite.flipY?-1:1), transform.rotation);
		if(sprite.alpha != 1){
			Color color = batch.getColor();
			color.a = origAlpha;
			batch.setColor(color);
		}
		
		if(needsScissor){
			batch.flush();
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		}
	}

	public void setWallsRendering(WallsRendering wallsRendering) {
		this.wallsRendering = wallsRendering;
	}
	
	/**
	 * Works like drawSprite but adds into the open cache, without scissor cropping or flipping;
	 * the alpha is swapped and restored on the cache colour.
	 */
	private void bakeSprite(Entity entity){
		SpriteParams sprite = EntityFamilies.spriteParamsMapper.get(entity);
		
		if(sprite.sprite == null) return;
		TextureOffsetComponent transform = EntityFamilies.textureOffsetComponentMapper.get(entity);
		float originX = transform.pivot.x*sprite.sprite.getRegionWidth();
		float originY = transform.pivot.y*sprite.sprite.getRegionHeight();
		float origAlpha = 1;
		if(sprite.alpha != 1){
			Color color = cacheRenderer.getColor();
			origAlpha = color.a;
			color.a = sprite.alpha;
			cacheRenderer.setColor(color);
		}
		cacheRenderer.add(sprite.sprite, transform.position.x-originX, transform.position.y-originY, originX, originY, sprite.sprite.getRegionWidth(), sprite.sprite.getRegionHeight(), transform.scale.x, transform.scale.y, transform.rotation);
		if(sprite.alpha != 1){
			Color color = cacheRenderer.getColor();
			color.a = origAlpha;
			cacheRenderer.setColor(color);
		}
	}

}
