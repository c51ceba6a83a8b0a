/*
 * Wires the engine's systems together once they have been added. It hands GameRenderSystem's spare
 * camera, world camera and stage to the systems that use them, links the spawn systems to
 * CoinSpawnSystem2, and registers a listener for obstacle models. Systems fetched without a null
 * check must already be in the engine, or a NullPointerException is thrown.
 * AbstractRenderer.worldScale and viewport are read here, so they should already hold their
 * values.
 */
package unnamed;

import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.meldelin.heroes.components.ObstacleHolder;

public class EntityConfigurator {

    public static void configureEntities(PooledEngine engine) {

        if (engine.getSystem(AnchoredLayoutSystem.class) != null) {
            // Runs one layout pass with a delta of 1 before applying the world scale.
            engine.getSystem(AnchoredLayoutSystem.class).update(1);
            engine.getSystem(AnchoredLayoutSystem.class).setScale(AbstractRenderer.worldScale);
        }

        // The spare camera, not the world camera, is shared by the follow, removal, culling,
        // spawn, collision and enemy systems; only MenuInputHandler receives worldCamera.
        com.badlogic.gdx.graphics.OrthographicCamera camera = engine.getSystem(GameRenderSystem.class).spareCamera;

        engine.getSystem(MenuInputHandler.class).setStage(engine.getSystem(GameRenderSystem.class).stage);
        engine.getSystem(HeroInputSystem.class).setStage(engine.getSystem(GameRenderSystem.class).stage);

        engine.getSystem(CameraFollowSystem3.class).setCamera(camera);
        engine.getSystem(MenuInputHandler.class).setCamera(engine.getSystem(GameRenderSystem.class).worldCamera);
        engine.getSystem(CameraFollowSystem2.class).setCamera(camera);
        engine.getSystem(OffscreenRemovalSystem.class).setCamera(camera);
        engine.getSystem(CullingSystem2.class).setCamera(camera);

        // optional...
        if (engine.getSystem(CoinSpawnSystem.class) != null) {
            engine.getSystem(CoinSpawnSystem.class).setCamera(camera);
            // Coin spawning starts switched off: with processing false, Ashley skips this system's
            // update until something turns it back on.
            engine.getSystem(CoinSpawnSystem.class).setProcessing(false);

            if (engine.getSystem(CoinSpawnSystem2.class) != null) {
                // CoinSpawnSystem2, when present, is the listener for both the coin and the item
                // spawner.
                engine.getSystem(CoinSpawnSystem.class).setListener(engine.getSystem(CoinSpawnSystem2.class));
            }

        }
        if (engine.getSystem(ItemSpawnSystem.class) != null) {
            engine.getSystem(ItemSpawnSystem.class).setViewport(camera);
            engine.getSystem(ItemSpawnSystem.class).setProcessing(false);

            if (engine.getSystem(CoinSpawnSystem2.class) != null) {
                engine.getSystem(ItemSpawnSystem.class).setListener(engine.getSystem(CoinSpawnSystem2.class));
            }

        }

        if (engine.getSystem(CollisionSystem.class) != null) {
            engine.getSystem(CollisionSystem.class).setCamera(camera);
        }

        if (engine.getSystem(CullingSystem.class) != null) {
            engine.getSystem(CullingSystem.class).setCamera(camera);
        }

        if (engine.getSystem(SpaceEnemySystem.class) != null) {
            engine.getSystem(SpaceEnemySystem.class).setCamera(camera);
        }

        if (engine.getSystem(CrashSystemB.class) != null) {
            engine.getSystem(CrashSystemB.class).setCamera(camera);
        }

        if (engine.getSystem(TargetSystem.class) != null) {
            engine.getSystem(TargetSystem.class).setViewport(camera);
            // TargetSystem targets CameraFollowSystem3, which has to exist because it was
            // configured above without a null check.
            engine.getSystem(TargetSystem.class).setTarget(engine.getSystem(CameraFollowSystem3.class));
        }

        if (engine.getSystem(CrashSystemB.class) != null) {
            // The offset is five viewport heights downward: a viewport height of 10 gives -50.
            engine.getSystem(CrashSystemB.class).setOffset(-5 * AbstractRenderer.viewport.y);
        }
        // Only entities that have both ModelHolder and ObstacleHolder, and are added after this
        // call, are reported to the listener; entities already in the engine are not.
        engine.addEntityListener(Family.all(ModelHolder.class, ObstacleHolder.class).get(), new EntityAddListener());
    }

}
