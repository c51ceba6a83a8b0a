/*
 * Runs one gameplay round in an Artemis world. beans() supplies the objects that fill the @Wire
 * fields. preCreate builds the render and physics systems that the register methods then read, so
 * it must run before them. registerEntities lays out the scene, hooks OnJellyReleaseListener to
 * the swing manager and schedules the first drop. That listener reads the model, scoreText,
 * milestones and skyFactory fields set here. endGame runs once: it cancels the swing task and, on
 * the next frame, disables every system not needed to draw the game over screen.
 */
package com.meldelin.wiezanimm2.states;

import com.artemis.ArtemisMultiException;
import com.artemis.BaseSystem;
import com.artemis.WorldConfigurationBuilder;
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
import unnamed.ComponentMappers2;
import unnamed.MusicManager;
import unnamed.ModelLoader2;
import unnamed.UiScreen;

@InputSystemMarker
public class GameplayState extends GameScreenBase {
    /**
     * Created in preCreate; its cameras are handed to the input systems and it is placed in the
     * rendering list.
     */
    private RenderSystem renderSystem;
    /**
     * Created in preCreate; its box2dWorld also feeds RaySystem.
     */
    public Box2DPhysicsSystem physicsSystem;

    /**
     * Wired fields are filled from the beans() objects by type, so go by the declared type:
     * layoutFactory is a GroundFactory, jellyFactory a ScoreFactory and setupFactory a
     * GameplayBackdropFactory.
     */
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

    /**
     * Text component of the score entity made in registerEntities; OnJellyReleaseListener writes
     * the count into it.
     */
    BitmapFontComponent scoreText;
    /**
     * Replaced with a new GameModel in each registerEntities call.
     */
    public GameModel model;
    /**
     * Set by the first endGame call so later calls return at once.
     */
    private boolean ended;

    public GameplayState() {
        // Runs its three setup calls only while JellyHintSettings reports the hint as not shown;
        // MenuState's constructor holds the same block.
        if (!JellyHintSettings.isHintShown()) {
            RenderSystem.calculate();
            JellyHintSettings.registerCounts();
            JellyHintSettings.loadSkeletons();
        }
        MusicManager.playLoop(ModuleIdent.WIEZA);
        
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // On Android the back key is then caught by the app instead of going to the system.
            Gdx.input.setCatchBackKey(true);
        }
        ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(false);
        // Posted to run at the start of the next frame instead of inside the constructor.
        Gdx.app.postRunnable(() -> App.getInstance().getPlatform().onGameplayStart());
        // the menu's kept frame is drawn until gameplay's first frame
        Gdx.app.postRunnable(() -> App.getInstance().getStateManager().disposeLastFrames());

