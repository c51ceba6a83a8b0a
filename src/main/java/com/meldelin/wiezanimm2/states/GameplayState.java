package com.meldelin.wiezanimm2.states;

import com.artemis.ArtemisMultiException;
import com.artemis.BaseSystem;
import com.artemis.a0;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.wiezanimm2.AnalyticsEvents;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.ScreenEvents;
import com.meldelin.wiezanimm2.actions.AnimateJellySlide;
import com.meldelin.wiezanimm2.actions.DropJellyAction;
import com.meldelin.wiezanimm2.actions.RaiseTowerCameraAction;
import com.meldelin.wiezanimm2.factories.CloudFactory;
import com.meldelin.wiezanimm2.factories.GameOverFactory;
import com.meldelin.wiezanimm2.factories.GameplayBackdropFactory;
import com.meldelin.wiezanimm2.factories.JellyFactory;
import com.meldelin.wiezanimm2.factories.GroundFactory;
import com.meldelin.wiezanimm2.factories.PlaneFactory;
import com.meldelin.wiezanimm2.factories.ScoreFactory;
import com.meldelin.wiezanimm2.factories.SkyFactory;
import com.meldelin.wiezanimm2.factories.SwingFactory;
import com.meldelin.wiezanimm2.factories.TutorialFactory;
import com.meldelin.wiezanimm2.models.GameModel;
import com.meldelin.wiezanimm2.systems.CloudsSystem;
import com.meldelin.wiezanimm2.systems.GameOverDetectionSystem;
import com.meldelin.wiezanimm2.systems.GameOverSystem;
import com.meldelin.wiezanimm2.systems.GameplayInputSystem;
import com.meldelin.wiezanimm2.systems.JellySwingSystem;
import com.meldelin.wiezanimm2.systems.NightSkySystem;
import com.meldelin.wiezanimm2.systems.Nimm2PlaneSystem;
import com.meldelin.wiezanimm2.systems.ParticlesSystem;
import com.meldelin.wiezanimm2.systems.RaySystem;
import com.meldelin.wiezanimm2.systems.RenderSystem;
import com.meldelin.wiezanimm2.systems.SwingAnchorSystem;
import com.meldelin.wiezanimm2.systems.TowerJelliesSystem;
import com.meldelin.wiezanimm2.systems.TowerRisingCameraPositionSystem;
import com.meldelin.wiezanimm2.systems.TutorialSystem;

import my.altenor.App;
import my.altenor.artemis.components.BitmapFontComponent;
import my.altenor.artemis.systems.AbstractParticlesSystem;
import my.altenor.artemis.systems.BasicInputSystem;
import my.altenor.artemis.systems.BoundsSystem;
import my.altenor.artemis.systems.Box2DDebugRenderingSystem;
import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.artemis.systems.LerpSystem;
import my.altenor.artemis.systems.OrthographicRenderingSystem;
import my.altenor.artemis.systems.SpineSystem;
import my.altenor.artemis.systems.TweenManagerSystem;
import my.altenor.models.SpineModel;

import unnamed.FixedTimestepInvocationSystem;
import unnamed.InputSystemMarker;
import unnamed.JellyAlignmentSystem;
import unnamed.JellyContactListener;
import unnamed.JellyHintSettings;
import unnamed.JellySwingManager;
import unnamed.GameScreenBase;
import unnamed.MappersAggregator;
import unnamed.MusicManager;
import unnamed.UiCache;
import unnamed.UiScreen;

@InputSystemMarker
public class GameplayState extends GameScreenBase {
    private RenderSystem renderSystem;
    public Box2DPhysicsSystem physicsSystem;

    @Wire
    SkyFactory skyFactory;
    @Wire
    private JellyContactListener contactListener;
    @Wire
    private JellySwingManager swingManager;
    @Wire
    private RaiseTowerCameraAction releaseAction;
    @Wire
    private DropJellyAction dropAction;
    @Wire
    private AnimateJellySlide spawnAction;
    @Wire
    private GroundFactory layoutFactory;
    @Wire
    private ScoreFactory jellyFactory;
    @Wire
    private GameplayBackdropFactory setupFactory;
    @Wire
    JellyAlignmentSystem milestones;

