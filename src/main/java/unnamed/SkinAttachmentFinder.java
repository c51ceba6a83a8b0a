package unnamed;

import java.util.Iterator;

class SkinAttachmentFinder {
   /**
    * Walks the skin entries until a slot with non-null a() resolves to a spine.attachments.d.
    * Returns null if none does; otherwise returns a new l.
    */
   com.esotericsoftware.spine.l findMeshAttachment(com.esotericsoftware.spine.j skeleton, com.esotericsoftware.spine.m skin) {
      Iterator entries = skin.e().iterator();

      com.esotericsoftware.spine.s slot;
      do {
         if (!entries.hasNext()) {
            return null;
         }

         slot = (com.esotericsoftware.spine.s)entries.next();
      } while(slot.a() == null || !(skeleton.a(slot.e(), slot.a()) instanceof com.esotericsoftware.spine.attachments.d));

      return new com.esotericsoftware.spine.l();
   }
}
