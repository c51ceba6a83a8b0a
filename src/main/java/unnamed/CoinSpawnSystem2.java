/*
 * Ashley entity system that stages entities passed to addEntity, possibly from other threads, and
 * on each update decides which of them join the engine. Each update places hero groups first, then
 * obstacle-holder entities, then controllable entities, rejecting any that overlap something
 * already tracked. Three lists record what was admitted: activeCoins for obstacle holders,
 * scheduledEntities for the component entities of placed hero groups, and coinEntities for
 * controllables. The entity listeners registered in addedToEngine take entities back out of these
 * lists.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Controllable;
import com.meldelin.heroes.components.Destructible;
import com.meldelin.heroes.components.ObstacleHolder;
import com.meldelin.heroes.enums.Obstacle;
import com.meldelin.heroes.models.EntityGroup;
import com.meldelin.heroes.models.Hero;

import java.util.Iterator;

public class CoinSpawnSystem2 extends EntitySystem {
    /**
     * Staged entities, keyed by the component class given to addEntity; update reads only the
     * ObstacleHolder and Controllable keys but clears all keys.
     */
    private final ObjectMap<Class<? extends Component>, Array<Entity>> entitiesByType = new ObjectMap<Class<? extends Component>, Array<Entity>>();
    private final Object lock = new Object();

    private Array<Entity> scheduledEntities = new Array<Entity>();
    /**
     * Obstacle holders admitted by scheduleObstacles; later controllables and hero groups are
     * tested against them, and ActiveListener removes them when they leave the engine.
     */
    private Array<Entity> activeCoins = new Array<Entity>();
    private Array<Entity> coinEntities = new Array<Entity>();
    private Array<EntityGroup> heroes = new Array<EntityGroup>();
    private ImmutableArray<Entity> heroEntity;

    public CoinSpawnSystem2() {
        new Vector2();
        new Vector2();
    }

    @Override
    public void update(float deltaTime) {
        // SpawnTask queues through addEntity from the thread pool, so the queues are read and
        // cleared under the same lock.
        synchronized (lock) {
            if (entitiesByType.size == 0 && heroes.size == 0) return;

            // The order matters: placed hero entities must already be in scheduledEntities for the
            // obstacle check, and obstacles admitted in this update must already be in activeCoins
            // for the coin check.
            if (heroes.size > 0) scheduleHeroes();
            if (entitiesByType.containsKey(ObstacleHolder.class)) scheduleObstacles();
            if (entitiesByType.containsKey(Controllable.class)) scheduleCoins();


            // Admitted and rejected items alike are dropped here, so a rejected entity is never
            // retried on a later update.
            if (heroes.size > 0) heroes.clear();
            if (entitiesByType.size > 0)  entitiesByType.clear();
        }
    }


    protected void scheduleCoins() {
        Array<Entity> controllableEntities = entitiesByType.get(Controllable.class);
        for (Iterator<Entity> coinIt = controllableEntities.iterator(); coinIt.hasNext(); ) {
            Entity defCoinEntity = coinIt.next();
            PositionComponent defCoinOffset = ComponentMappers.movementMapper.get(defCoinEntity);
            SpriteComponent3 defSpine3 = ComponentMappers.spriteMapper.get(defCoinEntity);

            boolean add = true;
            // While the hero is in SUPER_FLY the overlap test is skipped and every staged
            // controllable is admitted.
            if (activeCoins.size > 0 && Hero.currentState != Hero.State.SUPER_FLY) {
                // The loop runs on after a hit; one overlap with any active obstacle is enough to
                // reject the coin.
                for (Entity activeCoin : activeCoins) {
                    if (CollisionChecker.overlapsSpine(defCoinOffset, defSpine3, ComponentMappers.movementMapper.get(activeCoin), ComponentMappers.modelMapper.get(activeCoin))) {
                        add = false;
                    }
                }
            }

            if (add) {
                getEngine().addEntity(defCoinEntity);
                coinEntities.add(defCoinEntity);
            } else {
                Gdx.app.log("ScheduleAddingSystem", "Nie tworze coinsa na obstacle!");
                coinIt.remove();
            }
        }
    }

    protected void scheduleObstacles() {
        Array<Entity> obstacleEntities = entitiesByType.get(ObstacleHolder.class);
        for (Iterator<Entity> obstacleIt = obstacleEntities.iterator(); obstacleIt.hasNext(); ) {
            Entity defObstacleEntity = obstacleIt.next();
            PositionComponent defObstacleMov = ComponentMappers.movementMapper.get(defObstacleEntity);
            ModelHolder defObstacleModel = ComponentMappers.modelMapper.get(defObstacleEntity);
            Obstacle defObstacle = Mappers.obstacles.get(defObstacleEntity).obstacle;

            boolean add = true;

            // For the two branch types, admission starts from FeatureFlags.isEnabled(). The branch
            // is rejected if its far end, x plus model height × x scale, passes the hero's x; e.g.
            // x 10, height 4 and scale 1.5 end at 16, so a hero at 15 rejects it.
            if (defObstacle == Obstacle.BRANCH1 || defObstacle == Obstacle.BRANCH2) {
                add = FeatureFlags.isEnabled();
                // branches that would end beyond the hero are not spawned
                float endObstacle = defObstacleMov.position.x + defObstacleModel.model.getHeight() * defObstacleMov.scale.x;
                // Requires at least one entity in the heroEntity family; it is read only for
                // branches.
                Vector2 heroPosition = ComponentMappers.movementMapper.get(heroEntity.first()).position;
                if (endObstacle > heroPosition.x) {
                    add = false;
                }
            }


            if (add) {
                // Rejects an obstacle whose horizontal extent collides with any component entity
                // of a placed hero group.
                for (int i = scheduledEntities.size - 1; i >= 0; i--) {
                    Entity pendingEntity = scheduledEntities.get(i);
                    if (CollisionChecker.collidesOnX(defObstacleMov, defObstacleModel, ComponentMappers.movementMapper.get(pendingEntity), ComponentMappers.modelMapper.get(pendingEntity))) {
                        add = false;
                    }
                }
            }

            if (add) {
                // Also rejects an obstacle that overlaps any controllable admitted earlier and
                // still in the engine.
                for (int i = coinEntities.size - 1; i >= 0; i--) {
                    Entity pendingEntity = coinEntities.get(i);
                    if (CollisionChecker.overlapsSpine(ComponentMappers.movementMapper.get(pendingEntity), ComponentMappers.spriteMapper.get(pendingEntity), defObstacleMov, defObstacleModel)) {
                        add = false;
                    }
                }
            }

            if (add) {
                getEngine().addEntity(defObstacleEntity);
                activeCoins.add(defObstacleEntity);
            } else {
                obstacleIt.remove();
            }
        }
    }

    protected void scheduleHeroes() {
        EntityGroup hero;
        for (Iterator<EntityGroup> it = heroes.iterator(); it.hasNext(); ) {
            hero = it.next();
            boolean add = true;

            if (activeCoins.size > 0) {
                for (Entity activeCoin : activeCoins) {
                    ModelHolder obstSpineComp = ComponentMappers.modelMapper.get(activeCoin);
                    // The span passed runs from getOffset() to getOffset() + getOffset(); e.g. an
                    // offset of 5 tests 5 to 10 against each active obstacle.
                    if (CollisionChecker.overlapsX(ComponentMappers.movementMapper.get(activeCoin), obstSpineComp, hero.getOffset(), hero.getOffset() + hero.getOffset())) {
                        add = false;
                    }
                }
            }
            if (add) {
                // The group goes to the engine through processEntities, and its component entities
                // are then tracked so that later obstacles are tested against them.
                hero.processEntities(getEngine());
                scheduledEntities.addAll(hero.getComponentEntities());
            }
        }
    }


    @Override
    public void addedToEngine(Engine engine) {
        // heroEntity is the engine's entity view for this family, and scheduleObstacles reads it
        // later.
        heroEntity = engine.getEntitiesFor(((Mappers.Families) null).family);
        engine.addEntityListener(Family.all(ObstacleHolder.class, PositionComponent.class).get(), new ActiveListener());
        engine.addEntityListener(Family.all(Destructible.class, PositionComponent.class).get(), new PendingListener());
        engine.addEntityListener(Family.all(Controllable.class, PositionComponent.class).get(), new ObstacleListener());
    }

    /**
     * Safe to call from any thread; entities under one key pile up in arrival order until the next
     * update, and an entity added twice is staged twice.
     */
    public void addEntity(Class<? extends Component> key, Entity entity) {
        synchronized (lock) {
            if (!entitiesByType.containsKey(key)) entitiesByType.put(key, new Array<Entity>());
            entitiesByType.get(key).add(entity);
        }
    }

    /**
     * Registered for the ObstacleHolder and PositionComponent family; it acts on activeCoins.
     */
    private class ActiveListener implements EntityListener {
        @Override
        public void entityAdded(Entity entity) {
        }

        @Override
        public void entityRemoved(Entity entity) {
            activeCoins.removeValue(entity, true);
        }
    }

    /**
     * Registered for the Destructible and PositionComponent family; it acts on scheduledEntities.
     */
    private class PendingListener implements EntityListener {
        @Override
        public void entityAdded(Entity entity) {
            // This listener drops an entity from scheduledEntities as soon as the engine adds it,
            // not when the engine removes it.
            scheduledEntities.removeValue(entity, true);
        }

        @Override
        public void entityRemoved(Entity entity) {

        }
    }

    /**
     * Registered for the Controllable and PositionComponent family; it acts on coinEntities.
     */
    private class ObstacleListener implements EntityListener {
        @Override
        public void entityAdded(Entity entity) {
        }

        @Override
        public void entityRemoved(Entity entity) {
            coinEntities.removeValue(entity, true);
        }
    }
}