    BitmapFontComponent scoreText;
    public GameModel model;
    private boolean ended;

    /**
     * First-run hint setup, shared with MenuState, runs only while JellyHintSettings reports that
     * hints were not shown.
     */
    public GameplayState() {
        if (!JellyHintSettings.isHintShown()) {
            RenderSystem.calculate();
            JellyHintSettings.seedHints();
            JellyHintSettings.showHints();
        }
        MusicManager.playLoop(ModuleIdent.WIEZA);
        
        // Android only.
        if (Gdx.a.b() == Application.ApplicationType.Android) {
            Gdx.d.a(true);
        }
        ((UiScreen) Gdx.a.h()).getStage().a(false);
        Gdx.a.a(() -> App.getInstance().getPlatform().onGameplayStart());

        ScreenEvents.trackGameplay();
        AnalyticsEvents.logGameStart();
    }

    @Override
    protected Object[] beans() {
        // Every @Wire field type above appears here exactly once. Adding a wired field needs a
        // matching entry.
        return new Object[]{
                this,
                new SkyFactory(),
                new JellySwingManager(),
                new SwingFactory(),
                new RaiseTowerCameraAction(),
                new DropJellyAction(() -> {
                    // The contact listener is switched on only once the first drop completes, and
                    // the camera rise runs after it.
                    contactListener.setActive(true);
                    releaseAction.run();
                }),
                new AnimateJellySlide(),
                new JellyAlignmentSystem(),
                new JellyFactory(),
                new GroundFactory(),
                new PlaneFactory(),
                new GameplayBackdropFactory(),
                new TutorialFactory(),
                new ScoreFactory(),
                new GameOverFactory(),
                new CloudFactory(),
                new JellyContactListener()
        };
    }

    @Override
    protected MappersAggregator createMappersAggregator() {
        return new ComponentMappers();
    }

    @Override
    public void customConfigurationAppend(a0 configuration) {
        // Fixed step of 1/60 s, about 0.0167 s per tick.
        configuration.a(new FixedTimestepInvocationSystem(1 / 60f));
    }

    @Override
    public void dispose() {
        UiCache.clear();
        JellyFactory.resetDefaults();
        CloudFactory.clearAll();
        // Static caches are reset before super.dispose(), so they are cleared even if it throws.
        // ArtemisMultiException is logged and not rethrown.
        try {
            super.dispose();
        } catch (ArtemisMultiException e) {
            Gdx.a.b(GameplayState.class.getSimpleName(), e.getMessage(), e);
        }
    }

    @Override
    public boolean preCreate() {
        renderSystem = new RenderSystem();
        // Gravity scales with the virtual width, so a width of 10 gives (0, -45).
        physicsSystem = new Box2DPhysicsSystem(new Vector2(0, -OrthographicRenderingSystem.virtual.width * 4.5f));
        Gdx.a.b(GameplayState.class.getSimpleName(), "gravity: " + physicsSystem.getGravity());
        SpineModel.getSharedRenderer().a(true);
        return true;
    }

    @Override
    public void registerEntities() {
        CloudFactory.clearPending(false);

        model = new GameModel();
        setupFactory.createLandscape();
        setupFactory.createTrees();
        layoutFactory.createGround();
        setupFactory.createBushes();
        setupFactory.createShadow();
        int scoreId = jellyFactory.createScoreBoard();
        // The score text is placed at the scoreboard's position, so the scoreboard must exist
        // first.
        int scoreTextId = jellyFactory.createScore(mappers.transforms.a(scoreId).position);
        int logoId = jellyFactory.createLogo();

        // Kept so OnJellyReleaseListener can write the running count into it.
        scoreText = mappers.bitmapFonts.a(scoreTextId);

        // Clouds queued by the menu are reused here; fresh clouds are generated only when none are
        // pending.
        if (!CloudFactory.hasPending()) world.b(CloudsSystem.class).generateClouds(true);

        spawnAction.animate(scoreId, scoreTextId, logoId);

        // Each released jelly raises the score through this listener.
        swingManager.runWhenReleased(new OnJellyReleaseListener(this));

        // The first jelly drops half a second after setup.
        Timer.b(new Timer.Task() {
            @Override
            public void run() {
                dropAction.drop();
            }
        }, .5f);
    }

