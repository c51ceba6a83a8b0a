package unnamed;

import java.util.Iterator;

class SkinAttachmentFinder {
   /**
    * Walks the skin entries until a slot with non-null getAttachmentName() resolves to a
    * spine.attachments.BoundingBoxAttachment. Returns null if none does; otherwise returns a new
    * SkeletonBounds.
    */
   com.esotericsoftware.spine.SkeletonBounds findBounds(com.esotericsoftware.spine.Skeleton skeleton, com.esotericsoftware.spine.SkeletonData skin) {
      Iterator entries = skin.getSlots().iterator();

      com.esotericsoftware.spine.SlotData slot;
      do {
         if (!entries.hasNext()) {
            return null;
         }

         slot = (com.esotericsoftware.spine.SlotData)entries.next();
      } while(slot.getAttachmentName() == null || !(skeleton.getAttachment(slot.getIndex(), slot.getAttachmentName()) instanceof com.esotericsoftware.spine.attachments.BoundingBoxAttachment));

      return new com.esotericsoftware.spine.SkeletonBounds();
   }
}
