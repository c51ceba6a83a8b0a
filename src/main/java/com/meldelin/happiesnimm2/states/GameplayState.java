/*
 * Runs the gameplay screen as an entity world with Box2D physics around a single planet. preCreate
 * resets GameProgress and builds the render and physics systems; the register methods read those
 * two fields, so preCreate has to run before them. registerInputSystems creates
 * playerMovementSystem, which registerEntities then hands the player body after building the
 * planet, coins, player, level and HUD. lockSystems and unlockSystems pause and resume by toggling
 * every system except the renderer, and dispose stores the final score with setHappiness before
 * tearing the world down.
 */
package com.meldelin.happiesnimm2.states;

import com.artemis.BaseSystem;
import com.artemis.WorldConfiguration;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.meldelin.happiesnimm2.AnalyticsEvents;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesSpawnSetup;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.ScreenEvents;
import com.meldelin.happiesnimm2.input.GameplayDebugInputProcessor;
import com.meldelin.happiesnimm2.systems.CloudsSystem;
import com.meldelin.happiesnimm2.systems.CoinsSystem;
import com.meldelin.happiesnimm2.systems.GameplayBasicInputSystem;
import com.meldelin.happiesnimm2.systems.GameplayTimerSystem;
import com.meldelin.happiesnimm2.systems.JellyFollowersSystem;
import com.meldelin.happiesnimm2.systems.NpcMovementSystem;
import com.meldelin.happiesnimm2.systems.OrbitMovementSystem;
import com.meldelin.happiesnimm2.systems.OrbitOrientationSystem;
import com.meldelin.happiesnimm2.systems.PlanetSystem;
import com.meldelin.happiesnimm2.systems.PlayerFlashingSystem;
import com.meldelin.happiesnimm2.systems.PlayerMovementSystem;
import com.meldelin.happiesnimm2.systems.ThrustersSystem;
import com.meldelin.happiesnimm2.systems.rendering.RenderSystem;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.App;
import my.altenor.artemis.systems.Box2DDebugRenderingSystem;
import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.artemis.systems.OrthographicRenderingSystem;
import my.altenor.artemis.systems.RemoveDirtiesSystem;
import unnamed.Resizable;
import my.altenor.artemis.systems.SpineSystem;
import my.altenor.artemis.systems.TweenManagerSystem;
import my.altenor.models.SpineModel;

import unnamed.ArtemisState;
import unnamed.BackgroundCreator;
import unnamed.BallFactory;
import unnamed.PlanetUserData;
import unnamed.CircleBodyFactory;
import unnamed.CircleSweepQuery;
import unnamed.CoinCollisionHandler;
import unnamed.CoinSpawner;
import unnamed.DragMovementProvider;
import unnamed.ComponentMappers2;
import unnamed.EntityPositionResolver;
import unnamed.FixedTimestepInvocationSystem;
import unnamed.FixtureAngleCalculator;
import unnamed.FixtureEffectHandler;
import unnamed.FixtureSpriteFactory;
import unnamed.GameContactListener;
import unnamed.GameProgress;
import unnamed.GameProgress2;
import unnamed.GameScreenBase;
import unnamed.GameplayService;
import unnamed.GameplaySupport;
import unnamed.GroundOrderComparator;
import unnamed.HudBoardInitializer;
import unnamed.HudLayoutSystem;
import unnamed.JellyBodySpawner;
import unnamed.LevelCreator;
import unnamed.MapElementFactory;
import unnamed.ModelPoolManager;
import unnamed.MusicController;
import unnamed.OrbitMovementHelper;
import unnamed.PlanetGeometry;
import unnamed.PlanetSetup;
import unnamed.FitScaleUtils;
import unnamed.UiScreen;
import unnamed.ViewBounds;

@ArtemisState
public class GameplayState extends GameScreenBase {
  /**
   * Created in preCreate and shared with the input system list, the rendering debug setup and
   * registerEntities.
   */
  public Box2DPhysicsSystem physicsSystem;
  public RenderSystem renderSystem;
  public PlayerMovementSystem playerMovementSystem;
  @Wire public LevelCreator levelCreator;

  // injected beans

  @Wire private HappiesWorld mappersAggregator;
  @Wire private ModelPoolManager modelPoolManager;
  @Wire private MapElementFactory mapElementFactory;
  @Wire private GameContactListener contactListener;
  @Wire private PlanetSetup planetSetup;
  @Wire private CoinSpawner coinSpawner;
  @Wire private HudLayoutSystem hudLayoutSystem;
  @Wire private CircleBodyFactory circleBodyFactory;
  @Wire private BallFactory ballFactory;
  @Wire private HudBoardInitializer hudBoardInitializer;

