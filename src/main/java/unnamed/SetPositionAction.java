/*
 * Callback that builds an item entity with an Animated component, places it at the stored
 * coordinates and adds it to the engine.
 */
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
    public void accept(com.badlogic.ashley.core.PooledEngine entity) {
        var coinEntity = ItemFactory.createItem(entity);
        coinEntity.add(entity.createComponent(Animated.class));
        // Ashley's mapper returns null when the component is absent, so the item must already
        // carry the mapped position component.
        ComponentMappers.movementMapper.get(coinEntity).position.x = positionX;
        ComponentMappers.movementMapper.get(coinEntity).position.y = positionY;
        // The entity is added only after its components and position are set.
        entity.addEntity(coinEntity);
    }
}
