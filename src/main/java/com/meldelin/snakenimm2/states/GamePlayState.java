/*
 * Sets up and tears down a play session on an Ashley PooledEngine. The constructor resets the
 * score and level, pauses then plays the game loop, and opens the difficulty menu when no
 * difficulty preference is stored. registerSystems adds input, movement, spawning, anomaly,
 * game-over and ambience systems, and registerEntities places the scene, the snake head and five
 * body parts. The static endGame halts movement and switches to GameOverState a second later.
 * dispose resets factory counters, removes entities and input, halts every system and releases the
 * rendering systems.
 */
package com.meldelin.snakenimm2.states;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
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
import com.meldelin.snakenimm2.systems.SkyFadeSystem;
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

public class GamePlayState extends EntityState<PooledEngine> {
    /**
     * Cached joystick preference; only a true value is kept, as isJoystickEnabled shows.
     */
    protected boolean joystickEnabled;
    /**
     * Set to the shared MegaAppAssets.spriteCache in registerRenderingSystems and handed to
     * RenderSystem.
     */
    protected SpriteCache batch;

    public GamePlayState() {
        Gdx.app.log("GamePlayState", "Resolution: " + Gdx.graphics.getWidth() + "/" + Gdx.graphics.getHeight());

        GameProgress.score = 0;
        GameProgress.startLevel = 1;
        MusicLoops.pauseGameLoop();
        MusicLoops.playGameLoop();
        // The RenderSystem lookup expects the rendering systems to be in entitySystem already,
        // because Ashley's getSystem yields null for a system never added.
        if (!PreferencesHolder.getPreferences().contains("difficulty_level")) {
            PauseManager.showPauseMenu(entitySystem, PauseManager.Type.DIFFICULTY_LEVEL_CHOSE);
            entitySystem.getSystem(RenderSystem.class).setDebugMode(true);
        }
		ScreenEvents.trackGameplayScreen();
		AnalyticsEvents.logGameStart();
        ((UiScreen)Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
    }

    @Override
    public void registerEntities() {
        LevelSceneFactory.createScene(entitySystem);

        // The head is added first, then five body parts: four here and a fifth kept as tail for
        // the trail seed.
        Entity snake = SnakeFactory.createSnake(entitySystem);
        entitySystem.addEntity(snake);
        entitySystem.addEntity(BodyPartFactory.createBodyPart(entitySystem, true));
        entitySystem.addEntity(BodyPartFactory.createBodyPart(entitySystem, true));
        entitySystem.addEntity(BodyPartFactory.createBodyPart(entitySystem, true));
        entitySystem.addEntity(BodyPartFactory.createBodyPart(entitySystem, true));

        Entity tail = BodyPartFactory.createBodyPart(entitySystem, true);
        entitySystem.addEntity(tail);
        if (isJoystickEnabled()) {
            entitySystem.addEntity(JoystickFactory.createJoystick(entitySystem));
        }

        // Snake movement starts with processing off, and TrailSystem is seeded with the tail's and
        // then the head's texture-offset positions.
        entitySystem.getSystem(SnakeMovementSystem.class).setProcessing(false);
        entitySystem.getSystem(TrailSystem.class).addPoints(
                EntityFamilies.textureOffsetComponentMapper.get(tail).position,
                EntityFamilies.textureOffsetComponentMapper.get(snake).position
        );
    }

    @Override
    public void registerInputSystems() {
        boolean joystick = isJoystickEnabled();
        // The old processor is detached first; the new multiplexer is installed only at the end.
        Gdx.input.setInputProcessor((InputProcessor) null);

        InputMultiplexer inputMux = new InputMultiplexer();
        entitySystem.addSystem(new InputSystem());
        entitySystem.addSystem(new InputSystem2());
        if (joystick) {
            entitySystem.addSystem(new SnakeSteeringSystem());
        }
        // The systems must be added above before getSystem(...) can look them up for the detectors.
        GestureDetector gestureDetector2 = new GestureDetector(entitySystem.getSystem(InputSystem2.class));
        GestureDetector gestureDetector = new GestureDetector(entitySystem.getSystem(InputSystem.class));

        // The fling delay is in nanoseconds, so 100000000 is 0.1 s. The tap square is half a tile
        // rounded up, so a tile 45 wide gives 23.
        gestureDetector2.setMaxFlingDelay(100000000L);
        gestureDetector2.setTapSquareSize(com.badlogic.gdx.math.MathUtils.ceil(ArenaFactory.getTileSize().x * 0.5f));

        // InputMultiplexer offers each event to processors in the order added and stops at the
        // first that returns true. The joystick, when present, therefore sees events first, and
        // each gesture detector sees them before the system it wraps.
        if (joystick) {
            inputMux.addProcessor(entitySystem.getSystem(SnakeSteeringSystem.class));
        }
        inputMux.addProcessor(gestureDetector);
        inputMux.addProcessor(entitySystem.getSystem(InputSystem.class));
        inputMux.addProcessor(gestureDetector2);
        inputMux.addProcessor(entitySystem.getSystem(InputSystem2.class));

        Gdx.input.setInputProcessor(inputMux);
    }

    @Override
    public void registerRenderingSystems() {
        batch = MegaAppAssets.spriteCache;
        // Both systems take the app's texture atlas.
        entitySystem.addSystem(new ParticleEffectSystem(App.getInstance().getAtlas()));
        entitySystem.addSystem(new RenderSystem(App.getInstance().getAtlas(), batch));
    }

    @Override
    public void registerSystems() {
        // Families are initialised before any system here is created, and dispose clears them
        // again.
        EntityFamilies.initFamilies();
        ArenaFactory.createArena(entitySystem);

        registerInputSystems();

        entitySystem.addSystem(new MovementSystem());
        addPathSystem();
        addMovementSystem();
        entitySystem.addSystem(new SpriteLayoutSystem());
        entitySystem.addSystem(new HeadRotationSystem());
        entitySystem.addSystem(new CoinSpawnSystem());
        entitySystem.addSystem(new AnomalySpawnSystem());
        entitySystem.addSystem(new CoinCollectSystem());
        addGameSystems();
        entitySystem.addSystem(new GameOverSystem2());
        entitySystem.addSystem(new SnakeStatusSystem());
        entitySystem.addSystem(new GameTimerSystem());
        entitySystem.addSystem(new SkyFadeSystem());
        entitySystem.addSystem(new WeatherSystem());
        entitySystem.addSystem(new PulseSystem());
    }

    protected void addPathSystem() {
        // Only the two path-following styles get a TrailSystem; TOTAL_REALISTIC does not.
        if (SnakeConfig.movementStyle == SnakeConfig.MovementStyle.PATH_FOLLOW  ||
                SnakeConfig.movementStyle == SnakeConfig.MovementStyle.PATH_FOLLOW_REALISTIC) {
            entitySystem.addSystem(new TrailSystem());
        }
    }

    private void addMovementSystem() {
        // Each listed style adds exactly one body system; a style without a case adds none.
        switch (SnakeConfig.movementStyle) {
            case TOTAL_REALISTIC:
                entitySystem.addSystem(new BodySpacingSystem());
                break;
            case PATH_FOLLOW:
                entitySystem.addSystem(new BodyFollowSystem());
                break;
            case PATH_FOLLOW_REALISTIC:
                entitySystem.addSystem(new SnakeMovementSystem());
                break;
        }
    }

    private void addGameSystems() {
        // The four anomaly systems are added before AnomalySystem.
        entitySystem.addSystem(new SlowDownAnomaly());
        entitySystem.addSystem(new NoWallsAnomaly());
        entitySystem.addSystem(new MorePointsAnomaly());
        entitySystem.addSystem(new ConfusedDirectionsAnomaly());
        entitySystem.addSystem(new AnomalySystem());
    }

    @Override
    public void dispose() {
        // The coin and part indexes are reset so the next session's factories begin from the reset
        // value.
        CoinFactory.resetCoinIndex();
        BodyPartFactory.resetPartIndex();
        entitySystem.removeAllEntities();
        Gdx.input.setInputProcessor((InputProcessor) null);
        LabelAnimator.hide();
        EntityFamilies.clearFamilies();
        TimeElapsedBoxFactory.clearBoxes();

        // Each system is switched with setProcessing(false) separately. An exception from one is swallowed so
        // the rest are still reached.
        for (com.badlogic.ashley.core.EntitySystem system : entitySystem.getSystems()) {
            try {
                system.setProcessing(false);
            } catch (Exception ignored) {}
        }
        // The two rendering systems are disposed only after every system has stopped processing,
        // and the pools are cleared last.
        entitySystem.getSystem(ParticleEffectSystem.class).dispose();
        entitySystem.getSystem(RenderSystem.class).dispose();
        entitySystem.clearPools();
    }

    public static void endGame(final com.badlogic.ashley.core.Engine engine) {
        SnakeAssets.SoundLibrary.wallCollisionSound.play();
        SnakeAssets.SoundLibrary.bonusTimeSound.stop();
        Feedback.vibrate(1000);

        // No other system is stopped here, so the rest keep processing during the one-second delay
        // before GameOverState is set.
        engine.getSystem(MovementSystem.class).setProcessing(false);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                App.getInstance().getStateManager().setState(GameOverState.class);
            }
        }, 1f);
    }

    protected boolean isJoystickEnabled() {
        // Only a cached true skips the lookup; while the preference is false, every call reads it
        // from preferences again.
        if (!joystickEnabled) {
            joystickEnabled = PreferencesHolder.getPreferences().getBoolean("joystick", false);
        }
        return joystickEnabled;
    }
}
