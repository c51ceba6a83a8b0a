package com.meldelin.happiesnimm2.systems.rendering;

import com.artemis.annotations.h;
import com.artemis.r;
import com.artemis.utils.g;
import com.badlogic.gdx.d;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.q;
import com.badlogic.gdx.utils.u0;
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

import unnamed.BackgroundCreator;
import unnamed.GroundOrderComparator;
import unnamed.HudLayoutSystem;
import unnamed.JoystickMovementProvider;
import unnamed.ScaleUtils4;
import unnamed.Point2;
import unnamed.ViewBounds;
import unnamed.WanderBehavior;

/**
 * Draws the whole frame inside one batch begin/end: the screen-fixed gradient background, then the
 * world under the shaken camera, then the HUD boards, the joystick, the HUD textures and the pause
 * overlay on top.
 */
public class RenderSystem extends OrthographicRenderingSystem{

	@h
	private BackgroundCreator bgCreator;
	@h
	private JoystickMovementProvider joystickMovementProvider;
	@h
	private HudLayoutSystem hudCreator;
	@h
	private HappiesWorld mappers;
	@h
    private GroundOrderComparator entitiesPositionYComparator;

	private r planetSub;
	private r bgSub;
	private r cloudsSub;
	private r coinsTexturesSub;
	private r mapBgSpinesSub;
	
	private r hudSub;
	private r playerSub;
	private r jellyFollowersSub;
	private r bgTexturesSub;
	
	private r hudBoardSub;
	
	private q mapElements = new q();
	
	private g jellies = new g();
	
	private com.badlogic.gdx.utils.b<Circle> circles = new com.badlogic.gdx.utils.b<Circle>();
	private com.badlogic.gdx.utils.b<Rectangle> rectangles = new com.badlogic.gdx.utils.b<Rectangle>();
	
	private WanderBehavior cameraShaker;
	private GroundRenderer planetRenderer;
	private PauseMenu pauseOverlay;
	private HudBoardRenderer hudBoardRenderer;
	
	private j polygonSpriteBatch;
	/**
	 * Set by resize and cleared by resizeSubscriptions, so the entity re-layout runs once, in the
	 * next frame that draws.
	 */
	private boolean needResize;
	/**
	 * Stays true until the one-second timer set in the constructor fires. Until then processSystem
	 * draws nothing, and a pending resize also waits.
	 */
	private boolean disabled;
	private ShapeRenderer shapeRenderer;
	private boolean alphaGradientIssueFree;
	
	
	public static final Color accentColor = Color.valueOf("#fbcf0b");

    public RenderSystem() {
        this.shapeRenderer = new ShapeRenderer();
        disabled = true;

		batch.b(camera.f);

		planetRenderer = new GroundRenderer(this);

		cameraShaker = new WanderBehavior(camera);

		hudBoardRenderer = new HudBoardRenderer();

		// When HappiesGameConfig.useNormalAlpha is set, the world pass switches blend pairs per
		// layer. Otherwise every world layer keeps the pair set before it in processSystem.
		alphaGradientIssueFree = !HappiesGameConfig.useNormalAlpha;

        // rendering starts one second after creation
        u0.b(new u0.a() {
            @Override
            public void run() {
                disabled = false;
            }
        }, 1f);
	}
	
	private void drawCircle(Circle circle) {
		shapeRenderer.b(camera.f);
		shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(Color.GREEN);
		shapeRenderer.a(circle.x, circle.y, circle.radius, 20);
		shapeRenderer.end();
	}

