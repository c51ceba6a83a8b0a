package unnamed;

import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SlotData;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

class SpineSlotFinder {

    /**
     * Returns a new SkeletonBounds for the first skin entry whose lookup yields a BoundingBoxAttachment, or null if none does.
     */
    SkeletonBounds findMeshSlot(Skeleton skeleton, SkeletonData skin) {
        for (SlotData skelSlot : skin.getSlots()) {
            if (skelSlot.getAttachmentName() == null) continue;
            if (skeleton.getAttachment(skelSlot.getIndex(), skelSlot.getAttachmentName()) instanceof BoundingBoxAttachment) {
                return new SkeletonBounds();
            }
        }
        return null;
    }
}