        ScreenEvents.trackGameplay();
        AnalyticsEvents.logGameStart();
    }

    @Override
    protected Object[] beans() {
        // Every object here is available for injection into @Wire fields. The drop callback reads
        // contactListener and releaseAction, which are filled only by that injection.
        return new Object[]{
                this,
                new SkyFactory(),
                new JellySwingManager(),
                new SwingFactory(),
                new RaiseTowerCameraAction(),
                new DropJellyAction(() -> {
                    // When DropJellyAction invokes this callback, contacts are enabled before
                    // releaseAction runs.
                    contactListener.setEnabled(true);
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
    protected ComponentMappers2 createMappersAggregator() {
        return new ComponentMappers();
    }

    @Override
    public void customConfigurationAppend(WorldConfigurationBuilder configuration) {
        // Added through the configuration builder with a step of 1/60 second, alongside the
        // systems from the register methods.
        configuration.register(new FixedTimestepInvocationSystem(1 / 60f));
    }

    @Override
    public void dispose() {
        // These factories are reset through static calls, so their state is cleared here before
        // the world is torn down.
        ModelLoader2.unloadModels();
        JellyFactory.resetDefaults();
        CloudFactory.clearAll();
        try {
            super.dispose();
        } catch (ArtemisMultiException e) {
            // Errors from disposing systems are logged and swallowed, so dispose returns normally.
            Gdx.app.log(GameplayState.class.getSimpleName(), e.getMessage(), e);
        }
    }

    @Override
    public boolean preCreate() {
        renderSystem = new RenderSystem();
        // Gravity points down along Y at 4.5 times the virtual width; with a virtual width of 10
        // it is (0, -45).
        physicsSystem = new Box2DPhysicsSystem(new Vector2(0, -OrthographicRenderingSystem.virtual.x * 4.5f));
        Gdx.app.log(GameplayState.class.getSimpleName(), "gravity: " + physicsSystem.getGravity());
        SpineModel.getSharedRenderer().setPremultipliedAlpha(true);
        return true;
    }

    @Override
    public void registerEntities() {
        // The check further below asks whether CloudFactory still holds pending spawns, such as
        // those MenuRenderer.addClouds queues.
        CloudFactory.clearPending(false);

        model = new GameModel();
        setupFactory.createLandscape();
        setupFactory.createTrees();
        layoutFactory.createGround();
        setupFactory.createBushes();
        setupFactory.createShadow();
        // The score text is placed at the scoreboard's transform position, so the scoreboard must
        // be created first.
        int scoreId = jellyFactory.createScoreBoard();
        int scoreTextId = jellyFactory.createScore(mappers.transforms.get(scoreId).position);
        int logoId = jellyFactory.createLogo();

        scoreText = mappers.bitmapFonts.get(scoreTextId);

        // Generates clouds only when CloudFactory holds no pending spawns.
        if (!CloudFactory.hasPending()) world.getSystem(CloudsSystem.class).generateClouds(true);

        spawnAction.animate(scoreId, scoreTextId, logoId);

        // Every release the swing manager reports runs the listener, which needs model and
        // scoreText, both set above.
        swingManager.runWhenReleased(new OnJellyReleaseListener(this));

        // The first drop starts half a second after the scene is built.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                dropAction.drop();
            }
        }, .5f);
    }

    @Override
    public Array<BaseSystem> registerInputSystems() {
        // Picking uses the physics world and the world camera, while BasicInputSystem gets the HUD
        // camera.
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
        AbstractParticlesSystem particles = new ParticlesSystem(App.getInstance().getAtlas());
        // Particles draw with the HUD camera and without premultiplied alpha, unlike Spine in
        // preCreate.
        particles.setCamera(renderSystem.hudCamera);
        particles.setPremultipledAlpha(false);

        Gdx.app.log(RenderSystem.class.getSimpleName(),
                "world size: " + renderSystem.getVirtualSize().x + " | " + renderSystem.getVirtualSize().y + " | " + OrthographicRenderingSystem.PPM);

        // Returned in the order camera, anchors, renderSystem, then particles.
        Array<BaseSystem> systems = new Array<>();
        systems.addAll(new BaseSystem[]{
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
        // Bounds are converted with the meters-per-pixel factor from OrthographicRenderingSystem.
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

    public void endGame() {
        if (ended) return;

        ended = true;
        // The swing task is cancelled at once, while the system changes wait for the posted
        // runnable.
        swingManager.cancelSwingTask();

        // disable all systems except the ones still needed to show the game over screen
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Iterable<BaseSystem> iterator = world.getSystems();
                Array<Class<? extends BaseSystem>> keptSystems = new Array<>();
                keptSystems.addAll(new Class[]{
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
                    // Classes are compared by identity, so only exact listed classes survive; a
                    // subclass of a kept class is disabled.
                    if (keptSystems.contains(system.getClass(), true)) continue;
                    system.setEnabled(false);
                }

                // Runs only after the disabling loop, so the game over screen and the home button
                // page open with gameplay systems already off.
                world.getSystem(GameOverSystem.class).showGameOver();
                ((UiScreen) Gdx.app.getApplicationListener()).showPage(GeneralUI.BTN_HOME, 8);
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