  public GameplayState() {
    super();
    Gdx.app.log("Gameplay", "init..");
    // Music starts as soon as the state is constructed, before any entity exists.
    MusicController.startMusic();

    if (Gdx.app.getType() == Application.ApplicationType.Android) {
      Gdx.input.setCatchBackKey(true);
    }
    // In debug mode the current input processor must be an InputMultiplexer, because it is cast to
    // one to add the debug processor.
    if (App.getInstance().getCoreConfig().debug) {
      GameplayDebugInputProcessor debugProcessor = new GameplayDebugInputProcessor();
      ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(debugProcessor);
      // Injection fills the debug processor's wired fields from this world.
      world.inject(debugProcessor);
    }
    ScreenEvents.logGameplayScreen();
    AnalyticsEvents.logGameStart();

    // show home button on gameplay
    ((UiScreen) Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
  }

  @Override
  protected Object[] beans() {
    return new Object[]{
        new FixtureSpriteFactory(),
        new ModelPoolManager(),
        new HappiesSpawnSetup(),
        new CoinCollisionHandler(),
        new GameContactListener(),
        new MapElementFactory(),
        new FixtureEffectHandler(),
        new GroundOrderComparator(),
        new PlanetSetup(),
        new CoinSpawner(),
        new HudLayoutSystem(),
        new JellyBodySpawner(),
        new GameplayService(),
        new CircleBodyFactory(),
        new BallFactory(),
        new FixtureAngleCalculator(),
        new EntityPositionResolver(),
        new HudBoardInitializer(),
        new CircleSweepQuery(),
        new OrbitMovementHelper(),
        new LevelCreator(),
        new GameplaySupport(),
        new BackgroundCreator(),
        new DragMovementProvider()

    };
  }

  /**
   * Returns a HappiesWorld, the type of the wired mappersAggregator field that registerEntities
   * and dispose rely on.
   */
  @Override
  protected ComponentMappers2 createMappersAggregator() {
    return new HappiesWorld();
  }

  @Override
  public void customConfigurationAppend(WorldConfiguration config) {
    // Seconds per fixed update step: 1/60 is about 0.0167 s, so the world is stepped at 60 steps
    // per second.
    final float rate = 1f / 60f;
    if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
      config.setInvocationStrategy(new FixedTimestepInvocationSystem(rate));
    } else {
      config.setInvocationStrategy(new FixedTimestepInvocationSystem(rate));
    }
  }

  @Override
  public void dispose() {
    // The steps run in order; an exception in one is logged and skips the rest of the try block.
    try {
      HappiesAssets.SoundAssets.flyingSound.stop();
      GameProgress2.clearListener();
      // The final score is stored as the happiness value when gameplay ends.
      GameProgress.setHappiness(GameProgress.score);
      modelPoolManager.clearPools();
      world.dispose();
      renderSystem.disposeSystem();
    } catch (Exception e) {
      Gdx.app.log("GameplayState", "World dispose exception", e);
    }
    // Runs outside the try, so the mappers are disposed even when an earlier step threw an
    // Exception.
    mappersAggregator.dispose();
  }

  @Override
  public boolean preCreate() {
    Gdx.app.log("Gameplay", "density: " +
        Gdx.graphics.getDensity() + ", " +
        Gdx.graphics.getPpiX() + ", " +
        Gdx.graphics.getPpiY());
    // Progress is reset before any system or entity exists, so the new round starts from a zero
    // score.
    GameProgress.reset();
    renderSystem = new RenderSystem();

    // Zero gravity: the physics world adds no pull of its own around the planet.
    physicsSystem = new Box2DPhysicsSystem(new Vector2(0, 0));
    // Box2D is run with 2 position iterations and 6 velocity iterations per step.
    physicsSystem.setPositionsIterations(2);
    physicsSystem.setVelocityIterations(6);

    Gdx.app.log("Gameplay", "World: " + renderSystem.getVirtualSize() + ", "
        + "gravity: " + physicsSystem.getGravity() + ", "
        + "mpp" + OrthographicRenderingSystem.MPP + ", "
        + "ppm: " + OrthographicRenderingSystem.PPM + ", "
        + "screen scale: " + FitScaleUtils.getMaxFitScale());

    // Sets the shared Spine renderer to premultiplied alpha, which affects every SpineModel drawn
    // through it.
    SpineModel.getSharedRenderer().setPremultipliedAlpha(true);

    Gdx.app.log("Filter", "1");
    Gdx.app.log("Filter", "2");
    Gdx.app.log("Filter", "4");
    Gdx.app.log("Filter", "8");

    // Returning true lets creation go on.
    return true;
  }