	private void drawRect(Rectangle circle) {
		shapeRenderer.b(camera.f);
		shapeRenderer.a(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(Color.GREEN);
		shapeRenderer.b(circle.x, circle.y, circle.width, circle.height);
		shapeRenderer.end();
	}

	/**
	 * Two blend pairs are used. (GL_ONE, GL_ONE_MINUS_SRC_ALPHA) is for premultiplied colour and
	 * (GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA) is for straight alpha. Clouds, coins, followers and
	 * the player use the straight pair; spines and map elements use the premultiplied one. The
	 * layer order must stay the same as in renderWorldPremultipliedAlpha.
	 */
	private void renderWorldPremultipledAlphaWithAlphaGradientIssue() {
		
		renderTexturesBag(bgTexturesSub.d());
		
		batch.a(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderTexturesBag(cloudsSub.d());
		
		batch.a(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderSpinesBag(mapBgSpinesSub.d());
		
		planetRenderer.render(batch, shapeRenderer);

		batch.a(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderTexturesBag(coinsTexturesSub.d());
		
		batch.a(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderMapElements(batch);

		batch.a(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderTexturesBag(jellyFollowersSub.d());
		
		renderTexturesBag(playerSub.d());
	}
	
	/**
	 * Same back-to-front layer order, with no blend changes.
	 */
	private void renderWorldPremultipliedAlpha() {
		renderTexturesBag(bgTexturesSub.d());
		renderTexturesBag(cloudsSub.d());
		renderSpinesBag(mapBgSpinesSub.d());

		planetRenderer.render(batch, shapeRenderer);

		renderTexturesBag(coinsTexturesSub.d());
		renderMapElements(batch);

		renderTexturesBag(jellyFollowersSub.d());
		
		renderTexturesBag(playerSub.d());
	}
	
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
		if (!rectangles.a(rect, true)) {
			rectangles.add(rect);
		}
	}

	public void disposeSystem() {
		if (polygonSpriteBatch != null)
			polygonSpriteBatch.dispose();
	}

	public WanderBehavior getCameraShaker() {
		return cameraShaker;
	}

	public HudBoardRenderer getHudBoardRenderer() {
		return hudBoardRenderer;
	}

	public r getPlanetSub() {
		return planetSub;
	}

	@Override
	public float getScreenVsDesignScale() {
    	return ScaleUtils4.getMaxFitScale();
    }
    @Override
    public Point2 getVirtualSize() {
    	// Width is fixed at 4.8 world units and height follows the ratio d.b.a() / d.b.c(). A
    	// ratio of 2 gives 4.8 × 2 = 9.6.
    	float hor = 4.8f;
    	float aspect = (float)d.b.a() / d.b.c();
    	float vert = aspect * hor;
    	return new Point2(hor, vert);
    }
    
	@Override
	protected void initialize() {
		super.initialize();

		planetSub = world.d().get(com.artemis.d.a(PlanetComponent.class));
		bgSub = world.d().get(com.artemis.d.a(GradientSpriteComponent.class));
		cloudsSub = world.d().get(com.artemis.d.a(CloudComponent.class));
		coinsTexturesSub = world.d().get(com.artemis.d.a(CoinComponent.class, TextureComponent.class));
		mapBgSpinesSub = world.d().get(com.artemis.d.a(MapElementComponent.class, SpineComponent.class, BgComponent.class));
		hudSub = world.d().get(com.artemis.d.a(HudComponent.class));
		playerSub = world.d().get(com.artemis.d.a(PlayerComponent.class, TextureComponent.class));
		jellyFollowersSub = world.d().get(com.artemis.d.a(JellyFollowerComponent.class, TextureComponent.class));
		com.artemis.d.b bgTexturesAspect = com.artemis.d.b(CloudComponent.class);
		bgTexturesAspect.a(BgComponent.class, TextureComponent.class);
		bgTexturesSub = world.d().get(bgTexturesAspect);
		hudBoardSub = world.d().get(com.artemis.d.a(HudBoardComponent.class));
		com.artemis.d.b mapElementsAspect = com.artemis.d.b(BgComponent.class);
		mapElementsAspect.a(MapElementComponent.class);
		// This listener keeps map elements in mapElements instead of reading them from the
		// subscription, so they can be drawn in sorted order.
		world.d().get(mapElementsAspect).a(
				new MapElementsListener());
		
		setRenderingArea(ViewBounds.getViewBounds());
	}
	
	@Override
	protected void processSystem() {		
		if (disabled)
			return;

		// The shake is updated before camera.a(), so this frame's offset is already in use.
		cameraShaker.update(world.h);

		camera.a();
		// Resize work runs here, before batch.begin, so re-layout never happens mid-draw.
		if (needResize) {
			resizeSubscriptions();
		}

		// The background gradient is drawn under hudCamera, so it stays put while the world camera
		// shakes or moves.
		batch.b(hudCamera.f);
		batch.begin();

		batch.a(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderGradientSpritesBag(bgSub.d());

		batch.b(camera.f);
		if (alphaGradientIssueFree)
			renderWorldPremultipliedAlpha();
		else
			renderWorldPremultipledAlphaWithAlphaGradientIssue();

		batch.b(hudCamera.f);

		batch.a(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		g hudBoadrs = hudBoardSub.d();
		for (int i = 0, c = hudBoadrs.c(); i < c; i++) {
			// Boards get the world camera, not hudCamera, because HudBoardRenderer fades them by
			// its height.
			hudBoardRenderer.render(batch, camera,
					mappers.hudBoardMapper.a(hudBoadrs.d(i)));
		}

		
		// joystick and HUD elements
		batch.a(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		joystickMovementProvider.render(batch, hudCamera);
		
		renderTexturesBag(hudSub.d());

		//pause overlay
		if (pauseOverlay != null) {
			// Drawn last so it covers everything else.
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
	 * Draw order is the order of mapElements, which the listener keeps sorted with
	 * entitiesPositionYComparator. Entities with a spine go through renderSpine and the rest
	 * through renderTexture.
	 */
	protected void renderMapElements(com.badlogic.gdx.graphics.g2d.a spriteBatch) {
    	for (int i = 0; i < mapElements.b; i++) {
			int e = mapElements.d(i);
			if (mappers.spineMapper.b(e))
				renderSpine(e);
			else
				renderTexture(e);
		}
    }

    @Override
    public void resize(int width, int height) {
    	computeWorld(width, height);

		camera.a(false, OrthographicRenderingSystem.virtual.x, OrthographicRenderingSystem.virtual.y);
		hudCamera.a(false, OrthographicRenderingSystem.virtual.x, OrthographicRenderingSystem.virtual.y);

    	if (planetRenderer != null)
    		planetRenderer.resize(d.b.c(), d.b.a());

	   	if (pauseOverlay != null)
    		pauseOverlay.resize(d.b.c(), d.b.a());

    	// Entity-level re-layout is deferred to processSystem.
    	needResize = true;
	}
    
	protected void resizeSubscriptions() {
		g entities = bgSub.d();
		for (int i = 0, c = entities.c(); i < c; i++) {
			int entityId = entities.d(i);
			GradientSpriteComponent gt = mappers.gradientSpriteMapper.a(entityId);
			gt.sprite = bgCreator.createSprite();
		}
		
		entities = hudBoardSub.d();
		for (int i = 0, c = entities.c(); i < c; i++) {
			HudBoardRenderer.layoutBoard(mappers.hudBoardMapper.a(entities.d(i)));
		}

		entities = hudSub.d();
		for (int i = 0, c = entities.c(); i < c; i++) {
			int entityId = entities.d(i);
			world.a(entityId);
		}

		hudCreator.positionLogo(world);

		// Precondition: the current state must be a GameplayState, or this cast throws
		// ClassCastException.
		GameplayState state = (GameplayState) App.getInstance().getStateManager().getCurrentState();
		hudCreator.positionPauseButton(state, world);

		hudCamera.a();

		// Cleared last, so a throw above leaves it set and the work is retried next frame.
		needResize = false;
	}

	/**
	 * Keeps mapElements in comparator order: new entities are appended and then the whole list is
	 * re-sorted.
	 */
	private class MapElementsListener implements r.b {
		private com.badlogic.gdx.utils.b<Integer> sortedIndices = new com.badlogic.gdx.utils.b<Integer>();

		@Override
		public void inserted(g entities) {
			for (int i = 0, c = entities.c(); i < c; i++) {
				mapElements.a(entities.d(i));
			}
			sortedIndices.clear();
			for (int i = 0; i < mapElements.b; i++) {
				sortedIndices.add(mapElements.d(i));
			}
			// A comparator that breaks its contract can make the sort throw
			// IllegalArgumentException. The error is logged, and the list is rebuilt from
			// sortedIndices as it stands after the failed sort.
			try {
				sortedIndices.sort(entitiesPositionYComparator);
			}
			catch (IllegalArgumentException e) {
				d.a.b("RenderSystem", e.getLocalizedMessage(), e);
			}
			mapElements.a();
			for (int i = 0; i < sortedIndices.b_3; i++) {
				mapElements.a(sortedIndices.get(i).intValue());
			}
			sortedIndices.clear();
			mapElements.c();
		}

		@Override
		public void removed(g entities) {
			for (int i = 0, c = entities.c(); i < c; i++) {
				mapElements.f(entities.d(i));
			}
		}
	}
}
