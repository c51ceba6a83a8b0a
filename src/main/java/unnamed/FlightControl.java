package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Breakable;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.Trajectory;
import com.meldelin.heroes.enums.Bonus;
import com.meldelin.heroes.enums.Plan;
import com.meldelin.heroes.models.Hero;
import my.altenor.TweenManagerHolder;

/**
 * Utility for hero controls
 */
public class FlightControl {

    /**
     * Looked up once by findHero and kept until reset(). Call reset() whenever the engine's
     * entities are rebuilt, or this points at a stale entity.
     */
    private static Entity hero;


    /**
     * Switches the hero back to running. Does nothing if already running.
     */
    public static void startRun(PooledEngine engine) {

        if (Hero.currentState == Hero.State.RUNNING) return;

        Entity hero = findHero(engine);

        ArtifactCache.hideCape();

        // Must run before the state is set to RUNNING below. stopSuperFly returns at once unless
        // the state is still SUPER_FLY.
        stopSuperFly(engine);

        ModelHolder heroModel = ComponentMappers.modelMapper.get(hero);
        heroModel.model.skeleton.setToSetupPose();
        heroModel.model.setAnimation("run", true);

        // On the first call getDust creates the dust entity and adds it to the engine.
        HeroFactory.copyPosition(ArtifactCache.getDust(engine), hero);

        // Set last, so the calls above still see the previous state.
        Hero.currentState = Hero.State.RUNNING;

    }

    /**
     * Tap handler. It is ignored while SceneTransition reports a transition.
     */
    public static void toggleFly(Engine engine) {
        if (SceneTransition.isTransitioning()) return;

        HeroesAssets.SoundEffects.runSound.stop();

        if (Hero.currentState == Hero.State.RUNNING)
            ArtifactCache.hideDust();

        Entity hero = findHero(engine);

        // In super fly, taps are ignored once the hero's offset.y is above 0.7 times
        // AbstractRenderer.viewport.y.
        if (Hero.currentState == Hero.State.SUPER_FLY && ComponentMappers.movementMapper.get(hero).offset.y > AbstractRenderer.viewport.y * .7f) {
            return;
        }

        // In every state, taps are ignored above 18 times the same viewport value.
        if (ComponentMappers.movementMapper.get(hero).offset.y > AbstractRenderer.viewport.y * 18) {
            return;
        }


        ModelHolder heroModel = ComponentMappers.modelMapper.get(hero);
        Trajectory trajectory = Mappers.trajectories.get(hero);

        // Compares vertical speed to 0 with a tolerance of 0.01. The first path starts a jump with
        // jumpSpeed; the other keeps flying with flySpeed.
        if (MathUtils.isEqual(trajectory.current.y, 0, 0.01f)) {

            // The fly animation is not restarted while a jump is already playing.
            if (heroModel != null && Hero.currentState != Hero.State.JUMP) {
                heroModel.model.setAnimation("fly", true);
            }
            trajectory.current.y = GameSettings.jumpSpeed;
            // SUPER_FLY is kept in both branches, so a tap never ends super fly.
            Hero.currentState = (Hero.currentState == Hero.State.SUPER_FLY ? Hero.State.SUPER_FLY : Hero.State.JUMP);

            HeroesAssets.SoundEffects.slashSound.play();

        } else {
            trajectory.current.y = GameSettings.flySpeed;
            Hero.currentState = (Hero.currentState == Hero.State.SUPER_FLY ? Hero.State.SUPER_FLY : Hero.State.FLY);
            HeroesAssets.SoundEffects.slashSound.play();
        }
    }

    /**
     * Ignored while running or already in super fly.
     */
    public static void startSuperFly(final PooledEngine engine) {
        if (Hero.currentState == Hero.State.RUNNING || Hero.currentState == Hero.State.SUPER_FLY) return;

        ArtifactCache.hideDust();

        Entity hero = findHero(engine);

        // getCape creates the cape once, then resets its skeleton and leaves it shown on
        // every call.
        HeroFactory.applyHeroOffset(ArtifactCache.getCape(engine), hero);

        final ModelHolder heroModel = ComponentMappers.modelMapper.get(hero);
        final Trajectory trajectory = Mappers.trajectories.get(hero);

        heroModel.model.setAnimation("super_fly", true);

        // create plan
        Iterable<Entity> breakables = PlanEntityFactory.buildPlan(engine, Plan.SUPER_PLAN, new Class[]{Breakable.class});

        Timeline timeline = Timeline.createParallel().beginParallel();

        for (Entity breakable : breakables) {
            // Fades in breakables only while the timeline's getChildren().size() count is below 3.
            // The others keep their current alpha and get no tween.
            if (timeline.getChildren().size() < 3) {
                final SpriteComponent3 sprite = breakable.getComponent(SpriteComponent3.class);
                // Starts from transparent so the 0.35 s tween to 1 is visible.
                sprite.alpha = 0;
                timeline.push(Tween.to(sprite, 1, 0.35f).target(1));
            }
        }

        timeline.end().build().start(TweenManagerHolder.tweenManager);

        // With runSpeed 4, maxSpeed.x becomes 10 and acceleration.x becomes 20. stopSuperFly restores
        // runSpeed and runTargetSpeed.
        trajectory.maxSpeed.x = GameSettings.runSpeed * 2.5f;
        trajectory.acceleration.x = GameSettings.runSpeed * 5f;

        engine.getSystem(GameRenderSystem.class).setSkipLayers(true);

        engine.getSystem(HeroBonusSystem.class).setEnabled(false);
        engine.getSystem(SuperFlyBonus.class).setProcessing(true);

        TimeElapsedBoxManager.addBox(engine, Bonus.SUPER_FLY);
        HeroesAssets.SoundEffects.superFlySound.loop();

        // stopSuperFly sets this back to true.
        GameConfig.bonusEnabled = false;

        // Set last. The early return at the top of this method relies on it.
        Hero.currentState = Hero.State.SUPER_FLY;
    }

