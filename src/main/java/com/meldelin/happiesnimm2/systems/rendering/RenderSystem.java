/*
 * Draws every frame in layered passes with a shared batch. First come the gradient backgrounds in
 * HUD camera space. Then the world layers follow in the world camera: background textures, clouds,
 * background spines, the ground, coins, y-sorted map elements, jelly followers and the player.
 * Last come the HUD boards, the joystick, HUD textures and the optional pause overlay in HUD
 * space. Entities for each layer come from subscriptions made in initialize, while map elements
 * are kept in their own list that a listener re-sorts on every insertion. resize resets the
 * cameras and sets a flag, and the next processed frame rebuilds backgrounds, board layout and HUD
 * elements; nothing is drawn until a timer clears disabled one second after construction.
 */
package com.meldelin.happiesnimm2.systems.rendering;

import com.artemis.annotations.Wire;
import com.artemis.EntitySubscription;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.happiesnimm2.HappiesGameConfig;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.BgComponent;
import com.meldelin.happiesnimm2.components.CloudComponent;
import com.meldelin.happiesnimm2.components.CoinComponent;
import com.meldelin.happiesnimm2.components.HudBoardComponent;
import com.meldelin.happiesnimm2.components.HudComponent;
import com.meldelin.happiesnimm2.components.JellyFollowerComponent;
import com.meldelin.happiesnimm2.components.MapElementComponent;
import com.meldelin.happiesnimm2.components.PlanetComponent;
import com.meldelin.happiesnimm2.components.PlayerComponent;
import com.meldelin.happiesnimm2.states.GameplayState;

import my.altenor.App;
import my.altenor.artemis.components.GradientSpriteComponent;
import my.altenor.artemis.components.SpineComponent;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.GroundOrderComparator;
import unnamed.HudLayoutSystem;
import unnamed.BackgroundCreator;
import unnamed.DragMovementProvider;
import unnamed.FitScaleUtils;
import unnamed.Point2;
import unnamed.ViewBounds;
import unnamed.WanderBehavior;

public class RenderSystem extends OrthographicRenderingSystem{

	@Wire
	private BackgroundCreator bgCreator;
	@Wire
	private DragMovementProvider joystickMovementProvider;
	@Wire
	private HudLayoutSystem hudCreator;
	@Wire
	private HappiesWorld mappers;
	@Wire
    private GroundOrderComparator entitiesPositionYComparator;

	private EntitySubscription planetSub;
	private EntitySubscription bgSub;
	private EntitySubscription cloudsSub;
	private EntitySubscription coinsTexturesSub;
	private EntitySubscription mapBgSpinesSub;
	
	private EntitySubscription hudSub;
	private EntitySubscription playerSub;
	private EntitySubscription jellyFollowersSub;
	private EntitySubscription bgTexturesSub;
	
	private EntitySubscription hudBoardSub;
	
	/**
	 * IDs of non-background map elements in drawing order, maintained by MapElementsListener.
	 */
	private IntArray mapElements = new IntArray();
	
	private IntBag jellies = new IntBag();
	
	/**
	 * Debug shapes added from outside; debugRect skips a rectangle already present by identity,
	 * while debugCircle allows duplicates.
	 */
	private com.badlogic.gdx.utils.Array<Circle> circles = new com.badlogic.gdx.utils.Array<Circle>();
	private com.badlogic.gdx.utils.Array<Rectangle> rectangles = new com.badlogic.gdx.utils.Array<Rectangle>();
	
	private WanderBehavior cameraShaker;
	private GroundRenderer planetRenderer;
	private PauseMenu pauseOverlay;
	private HudBoardRenderer hudBoardRenderer;
	
	private PolygonSpriteBatch polygonSpriteBatch;
	private boolean needResize;
	private boolean disabled;
	private ShapeRenderer shapeRenderer;
	/**
	 * True selects the single-blend world pass; false selects the pass that switches blending per
	 * layer.
	 */
	private boolean alphaGradientIssueFree;
	
	
	public static final Color accentColor = Color.valueOf("#fbcf0b");

