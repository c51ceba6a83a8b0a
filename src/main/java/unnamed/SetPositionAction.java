package unnamed;

import com.meldelin.heroes.components.Animated;
import com.meldelin.heroes.enums.Coin;

public
class SetPositionAction implements EntityCallback {
    public float positionX;
    public float positionY;

    public SetPositionAction(Coin coin, float positionX, float positionY) {
        this.positionX = positionX;
        this.positionY = positionY;
    }

    @Override
    public void apply(com.badlogic.ashley.core.j entity) {
        // Builds the item from the given entity, then writes the stored position.
        var coinEntity = ItemFactory.createItem(entity);
        coinEntity.a(entity.a(Animated.class));
        // Position is written after creation, so these coordinates override whatever the factory
        // set.
        ComponentMappers.movementMapper.a(coinEntity).position.x = positionX;
        ComponentMappers.movementMapper.a(coinEntity).position.y = positionY;
        entity.a(coinEntity);
    }
}
