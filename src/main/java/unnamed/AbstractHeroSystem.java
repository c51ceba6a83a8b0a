package unnamed;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;

/**
 * Each update passes render+position+flag entities to processPrimary, then body+flag entities to
 * processSecondary. An entity in both families is visited twice, and each family is walked from
 * its last index down.
 */
public class AbstractHeroSystem extends EntitySystem {

    protected ComponentMapper<PositionComponent> transforms;
    protected ComponentMapper<RenderComponent> states;
    protected ComponentMapper<FlagComponent> bounds;
    protected ComponentMapper<BodyComponent> skeletons;

    private FamilyHandle<Entity> primaryEntities; 
    private FamilyHandle<Entity> secondaryEntities;

    public AbstractHeroSystem() {
        this.transforms = ComponentMapperCache.get(PositionComponent.class);
        this.states = ComponentMapperCache.get(RenderComponent.class);
        this.bounds = ComponentMapperCache.get(FlagComponent.class);
        this.skeletons = ComponentMapperCache.get(BodyComponent.class);
     
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        this.primaryEntities = engine.getEntitiesFor(Family.a(RenderComponent.class, PositionComponent.class, FlagComponent.class).get());
        this.secondaryEntities = engine.getEntitiesFor(Family.a(BodyComponent.class, FlagComponent.class).get());
    }

    @Override
    public void update(float deltaTime) {
        for (int i = primaryEntities.size() - 1; i >= 0; i--) {
            processPrimary(primaryEntities.get(i));
        }
        for (int i = secondaryEntities.size() - 1; i >= 0; i--) {
            processSecondary(secondaryEntities.get(i));
        }
    }

    // Subclasses supply the handling of each entity
    protected void processSecondary(Entity entity) {
        // The defaults throw on the first matching entity. A subclass must override both hooks
        // whenever its engine holds such entities.
        throw new NullPointerException();
    }

    protected void processPrimary(Entity entity) {
        throw new NullPointerException();
    }
}
