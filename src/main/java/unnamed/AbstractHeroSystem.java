/*
 * Runs a per-frame pass over two entity families gathered when the system joins an engine:
 * entities with sprite, position and bounds components go to processPrimary, and entities with a
 * model holder and bounds go to processSecondary. The four component mappers are fetched in the
 * constructor so subclasses can read components inside those hooks. addedToEngine must run before
 * update, since the family arrays stay null until then.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;

public class AbstractHeroSystem extends EntitySystem {

    protected ComponentMapper<PositionComponent> transforms;
    protected ComponentMapper<SpriteComponent3> states;
    protected ComponentMapper<BoundsComponent3> bounds;
    protected ComponentMapper<ModelHolder> skeletons;

    private ImmutableArray<Entity> primaryEntities; 
    private ImmutableArray<Entity> secondaryEntities;

    public AbstractHeroSystem() {
        this.transforms = ComponentMapperCache.get(PositionComponent.class);
        this.states = ComponentMapperCache.get(SpriteComponent3.class);
        this.bounds = ComponentMapperCache.get(BoundsComponent3.class);
        this.skeletons = ComponentMapperCache.get(ModelHolder.class);
     
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // The arrays from getEntitiesFor are live views that the engine keeps current, so fetching
        // them once here is enough.
        this.primaryEntities = engine.getEntitiesFor(Family.all(SpriteComponent3.class, PositionComponent.class, BoundsComponent3.class).get());
        this.secondaryEntities = engine.getEntitiesFor(Family.all(ModelHolder.class, BoundsComponent3.class).get());
    }

    @Override
    public void update(float deltaTime) {
        // Walking backwards means that if a handler removes the current entity from its family,
        // the entities still to visit keep their indices.
        for (int i = primaryEntities.size() - 1; i >= 0; i--) {
            processPrimary(primaryEntities.get(i));
        }
        for (int i = secondaryEntities.size() - 1; i >= 0; i--) {
            processSecondary(secondaryEntities.get(i));
        }
    }

    // Subclasses supply the handling of each entity
    protected void processSecondary(Entity entity) {
        throw new NullPointerException();
    }

    protected void processPrimary(Entity entity) {
        throw new NullPointerException();
    }
}
