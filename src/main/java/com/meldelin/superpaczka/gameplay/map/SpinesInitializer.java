/*
 * At init, starts the looping "sbay" animation on the Spine graphic of every entity that has both
 * Spine and Horizon components.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.components.Horizon;

import unnamed.Initializable;

class SpinesInitializer implements Initializable {

    @AspectDescriptor(all = {Spine.class, Horizon.class})
    private EntitySubscription horizons;

    private ComponentMapper<Spine> spines;

    @Override
    public void init() {
        final IntBag horizonsEntities = horizons.getEntities();
        // getData returns the bag's backing array, which can be longer than the bag. Only the
        // first size() entries are valid, hence the size bound in the loop.
        final int[] horizonsEntitiesIds = horizonsEntities.getData();

        for (int j = 0, s = horizonsEntities.size(); s > j; j++) {
            final int horizonEntity = horizonsEntitiesIds[j];
            final Spine horizon = spines.get(horizonEntity);
            // The subscription is read only once, in init, so entities that gain these components
            // later are not covered here.
            horizon.spineGraphic.playAnimation("sbay", true);
        }
    }
}