    /**
     * Drops the cached hero, dust and cape, so the next lookups fetch or create fresh entities.
     */
    public static void reset() {
        ArtifactCache.clearCache();
        hero = null;

    }

    /**
     * Holds one dust and one cape entity, each created lazily and reused until clearCache().
     */
    private static class ArtifactCache {

        private static Entity cape;
        private static Entity dust;

        static void hideDust() {
            setDustHidden();
        }

        static void hideCape() {
            setCapeHidden();
        }

        /**
         * Creates and adds the dust on the first call. Every call resets its skeleton and leaves
         * it shown.
         */
        private static Entity getDust(PooledEngine engine) {

            if (dust == null) {
                dust = HeroFactory.createDustEntity(engine);
                engine.addEntity(dust);

                // just make sure its hidden flag is clear before first use
                ComponentMappers.modelMapper.get(dust).hidden = false;
            }

            ModelHolder component = ComponentMappers.modelMapper.get(dust);
            component.model.skeleton.setToSetupPose();
            component.hidden = false;


            return dust;
        }

        private static void setCapeHidden() {
            if (cape == null) return;

            ComponentMappers.modelMapper.get(cape).hidden = true;

        }

        private static void setDustHidden() {
            if (dust == null) return;

            ComponentMappers.modelMapper.get(dust).hidden = true;
        }

        private static Entity getCape(PooledEngine engine) {
            if (cape == null) {
                cape = HeroFactory.createCapeEntity(engine);
                engine.addEntity(cape);
            }

            ModelHolder component = ComponentMappers.modelMapper.get(cape);

            component.model.skeleton.setToSetupPose();
            component.hidden = false;
            return cape;
        }

        private static void clearCache() {
            dust = null;
            cape = null;
        }
    }

    /**
     * Returns the first entity with Killable and caches it for later calls.
     */
    private static Entity findHero(Engine engine) {
        if (hero == null) {
            hero = engine.getEntitiesFor(Family.all(Killable.class).get()).first();
        }

        return hero;
    }


    /**
     * Does nothing unless the state is SUPER_FLY.
     */
    public static void stopSuperFly(final PooledEngine engine) {
        if (Hero.currentState != Hero.State.SUPER_FLY) return;

        ArtifactCache.hideCape();

        Entity hero = findHero(engine);
        final Trajectory trajectory = Mappers.trajectories.get(hero);

        ModelHolder heroModel = ComponentMappers.modelMapper.get(hero);

        // Switches to the fly animation only while the hero still moves vertically.
        if (trajectory.current.y != 0)
            heroModel.model.setAnimation("fly", true);

        final ImmutableArray<Entity> breakables = engine.getEntitiesFor(Family.all(Breakable.class).get());

        Timeline timeline = Timeline.createParallel().beginParallel();

        for (Entity breakable : breakables) {
            timeline.push(Tween.to(breakable.getComponent(SpriteComponent3.class), 1, 0.3f).target(0));
        }

        // Breakables are removed only after the 0.3 s fade-out completes. The tween engine's
        // default callback trigger is COMPLETE.
        timeline.end().setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                EngineHelper.removeAll(engine, Family.all(Breakable.class).get());
            }
        }).start(TweenManagerHolder.tweenManager);


        engine.getSystem(SuperFlyBonus.class).setProcessing(false);

        HeroesAssets.SoundEffects.superFlySound.stop();
        TimeElapsedBoxManager.removeBox(engine, Bonus.SUPER_FLY);

        GameConfig.bonusEnabled = true;

        // Super fly always ends in FLY, and the horizontal maxSpeed and acceleration are restored.
        Hero.currentState = Hero.State.FLY;

        trajectory.maxSpeed.x = GameSettings.runSpeed;
        trajectory.acceleration.x = GameSettings.runTargetSpeed;
    }
}