    @Override
    public Array<BaseSystem> registerInputSystems() {
        // Uses physicsSystem and renderSystem, which preCreate assigns.
        RaySystem raySystem = new RaySystem(physicsSystem.box2dWorld, renderSystem.camera);
        return new Array<>(new BaseSystem[]{
                physicsSystem,
                raySystem,
                new BasicInputSystem(renderSystem.hudCamera),
                new GameplayInputSystem()
        });
    }

    @Override
    public Array<BaseSystem> registerRenderingSystems() {
        new Box2DDebugRenderingSystem(physicsSystem.box2dWorld, renderSystem.camera);
        TowerRisingCameraPositionSystem camera = new TowerRisingCameraPositionSystem(this);

        SwingAnchorSystem anchors = new SwingAnchorSystem();
        AbstractParticlesSystem particles = new ParticlesSystem(App.getInstance().getAssetManager());
        particles.setCamera(renderSystem.hudCamera);
        particles.setPremultipledAlpha(false);

        Gdx.a.b(RenderSystem.class.getSimpleName(),
                "world size: " + renderSystem.getVirtualSize().width + " | " + renderSystem.getVirtualSize().height + " | " + OrthographicRenderingSystem.PPM);

        Array<BaseSystem> systems = new Array<>();
        systems.a(new BaseSystem[]{
                camera,
                anchors,
                renderSystem
        });
        systems.add(particles);
        return systems;
    }

    @Override
    public Array<BaseSystem> registerSystems() {
        CloudsSystem clouds = new CloudsSystem();
        BoundsSystem box2dBoundsSystem = new BoundsSystem();
        // The bounds system needs the meters-per-pixel factor to match the Box2D scale.
        box2dBoundsSystem.setMeterPerPixel(OrthographicRenderingSystem.MPP);
        return new Array<>(new BaseSystem[]{
                new TweenManagerSystem(),
                new JellySwingSystem(),
                new GameOverDetectionSystem(),
                new GameOverSystem(),
                clouds,
                new LerpSystem(),
                new Nimm2PlaneSystem(),
                new TowerJelliesSystem(),
                new SpineSystem(),
                box2dBoundsSystem,
                new NightSkySystem(),
                new TutorialSystem()
        });
    }

    /**
     * Runs only once: ended is set before any further work, so repeated game-over signals are
     * ignored.
     */
    public void endGame() {
        if (ended) return;

        ended = true;
        swingManager.cancelSwingTask();

        // disable all systems except the ones still needed to show the game over screen
        Gdx.a.a(new Runnable() {
            @Override
            public void run() {
                // Every system outside keptSystems is disabled, including the input systems and
                // GameOverSystem itself.
                Iterable<BaseSystem> iterator = world.i();
                Array<Class<? extends BaseSystem>> keptSystems = new Array<>();
                keptSystems.a(new Class[]{
                        RenderSystem.class,
                        Box2DPhysicsSystem.class,
                        Box2DDebugRenderingSystem.class,
                        RaySystem.class,
                        LerpSystem.class,
                        Nimm2PlaneSystem.class,
                        CloudsSystem.class,
                        SpineSystem.class,
                        TweenManagerSystem.class,
                        BoundsSystem.class
                });

                for (BaseSystem system : iterator) {
                    if (keptSystems.a(system.getClass(), true)) continue;
                    system.setEnabled(false);
                }

                // Called directly on GameOverSystem, which works even though the loop has just
                // disabled it.
                world.b(GameOverSystem.class).showGameOver();
                ((UiScreen) Gdx.a.h()).showPage(GeneralUI.BTN_HOME, 8);
            }
        });

    }

    public boolean isEnded() {
        return ended;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
    }

}
