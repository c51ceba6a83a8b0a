package unnamed;

import com.badlogic.ashley.core.e;
import com.badlogic.ashley.core.j;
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
    /**
     * Builds a hero from the spine model named "heroes" plus index; the name also selects the
     * extra components below.
     */
    public static e createHero(j engine, int index) {
        e hero = engine.d();

        hero.a(engine.a(ModelHolder.class));
        hero.a(engine.a(OffsetComponent2.class));
        hero.a(engine.a(BoundsComponent3.class));
        hero.a(engine.a(Killable.class));
        hero.a(engine.a(Trajectory.class));
        hero.a(engine.a(Gravity2.class));
        hero.a(engine.a(Bounds2.class));
        hero.a(engine.a(Position.class));

        String heroName = "heroes" + index;
        SpineModel model = ModelLoader.load(heroName);
        com.badlogic.gdx.d.a.b("Hero", "Hero world height: " + model.getWidth());
        // Each "footstep" event plays the run sound unless GameSettings.skipFootstep is set; a
        // skipped step clears the flag, so one setting silences exactly one step.
        model.setEventListener(new SpineModel.EventListener2() {
            @Override
            public void onEvent(com.esotericsoftware.spine.e event) {
                if (event.a().c().equals("footstep"))
                    if (!GameSettings.skipFootstep) {
                        HeroesAssets.sounds.runSound.b(0.6f);
                    }
                    else {
                        GameSettings.skipFootstep = false;
                    }
            }
        });

        hero.a(ModelHolder.class).model = model;

        // Only "heroes2" gets Acceleration, a quarter of the model height along x; other heroes
        // have none, which applyHeroOffset treats as no extra offset.
        switch(heroName) {
            case "heroes2":
                hero.a(engine.a(Acceleration.class));
                hero.a(Acceleration.class).acceleration
                        = new Vector2(model.getHeight() * 0.25f, 0f);
        }

        // Start x is 1.5 model heights and y is 8% of the viewport height, e.g. viewport.y 10
        // gives 0.8; AbstractRenderer.viewport must already be set.
        hero.a(OffsetComponent2.class).position = new Vector2(model.getHeight() * 1.5f,
                AbstractRenderer.viewport.y * 0.08f);

        // Bounds and position get their own copies, so later moves of one vector do not drag the
        // others.
        hero.a(Bounds2.class).max = new Vector2(hero.a(OffsetComponent2.class).position);
        hero.a(Position.class).position = new Vector2(hero.a(OffsetComponent2.class).position);

        hero.a(OffsetComponent2.class).offset = new Vector2(0.4f, 0f);

        hero.a(Trajectory.class).waypoint = new Vector2(GameSettings.waypointX, GameSettings.waypointY);

        return hero;
    }

    /**
     * Copies the coordinates into the dust's existing vector instead of sharing the hero's vector.
     */
    public static void copyPosition(e dust, e hero) {
        OffsetComponent2 dustOffset = ComponentMappers.movementMapper.a(dust);
        OffsetComponent2 heroOffset = ComponentMappers.movementMapper.a(hero);
        Vector2 dustPos = dustOffset.position;
        Vector2 heroPos = heroOffset.position;

        dustPos.x = heroPos.x;
        dustPos.y = heroPos.y;
    }

    /**
     * Like copyPosition, but a hero with Acceleration also shifts the dust by that vector.
     */
    public static void applyHeroOffset(e dust, e hero) {
        OffsetComponent2 dustOffset = ComponentMappers.movementMapper.a(dust);
        OffsetComponent2 heroOffset = ComponentMappers.movementMapper.a(hero);
        Acceleration acceleration = Mappers.accelerations.a(hero);
        Vector2 dustPos = dustOffset.position;
        Vector2 heroPos = heroOffset.position;

        dustPos.x = heroPos.x;
        dustPos.y = heroPos.y;

        if (acceleration != null) {
            dustPos.x += acceleration.acceleration.x;
            dustPos.y += acceleration.acceleration.y;
        }
    }

    public static e createDustEntity(j engine) {
        return createDust(engine);
    }

    public static e createCapeEntity(j engine) {
        return createCape(engine);
    }

    /**
     * Dust is shown at once and loops "run"; ArtifactHolder marks it as DUST.
     */
    private static e createDust(j engine) {
        e e = engine.d();


        e.a(engine.a(ModelHolder.class));
        e.a(engine.a(ArtifactHolder.class));
        e.a(engine.a(OffsetComponent2.class));
        e.a(engine.a(Spawner.class));

        SpineModel model = ModelLoader2.createModel(HeroesAssets.gameSpines, "dust",
                ViewportScaleHelper.getViewportScale(), false);
        model.setAnimation("run", true);

        e.a(ArtifactHolder.class).artifact = HeroArtifact.DUST;
        e.a(ModelHolder.class).model = model;
        e.a(ModelHolder.class).visible = true;
        e.a(OffsetComponent2.class).offset = new Vector2(0.5f, 0f);

        return e;
    }

    /**
     * Unlike dust, the cape's visible flag is left at its default.
     */
    private static e createCape(j engine) {
        e e = engine.d();

        e.a(engine.a(ModelHolder.class));
        e.a(engine.a(ArtifactHolder.class));
        e.a(engine.a(OffsetComponent2.class));
        e.a(engine.a(Follower.class));

        SpineModel model = ModelLoader2.createModel(HeroesAssets.gameSpines, "peleryna",
                ViewportScaleHelper.getViewportScale(), false);
        model.setAnimation("super_fly", true);

        e.a(ArtifactHolder.class).artifact = HeroArtifact.CAPE;
        e.a(ModelHolder.class).model = model;
        e.a(OffsetComponent2.class).offset = new Vector2(0.5f, 0f);



        return e;
    }
}