  @Override
  public void registerEntities() {
    Gdx.app.log("GameplayState", "world invocation strategy: " + world.getInvocationStrategy().getClass());

    // Mappers are injected first because physicBodies and thrusterMapper are read below.
    mappersAggregator.injectInto(world);

    // planet body
    Body planetBody = circleBodyFactory.createCoinBody(world, physicsSystem);
    float planetRadius = ((PlanetUserData) planetBody.getUserData()).radius;

    // The same position and radius are handed to planetSetup, PlanetSystem, PlanetGeometry,
    // OrbitOrientationSystem and mapElementFactory, so they all agree on one planet.
    planetSetup.init(world, planetRadius);

    world.getSystem(PlanetSystem.class).setPlanet(planetBody.getPosition(), planetRadius, planetBody.getAngle());

    PlanetGeometry.setPlanet(planetBody.getPosition(), planetRadius);

    CircleSweepQuery.saveOrigin();

    // spawn coins
    coinSpawner.init();

    world.getSystem(OrbitOrientationSystem.class).setOrbit(planetBody.getPosition(), planetRadius);

    world.getSystem(NpcMovementSystem.class).init();

    // The ball factory returns the entity id, which is used below to look up its body and
    // thruster.
    int playerEntity = ballFactory.createBall(world, physicsSystem);

    // Relies on registerInputSystems having already created playerMovementSystem.
    playerMovementSystem.setPlayerBody(
        mappersAggregator.physicBodies.get(playerEntity).body
    );

    mapElementFactory.setSpawn(planetBody.getPosition(), ((PlanetUserData) planetBody.getUserData()).radius);
    levelCreator.generate();
    levelCreator.spawnDecorations();
    hudLayoutSystem.positionLogo(world);
    hudLayoutSystem.positionPauseButton(this, world);
    // The board is placed at half the virtual width and a height of 0.2.
    hudBoardInitializer.initBoard(world,
        new Vector2(OrthographicRenderingSystem.virtual.x * 0.5f, 0.2f));

    // Collisions in the Box2D world are reported to the wired contact listener from here on.
    physicsSystem.box2dWorld.setContactListener(contactListener);
    // register GUI effects listener
    GameProgress2.setListener(mappersAggregator.thrusterMapper.get(playerEntity).thruster);
  }

  @Override
  public Array<BaseSystem> registerInputSystems() {
    // Created here so registerEntities and lockSystems can reach it through the field.
    playerMovementSystem = new PlayerMovementSystem(this);

    // Orientation runs before physics, and the input and movement systems after it; the input
    // system gets the HUD camera from renderSystem.
    return new Array<BaseSystem>(new BaseSystem[]{
        new OrbitOrientationSystem(),
        physicsSystem,
        new GameplayBasicInputSystem(renderSystem.hudCamera),
        playerMovementSystem
    });
  }

  @Override
  public Array<BaseSystem> registerRenderingSystems() {
    Array<BaseSystem> systems = new Array<>();
    final Box2DDebugRenderingSystem debugRenderer = new Box2DDebugRenderingSystem(
        physicsSystem.box2dWorld, renderSystem.camera);
    // renderSystem is the only system placed in the rendering list.
    systems.add(renderSystem);
    return systems;
  }

  @Override
  public Array<BaseSystem> registerSystems() {
    Array<BaseSystem> systems = new Array<>();

    SpineSystem spineSystem = new SpineSystem();
    // Spine updates are limited to the area returned by ViewBounds.getViewBounds().
    spineSystem.setUpdatingArea(ViewBounds.getViewBounds());

    systems.addAll(
        new TweenManagerSystem(),
        new JellyFollowersSystem(),
        new ThrustersSystem(),
        spineSystem,
        new PlanetSystem(),
        new CoinsSystem(),
        new RemoveDirtiesSystem(),
        new NpcMovementSystem(),
        new OrbitMovementSystem(),
        new GameplayTimerSystem(renderSystem),
        new CloudsSystem(),
        new PlayerFlashingSystem()
    );
    return systems;
  }

  @Override
  public void resize(int screenWidth, int screenHeight) {
    Gdx.app.log("Resize", "gameplaystate resizing...");

    // The render system is resized first, then every system that implements Resizable.
    renderSystem.resize(screenWidth, screenHeight);

    // all resizable stuff
    for (BaseSystem system : world.getSystems()) {
      if (system instanceof Resizable) {
        ((Resizable) system).resize(screenWidth, screenHeight);
      }
    }
  }

  /**
   * Pauses play: the overlay is added, the player movement is locked and every system except
   * RenderSystem instances is disabled, so the frame keeps drawing.
   */
  public void lockSystems() {
    renderSystem.addPauseOverlay();
    Iterable<BaseSystem> it = world.getSystems();
    playerMovementSystem.setLock(true);
    for (BaseSystem system : it) {
      if (system instanceof RenderSystem) continue;
      system.setEnabled(false);
    }
  }

  /**
   * Enables every system except RenderSystem instances, including any that were disabled before
   * lockSystems was called.
   */
  public void unlockSystems() {
    renderSystem.removePauseOverlay();
    Iterable<BaseSystem> it = world.getSystems();
    playerMovementSystem.setLock(false);
    for (BaseSystem system : it) {
      if (system instanceof RenderSystem) continue;
      system.setEnabled(true);
    }
  }
}