    public RenderSystem() {
        this.shapeRenderer = new ShapeRenderer();
        disabled = true;

		// batch and camera come from the superclass and already exist here.
		batch.setProjectionMatrix(camera.combined);

		planetRenderer = new GroundRenderer(this);

		cameraShaker = new WanderBehavior(camera);

		hudBoardRenderer = new HudBoardRenderer();

		alphaGradientIssueFree = !HappiesGameConfig.useNormalAlpha;

        // rendering starts one second after creation
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                disabled = false;
            }
        }, 1f);
	}
	
	/**
	 * Opens and closes its own ShapeRenderer pass in world coordinates, drawing a filled green
	 * circle with 20 segments.
	 */
	private void drawCircle(Circle circle) {
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(Color.GREEN);
		shapeRenderer.circle(circle.x, circle.y, circle.radius, 20);
		shapeRenderer.end();
	}

	private void drawRect(Rectangle circle) {
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(Color.GREEN);
		shapeRenderer.rect(circle.x, circle.y, circle.width, circle.height);
		shapeRenderer.end();
	}

	/**
	 * Switches blending per layer: premultiplied (GL_ONE) for background textures, spines, the
	 * ground and map elements, and straight alpha for clouds, coins, followers and the player.
	 * Background textures use the GL_ONE state set in processSystem, and the ground inherits the
	 * state left by the spines.
	 */
	private void renderWorldPremultipledAlphaWithAlphaGradientIssue() {
		
		renderTexturesBag(bgTexturesSub.getEntities());
		
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderTexturesBag(cloudsSub.getEntities());
		
		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderSpinesBag(mapBgSpinesSub.getEntities());
		
		planetRenderer.draw(batch, shapeRenderer);

		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderTexturesBag(coinsTexturesSub.getEntities());
		
		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderMapElements(batch);

		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderTexturesBag(jellyFollowersSub.getEntities());
		
		renderTexturesBag(playerSub.getEntities());
	}
	
	/**
	 * Same draw order as the other world pass, but every layer uses the premultiplied blend set
	 * just before in processSystem.
	 */
	private void renderWorldPremultipliedAlpha() {
		renderTexturesBag(bgTexturesSub.getEntities());
		renderTexturesBag(cloudsSub.getEntities());
		renderSpinesBag(mapBgSpinesSub.getEntities());

		planetRenderer.draw(batch, shapeRenderer);

		renderTexturesBag(coinsTexturesSub.getEntities());
		renderMapElements(batch);

		renderTexturesBag(jellyFollowersSub.getEntities());
		
		renderTexturesBag(playerSub.getEntities());
	}
	
	/**
	 * Creates the overlay once; later calls keep the existing one.
	 */
	public void addPauseOverlay() {
		if (pauseOverlay == null) {
			pauseOverlay = new PauseMenu(this);
		}
	}

	public void clearDebugCircles() {
		circles.clear();
	}

	public void debugCircle(Circle circle) {
		circles.add(circle);
	}

	public void debugRect(Rectangle rect) {
		if (!rectangles.contains(rect, true)) {
			rectangles.add(rect);
		}
	}

	public void disposeSystem() {
		if (polygonSpriteBatch != null)
			polygonSpriteBatch.dispose();
		if (shapeRenderer != null)
			shapeRenderer.dispose();
	}

	public WanderBehavior getCameraShaker() {
		return cameraShaker;
	}

	public HudBoardRenderer getHudBoardRenderer() {
		return hudBoardRenderer;
	}

	public EntitySubscription getPlanetSub() {
		return planetSub;
	}

	@Override
	public float getScreenVsDesignScale() {
    	return FitScaleUtils.getMaxFitScale();
    }
    @Override
    public Point2 getVirtualSize() {
    	// Width is fixed at 4.8 world units and height follows the ratio Gdx.graphics.getHeight() / Gdx.graphics.getWidth(). A
    	// ratio of 2 gives 4.8 × 2 = 9.6.
    	float hor = 4.8f;
    	float aspect = (float)Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
    	float vert = aspect * hor;
    	return new Point2(hor, vert);
    }
    
	/**
	 * The subscriptions must exist before the first processSystem reads them.
	 */
	@Override
	protected void initialize() {
		super.initialize();

		planetSub = world.getAspectSubscriptionManager().get(com.artemis.Aspect.all(PlanetComponent.class));
		bgSub = world.getAspectSubscriptionManager().get(com.artemis.Aspect.all(GradientSpriteComponent.class));
		cloudsSub = world.getAspectSubscriptionManager().get(com.artemis.Aspect.all(CloudComponent.class));
		coinsTexturesSub = world.getAspectSubscriptionManager().get(com.artemis.Aspect.all(CoinComponent.class, TextureComponent.class));
		mapBgSpinesSub = world.getAspectSubscriptionManager().get(com.artemis.Aspect.all(MapElementComponent.class, SpineComponent.class, BgComponent.class));
		hudSub = world.getAspectSubscriptionManager().get(com.artemis.Aspect.all(HudComponent.class));
		playerSub = world.getAspectSubscriptionManager().get(com.artemis.Aspect.all(PlayerComponent.class, TextureComponent.class));
		jellyFollowersSub = world.getAspectSubscriptionManager().get(com.artemis.Aspect.all(JellyFollowerComponent.class, TextureComponent.class));
		// Background textures exclude clouds so clouds are drawn only in their own pass.
		com.artemis.Aspect.Builder bgTexturesAspect = com.artemis.Aspect.exclude(CloudComponent.class);
		bgTexturesAspect.all(BgComponent.class, TextureComponent.class);
		bgTexturesSub = world.getAspectSubscriptionManager().get(bgTexturesAspect);
		hudBoardSub = world.getAspectSubscriptionManager().get(com.artemis.Aspect.all(HudBoardComponent.class));
		// Map elements exclude background ones, which are drawn through mapBgSpinesSub; only the
		// listener keeps the result, in mapElements.
		com.artemis.Aspect.Builder mapElementsAspect = com.artemis.Aspect.exclude(BgComponent.class);
		mapElementsAspect.all(MapElementComponent.class);
		world.getAspectSubscriptionManager().get(mapElementsAspect).addSubscriptionListener(
				new MapElementsListener());
		
		setRenderingArea(ViewBounds.getViewBounds());
	}
	
	@Override
	protected void processSystem() {		
		if (disabled)
			return;

		// The shake is updated before camera.update(), so this frame's offset is already in use.
		cameraShaker.update(world.delta);

		camera.update();
		// resize only sets the flag, so the rebuild happens here once, after camera.update().
		if (needResize) {
			resizeSubscriptions();
		}

		batch.setProjectionMatrix(hudCamera.combined);
		batch.begin();

		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// Full-screen gradients are drawn in HUD space so they do not move with the world camera.
		renderGradientSpritesBag(bgSub.getEntities());

		batch.setProjectionMatrix(camera.combined);
		if (alphaGradientIssueFree)
			renderWorldPremultipliedAlpha();
		else
			renderWorldPremultipledAlphaWithAlphaGradientIssue();

		batch.setProjectionMatrix(hudCamera.combined);

		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		IntBag hudBoadrs = hudBoardSub.getEntities();
		for (int i = 0, c = hudBoadrs.size(); i < c; i++) {
			// Each board gets the world camera, so its fade follows how far the world camera has
			// climbed, not the fixed HUD camera.
			hudBoardRenderer.render(batch, camera,
					mappers.hudBoardMapper.get(hudBoadrs.get(i)));
		}

		
		// joystick and HUD elements
		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		joystickMovementProvider.render(batch, hudCamera);
		
		renderTexturesBag(hudSub.getEntities());

		//pause overlay
		if (pauseOverlay != null) {
			pauseOverlay.draw(batch);
		}
		
		batch.end();
	}

	public void removePauseOverlay() {
		if (pauseOverlay != null) {
			pauseOverlay = null;
		}
	}

	/**
	 * Draws in list order, which the listener keeps sorted, so later entries cover earlier ones;
	 * an entity with a spine component is drawn as a spine, and any other as a texture.
	 */
	protected void renderMapElements(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
    	for (int i = 0; i < mapElements.size; i++) {
			int e = mapElements.get(i);
			if (mappers.spines.has(e))
				renderSpine(e);
			else
				renderTexture(e);
		}
    }

    @Override
    public void resize(int width, int height) {
    	// Both cameras are reset to OrthographicRenderingSystem.virtual as it stands after
    	// computeWorld(width, height).
    	computeWorld(width, height);

		camera.setToOrtho(false, OrthographicRenderingSystem.virtual.x, OrthographicRenderingSystem.virtual.y);
		hudCamera.setToOrtho(false, OrthographicRenderingSystem.virtual.x, OrthographicRenderingSystem.virtual.y);

    	if (planetRenderer != null)
    		planetRenderer.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

	   	if (pauseOverlay != null)
    		pauseOverlay.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

    	needResize = true;
	}
    
	/**
	 * Background sprites are recreated for the new size, and boards are laid out again. HUD
	 * entities are deleted, and then hudCreator positions the logo and pause button. The current
	 * state must be a GameplayState, or the cast throws.
	 */
	protected void resizeSubscriptions() {
		IntBag entities = bgSub.getEntities();
		for (int i = 0, c = entities.size(); i < c; i++) {
			int entityId = entities.get(i);
			GradientSpriteComponent gt = mappers.gradientSprites.get(entityId);
			gt.sprite = bgCreator.createSprite();
		}
		
		entities = hudBoardSub.getEntities();
		for (int i = 0, c = entities.size(); i < c; i++) {
			HudBoardRenderer.layoutBoard(mappers.hudBoardMapper.get(entities.get(i)));
		}

		entities = hudSub.getEntities();
		for (int i = 0, c = entities.size(); i < c; i++) {
			int entityId = entities.get(i);
			world.delete(entityId);
		}

		hudCreator.positionLogo(world);

		GameplayState state = (GameplayState) App.getInstance().getStateManager().getCurrentState();
		hudCreator.positionPauseButton(state, world);

		hudCamera.update();

		needResize = false;
	}

	/**
	 * inserted appends the new IDs, boxes the whole list and sorts it with the ground-order
	 * comparator. It then writes the list back, so adding 2 elements to 10 re-sorts all 12.
	 */
	private class MapElementsListener implements EntitySubscription.SubscriptionListener {
		private com.badlogic.gdx.utils.Array<Integer> sortedIndices = new com.badlogic.gdx.utils.Array<Integer>();

		@Override
		public void inserted(IntBag entities) {
			for (int i = 0, c = entities.size(); i < c; i++) {
				mapElements.add(entities.get(i));
			}
			sortedIndices.clear();
			for (int i = 0; i < mapElements.size; i++) {
				sortedIndices.add(mapElements.get(i));
			}
			try {
				sortedIndices.sort(entitiesPositionYComparator);
			}
			catch (IllegalArgumentException e) {
				Gdx.app.log("RenderSystem", e.getLocalizedMessage(), e);
			}
			mapElements.clear();
			for (int i = 0; i < sortedIndices.size; i++) {
				mapElements.add(sortedIndices.get(i).intValue());
			}
			sortedIndices.clear();
			mapElements.shrink();
		}

		@Override
		public void removed(IntBag entities) {
			for (int i = 0, c = entities.size(); i < c; i++) {
				mapElements.removeValue(entities.get(i));
			}
		}
	}
}
