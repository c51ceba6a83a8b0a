package unnamed;

import com.esotericsoftware.spine.j;
import com.esotericsoftware.spine.l;
import com.esotericsoftware.spine.m;
import com.esotericsoftware.spine.s;
import com.esotericsoftware.spine.attachments.d;

class SpineSlotFinder {

    /**
     * Returns a new l for the first skin entry whose lookup yields a d, or null if none does.
     */
    l findMeshSlot(j skeleton, m skin) {
        for (s skelSlot : skin.e()) {
            if (skelSlot.a() == null) continue;
            if (skeleton.a(skelSlot.e(), skelSlot.a()) instanceof d) {
                return new l();
            }
        }
        return null;
    }
}
