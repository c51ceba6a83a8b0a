package com.meldelin.snakenimm2.states;

import com.badlogic.ashley.core.e;
import com.badlogic.ashley.core.j;
import com.badlogic.gdx.d;
import com.badlogic.gdx.f;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.u0;
import com.meldelin.nimm2.megaapp.BatchHolder;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.snakenimm2.AnalyticsEvents;
import com.meldelin.snakenimm2.ScreenEvents;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.configs.GameProgress;
import com.meldelin.snakenimm2.configs.PreferencesHolder;
import com.meldelin.snakenimm2.configs.SnakeConfig;
import com.meldelin.snakenimm2.effects.Feedback;
import com.meldelin.snakenimm2.effects.LabelAnimator;
import com.meldelin.snakenimm2.effects.MusicLoops;
import com.meldelin.snakenimm2.factories.ArenaFactory;
import com.meldelin.snakenimm2.factories.BodyPartFactory;
import com.meldelin.snakenimm2.factories.CoinFactory;
import com.meldelin.snakenimm2.factories.JoystickFactory;
import com.meldelin.snakenimm2.factories.LevelSceneFactory;
import com.meldelin.snakenimm2.factories.PauseManager;
import com.meldelin.snakenimm2.factories.SnakeFactory;
import com.meldelin.snakenimm2.factories.TimeElapsedBoxFactory;
import com.meldelin.snakenimm2.systems.AnomalySpawnSystem;
import com.meldelin.snakenimm2.systems.AnomalySystem;
import com.meldelin.snakenimm2.systems.BodyFollowSystem;
import com.meldelin.snakenimm2.systems.BodySpacingSystem;
import com.meldelin.snakenimm2.systems.CoinCollectSystem;
import com.meldelin.snakenimm2.systems.CoinSpawnSystem;
import com.meldelin.snakenimm2.systems.ConfusedDirectionsAnomaly;
import com.meldelin.snakenimm2.systems.GameOverSystem2;
import com.meldelin.snakenimm2.systems.GameTimerSystem;
import com.meldelin.snakenimm2.systems.HeadRotationSystem;
import com.meldelin.snakenimm2.systems.InputSystem;
import com.meldelin.snakenimm2.systems.InputSystem2;
import com.meldelin.snakenimm2.systems.MorePointsAnomaly;
import com.meldelin.snakenimm2.systems.MoveAnimationSystem;
import com.meldelin.snakenimm2.systems.MovementSystem;
import com.meldelin.snakenimm2.systems.NoWallsAnomaly;
import com.meldelin.snakenimm2.systems.ParticleEffectSystem;
import com.meldelin.snakenimm2.systems.PulseSystem;
import com.meldelin.snakenimm2.systems.RenderSystem;
import com.meldelin.snakenimm2.systems.SlowDownAnomaly;
import com.meldelin.snakenimm2.systems.SnakeMovementSystem;
import com.meldelin.snakenimm2.systems.SnakeStatusSystem;
import com.meldelin.snakenimm2.systems.SnakeSteeringSystem;
import com.meldelin.snakenimm2.systems.SpriteLayoutSystem;
import com.meldelin.snakenimm2.systems.TrailSystem;
import com.meldelin.snakenimm2.systems.WeatherSystem;

import my.altenor.App;

import unnamed.EntityState;
import unnamed.UiScreen;

public class GamePlayState extends EntityState<j> {
    protected boolean joystickEnabled;
    protected m batch;

    public GamePlayState() {
        d.a.b("GamePlayState", "Resolution: " + d.b.c() + "/" + d.b.a());

        // The score and start level are reset before every game.
        GameProgress.score = 0;
        GameProgress.startLevel = 1;
        MusicLoops.pauseGameLoop();
        MusicLoops.playScreenLoop();
        // With no stored "difficulty_level", the choice menu is shown first and RenderSystem is
        // put in debug mode.
        if (!PreferencesHolder.getPreferences().contains("difficulty_level")) {
            PauseManager.showPauseMenu(entitySystem, PauseManager.Type.DIFFICULTY_LEVEL_CHOSE);
            entitySystem.b(RenderSystem.class).setDebugMode(true);
        }
		ScreenEvents.trackGameplayScreen();
		AnalyticsEvents.logGameStart();
        ((UiScreen)d.a.h()).show(GeneralUI.BTN_HOME);
    }

    @Override
    public void registerEntities() {
        LevelSceneFactory.createScene(entitySystem);

        // The head is added first, then five body parts. The last part is kept as the tail so the
        // trail can be seeded from it. BodyPartFactory's index is reset in dispose.
        e snake = SnakeFactory.createSnake(entitySystem);
        entitySystem.a(snake);
        entitySystem.a(BodyPartFactory.createBodyPart(entitySystem, true));
        entitySystem.a(BodyPartFactory.createBodyPart(entitySystem, true));
        entitySystem.a(BodyPartFactory.createBodyPart(entitySystem, true));
        entitySystem.a(BodyPartFactory.createBodyPart(entitySystem, true));

        e tail = BodyPartFactory.createBodyPart(entitySystem, true);
        entitySystem.a(tail);
        if (isJoystickEnabled()) {
            entitySystem.a(JoystickFactory.createJoystick(entitySystem));
        }

        entitySystem.b(SnakeMovementSystem.class).b(false);
        // The trail is seeded with the tail position first, then the head position.
        entitySystem.b(TrailSystem.class).addPoints(
                EntityFamilies.positionMapper.a(tail).position,
                EntityFamilies.positionMapper.a(snake).position
        );
    }

