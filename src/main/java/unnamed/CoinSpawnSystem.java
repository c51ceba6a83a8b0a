/*
 * Ashley system that may, once per cooldown tick, queue a task on the game thread pool; the task
 * makes one entity through a CameraFollower and hands it to the listener under ObstacleHolder.
 * addedToEngine must run before update, because it builds the timer, the random source, the
 * follower and the family view whose size caps the count. update returns early when there is no
 * listener, while paused, when no camera is set, during SUPER_FLY, or when the timer reports that
 * the frame should be skipped. SpawnTask checks the cap again under spawnLock, because several
 * queued tasks may run on pool threads.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.RandomXS128;
import com.meldelin.heroes.HeroesGame;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.ObstacleHolder;
import com.meldelin.heroes.models.Hero;

public class CoinSpawnSystem extends com.badlogic.ashley.core.EntitySystem {
    private com.badlogic.gdx.graphics.OrthographicCamera camera;
    private RandomXS128 random;
    private CoinSpawnSystem2 listener;
    private CooldownTimer spawnTimer;
    private boolean paused;
    private final Object spawnLock = new Object();
    private CameraFollower spawnBody;
    private ImmutableArray<com.badlogic.ashley.core.Entity> spawnedCoins;

    @Override
    public void update(float deltaTime) {
        if (listener == null) {
            return;
        }
        // A true result from spawnTimer.update skips this frame. setCamera must have supplied a
        // camera before anything can spawn.
        if (paused || camera == null || Hero.currentState == Hero.State.SUPER_FLY || spawnTimer.update(deltaTime)) {
            return;
        }
        if (spawnedCoins.size() >= GameConfig.startingHealth)
            return;
        // nextInt(100) gives 0 to 99, so a coinCount of 30 queues a task on about 30 of every 100
        // frames that reach this point.
        if (random.nextInt(100) < GameConfig.coinCount) {
            HeroesGame.getThreadPool().execute(new SpawnTask());
        }
    }

    public void setListener(CoinSpawnSystem2 listener) {
        this.listener = listener;
    }

    /**
     * Forwards the camera to spawnBody, which exists only after addedToEngine, so that call has to
     * come first.
     */
    public void setCamera(com.badlogic.gdx.graphics.OrthographicCamera camera2) {
        this.camera = camera2;
        spawnBody.setCamera(camera2);
    }

    private class SpawnTask implements Runnable {

        @Override
        public void run() {
            // The cap is checked again under the lock because tasks queued on earlier frames may
            // have raised the count since update checked it.
            synchronized (spawnLock) {
                if (spawnedCoins.size() >= GameConfig.startingHealth)
                    return;
                com.badlogic.ashley.core.Entity entity = spawnBody.provide();

                if (entity != null) {
                    Mappers.animations.get(entity);
                    listener.addEntity(ObstacleHolder.class, entity);
                }
            }
        }

    }

    @Override
    public void addedToEngine(com.badlogic.ashley.core.Engine e) {
        // Ashley keeps this family view live, so its size follows entities that carry
        // ObstacleHolder as they are added or removed.
        spawnedCoins = e.getEntitiesFor(com.badlogic.ashley.core.Family.all(ObstacleHolder.class).get());
        spawnTimer = new CooldownTimer(0.2f);
        // The cast requires this system to be added to a PooledEngine.
        spawnBody = new CameraFollower((com.badlogic.ashley.core.PooledEngine) e);
        random = new RandomXS128();
    }

}
