/*
 * Pins entities that have both StickToScreen and Transform to fractions of the screen. Positions
 * are recomputed only when entities join the subscription and when resize is called. processSystem
 * does no work each frame, so moving an entity elsewhere is not undone until the next of those
 * events.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.utils.IntBag;
import com.meldelin.superpaczka.gameplay.GameWorld;

import my.altenor.artemis.systems.EntityEventListener;

import unnamed.WorldHolder;

public class StickToScreenSystem extends BaseSystem implements EntityEventListener, EntitySubscription.SubscriptionListener {

    @Wire
    private WorldHolder worldHolder;

    @AspectDescriptor(all = {StickToScreen.class, Transform.class})
    private EntitySubscription elements;

    protected ComponentMapper<StickToScreen> stickToScreen;
    protected ComponentMapper<Transform> transforms;

    @Override
    protected void initialize() {
        super.initialize();
        // Subscribing here makes inserted run for each batch of entities that newly match.
        elements.addSubscriptionListener(this);
    }

    @Override
    protected void processSystem() {
    }

    @Override
    public void inserted(IntBag entities) {
        resizeBag(entities);
    }

    @Override
    public void removed(IntBag entities) {
    }

    @Override
    public void resize(int width, int height) {
        // This order puts GameWorld.calculate ahead of every stickEntity read of GameWorld.real.
        GameWorld.calculate(width, height);
        resizeBag(elements.getEntities());
    }

    private void resizeBag(IntBag entities) {
        // getData returns the backing array, which can be longer than the bag, so the loop stops
        // at size().
        int[] ids = entities.getData();
        int i = 0;
        int s = entities.size();
        while (s > i) {
            stickEntity(ids[i++]);
        }
    }

    private void stickEntity(int entity) {
        if (!stickToScreen.has(entity)) return;

        StickToScreen stickToScreen = this.stickToScreen.get(entity);
        Transform transform = transforms.get(entity);
        // Example: real width 800, screenX 0.25 and offsetX 10 give x = 210. A screenX of -1
        // leaves x as it was.
        if (stickToScreen.screenX > -1) {
            transform.position.x = (GameWorld.real.width * stickToScreen.screenX) + stickToScreen.offsetX;
        }

        if (stickToScreen.screenY > -1) {
            transform.position.y = (GameWorld.real.height * stickToScreen.screenY) + stickToScreen.offsetY;
        }
    }

}