    @Override
    public void registerInputSystems() {
        boolean joystick = isJoystickEnabled();
        d.d.a((g) null);

        // inputMux is installed only at the end, after all its processors are added.
        f inputMux = new f();
        entitySystem.a(new InputSystem());
        entitySystem.a(new InputSystem2());
        if (joystick) {
            entitySystem.a(new SnakeSteeringSystem());
        }
        // The systems must be added above before b(...) can look them up for the detectors.
        GestureDetector gestureDetector2 = new GestureDetector(entitySystem.b(InputSystem2.class));
        GestureDetector gestureDetector = new GestureDetector(entitySystem.b(InputSystem.class));

        gestureDetector2.a(100000000L);
        gestureDetector2.e(com.badlogic.gdx.math.f.a(ArenaFactory.getTileSize().width * 0.5f));

        // Add order is kept: steering (joystick only), then each detector ahead of the system it
        // wraps.
        if (joystick) {
            inputMux.a(entitySystem.b(SnakeSteeringSystem.class));
        }
        inputMux.a(gestureDetector);
        inputMux.a(entitySystem.b(InputSystem.class));
        inputMux.a(gestureDetector2);
        inputMux.a(entitySystem.b(InputSystem2.class));

        d.d.a(inputMux);
    }

    @Override
    public void registerRenderingSystems() {
        batch = BatchHolder.batch;
        entitySystem.a(new ParticleEffectSystem(App.getInstance().getAtlas()));
        entitySystem.a(new RenderSystem(App.getInstance().getAtlas(), batch));
    }

    @Override
    public void registerSystems() {
        // Families are set up before any system is added, and dispose clears them.
        EntityFamilies.initFamilies();
        ArenaFactory.createArena(entitySystem);

        registerInputSystems();

        entitySystem.a(new MovementSystem());
        // TrailSystem is added only for the two path styles. TOTAL_REALISTIC gets no trail.
        addPathSystem();
        addMovementSystem();
        entitySystem.a(new SpriteLayoutSystem());
        entitySystem.a(new HeadRotationSystem());
        entitySystem.a(new CoinSpawnSystem());
        entitySystem.a(new AnomalySpawnSystem());
        entitySystem.a(new CoinCollectSystem());
        addGameSystems();
        entitySystem.a(new GameOverSystem2());
        entitySystem.a(new SnakeStatusSystem());
        entitySystem.a(new GameTimerSystem());
        entitySystem.a(new MoveAnimationSystem());
        entitySystem.a(new WeatherSystem());
        entitySystem.a(new PulseSystem());
    }

    protected void addPathSystem() {
        if (SnakeConfig.movementStyle == SnakeConfig.MovementStyle.PATH_FOLLOW  ||
                SnakeConfig.movementStyle == SnakeConfig.MovementStyle.PATH_FOLLOW_REALISTIC) {
            entitySystem.a(new TrailSystem());
        }
    }

    private void addMovementSystem() {
        // There is no default branch, so any other style adds no body movement system.
        switch (SnakeConfig.movementStyle) {
            case TOTAL_REALISTIC:
                entitySystem.a(new BodySpacingSystem());
                break;
            case PATH_FOLLOW:
                entitySystem.a(new BodyFollowSystem());
                break;
            case PATH_FOLLOW_REALISTIC:
                entitySystem.a(new SnakeMovementSystem());
                break;
        }
    }

    private void addGameSystems() {
        entitySystem.a(new SlowDownAnomaly());
        entitySystem.a(new NoWallsAnomaly());
        entitySystem.a(new MorePointsAnomaly());
        entitySystem.a(new ConfusedDirectionsAnomaly());
        // The anomaly systems are added before AnomalySystem.
        entitySystem.a(new AnomalySystem());
    }

    @Override
    public void dispose() {
        // Static counters and boxes are reset so the next GamePlayState starts fresh.
        CoinFactory.resetCoinIndex();
        BodyPartFactory.resetPartIndex();
        entitySystem.c();
        d.d.a((g) null);
        LabelAnimator.hide();
        EntityFamilies.clearFamilies();
        TimeElapsedBoxFactory.clearBoxes();

        // Each system is switched with b(false) separately. An exception from one is swallowed so
        // the rest are still reached.
        for (com.badlogic.ashley.core.g system : entitySystem.a()) {
            try {
                system.b(false);
            } catch (Exception ignored) {}
        }
        entitySystem.b(ParticleEffectSystem.class).dispose();
        entitySystem.b();
    }

    public static void endGame(final com.badlogic.ashley.core.d engine) {
        SnakeAssets.soundLibrary.wallCollisionSound.b();
        SnakeAssets.soundLibrary.bonusTimeSound.stop();
        Feedback.vibrate(1000);

        // MovementSystem is stopped at once. The switch to GameOverState is scheduled with a delay
        // of 1f.
        engine.b(MovementSystem.class).b(false);
        u0.b(new u0.a() {
            @Override
            public void run() {
                App.getInstance().getStateManager().changeState(GameOverState.class);
            }
        }, 1f);
    }

    /**
     * Only a true value is cached. A false preference is read again on every call.
     */
    protected boolean isJoystickEnabled() {
        if (!joystickEnabled) {
            joystickEnabled = PreferencesHolder.getPreferences().a("joystick", false);
        }
        return joystickEnabled;
    }
}
