package my.altenor.artemis.systems;

import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.artemis.utils.IntBag;

/**
 * Calls process once per subscription from registerSubscriptions on every update, with that
 * subscription's entity ids and their count.
 */
public abstract class SubscriptionsProcessingSystem extends BaseSystem {

    private EntitySubscription[] subscriptions;

    @Override
    protected void initialize() {
        subscriptions = registerSubscriptions();
    }

    @Override
    protected void processSystem() {
        for (EntitySubscription subscription : subscriptions) {
            IntBag entities = subscription.getEntities();
            process(entities.getData(), entities.size());
        }
    }

    protected abstract EntitySubscription[] registerSubscriptions();

    protected abstract void process(int[] entityIds, int size);
}
