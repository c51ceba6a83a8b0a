/*
 * Builds Ashley entities for the running hero and its dust and cape effects, each holding a Spine
 * model loaded at the current viewport scale. createHero sets the hero's components and its start
 * position, which reads AbstractRenderer.viewport, so updateScale must run first. None of these
 * entities is added to the engine here. copyPosition and applyHeroOffset move an effect entity
 * onto the hero by writing into the effect's existing position vector.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Acceleration;
import com.meldelin.heroes.components.ArtifactHolder;
import com.meldelin.heroes.components.Bounds2;
import com.meldelin.heroes.components.Follower;
import com.meldelin.heroes.components.Gravity2;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.Position;
import com.meldelin.heroes.components.Spawner;
import com.meldelin.heroes.components.Trajectory;
import com.meldelin.heroes.enums.HeroArtifact;

import my.altenor.models.SpineModel;

public class HeroFactory {
    public static Entity createHero(PooledEngine engine, int index) {
        Entity hero = engine.createEntity();

        // The hero carries both PositionComponent and the hero package's Position and Bounds2;
        // copyPosition and applyHeroOffset read only PositionComponent.
        hero.add(engine.createComponent(ModelHolder.class));
        hero.add(engine.createComponent(PositionComponent.class));
        hero.add(engine.createComponent(BoundsComponent3.class));
        hero.add(engine.createComponent(Killable.class));
        hero.add(engine.createComponent(Trajectory.class));
        hero.add(engine.createComponent(Gravity2.class));
        hero.add(engine.createComponent(Bounds2.class));
        hero.add(engine.createComponent(Position.class));

        String heroName = "heroes" + index;
        SpineModel model = ModelLoader2.load(HeroesAssets.gameSpines, heroName, ViewportScaleHelper.getViewportScale());
        com.badlogic.gdx.Gdx.app.log("Hero", "Hero world height: " + model.getWidth());
        // Each "footstep" event plays the run sound at volume 0.6 unless GameSettings.skipFootstep
        // is set. In that case that one step stays silent and the flag is cleared, so the next
        // step plays again.
        model.setEventListener(new SpineModel.EventListener() {
            @Override
            public void onEvent(com.esotericsoftware.spine.Event event) {
                if (event.getData().getName().equals("footstep"))
                    if (!GameSettings.skipFootstep) {
                        HeroesAssets.SoundEffects.runSound.play(0.6f);
                    }
                    else {
                        GameSettings.skipFootstep = false;
                    }
            }
        });

        hero.getComponent(ModelHolder.class).model = model;

        // Only "heroes2" gets an Acceleration: a horizontal shift of a quarter of the model
        // height, which applyHeroOffset later adds to the cape position.
        switch(heroName) {
            case "heroes2":
                hero.add(engine.createComponent(Acceleration.class));
                hero.getComponent(Acceleration.class).acceleration
                        = new Vector2(model.getHeight() * 0.25f, 0f);
        }

        // The start position is 1.5 model heights from the left and 8% of viewport.y up.
        hero.getComponent(PositionComponent.class).position = new Vector2(model.getHeight() * 1.5f,
                AbstractRenderer.viewport.y * 0.08f);

        // Bounds2.min and Position receive copies rather than the same Vector2, so later moves of
        // PositionComponent leave them at the start point.
        hero.getComponent(Bounds2.class).min = new Vector2(hero.getComponent(PositionComponent.class).position);
        hero.getComponent(Position.class).position = new Vector2(hero.getComponent(PositionComponent.class).position);

        hero.getComponent(PositionComponent.class).offset = new Vector2(0.4f, 0f);

        // maxSpeed is taken from the waypoint settings as they stand at creation time.
        hero.getComponent(Trajectory.class).maxSpeed = new Vector2(GameSettings.waypointX, GameSettings.waypointY);

        return hero;
    }

    /**
     * Copies the coordinates into the dust's own vector instead of sharing the hero's, so the two
     * never alias; both entities need a PositionComponent with a non-null position.
     */
    public static void copyPosition(Entity dust, Entity hero) {
        PositionComponent dustOffset = ComponentMappers.movementMapper.get(dust);
        PositionComponent heroOffset = ComponentMappers.movementMapper.get(hero);
        Vector2 dustPos = dustOffset.position;
        Vector2 heroPos = heroOffset.position;

        dustPos.x = heroPos.x;
        dustPos.y = heroPos.y;
    }

    /**
     * Like copyPosition, but a hero with Acceleration also shifts the cape by that vector.
     */
    public static void applyHeroOffset(Entity cape, Entity hero) {
        PositionComponent capeOffset = ComponentMappers.movementMapper.get(cape);
        PositionComponent heroOffset = ComponentMappers.movementMapper.get(hero);
        // Null when the hero has no Acceleration. Example: a hero at (5, 1) with acceleration
        // (0.5, 0) puts the cape at (5.5, 1).
        Acceleration acceleration = Mappers.accelerations.get(hero);
        Vector2 capePos = capeOffset.position;
        Vector2 heroPos = heroOffset.position;

        capePos.x = heroPos.x;
        capePos.y = heroPos.y;

        if (acceleration != null) {
            capePos.x += acceleration.acceleration.x;
            capePos.y += acceleration.acceleration.y;
        }
    }

    public static Entity createDustEntity(PooledEngine engine) {
        return createDust(engine);
    }

    public static Entity createCapeEntity(PooledEngine engine) {
        return createCape(engine);
    }

    /**
     * Dust starts hidden and loops "run"; ArtifactHolder marks it as DUST.
     */
    private static Entity createDust(PooledEngine engine) {
        Entity e = engine.createEntity();


        e.add(engine.createComponent(ModelHolder.class));
        e.add(engine.createComponent(ArtifactHolder.class));
        e.add(engine.createComponent(PositionComponent.class));
        e.add(engine.createComponent(Spawner.class));

        SpineModel model = ModelLoader2.createModel(HeroesAssets.gameSpines, "dust",
                ViewportScaleHelper.getViewportScale(), false);
        model.setAnimation("run", true);

        e.getComponent(ArtifactHolder.class).artifact = HeroArtifact.DUST;
        e.getComponent(ModelHolder.class).model = model;
        e.getComponent(ModelHolder.class).hidden = true;
        e.getComponent(PositionComponent.class).offset = new Vector2(0.5f, 0f);

        return e;
    }

    /**
     * Unlike dust, the cape's hidden flag is left at its default.
     */
    private static Entity createCape(PooledEngine engine) {
        Entity e = engine.createEntity();

        e.add(engine.createComponent(ModelHolder.class));
        e.add(engine.createComponent(ArtifactHolder.class));
        e.add(engine.createComponent(PositionComponent.class));
        e.add(engine.createComponent(Follower.class));

        SpineModel model = ModelLoader2.createModel(HeroesAssets.gameSpines, "peleryna",
                ViewportScaleHelper.getViewportScale(), false);
        model.setAnimation("super_fly", true);

        e.getComponent(ArtifactHolder.class).artifact = HeroArtifact.CAPE;
        e.getComponent(ModelHolder.class).model = model;
        e.getComponent(PositionComponent.class).offset = new Vector2(0.5f, 0f);



        return e;
    }
}
