/*
 * Turns an arranger stamp into a Spine actor on an Artemis entity, creating the entity's Spine and
 * Transform components or reusing them if present.
 */
package unnamed;

import com.artemis.ComponentMapper;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.SpineScale;

import pl.mk5.gdx.arranger.runtime.ArrangerResolver;
import pl.mk5.gdx.arranger.runtime.Stamp;
import pl.mk5.gdx.arranger.runtime.Transform;

public class SpineStampResolver implements ArrangerResolver {
    private ComponentMapper<Spine> spines;
    private ComponentMapper<Transform> transforms;

    @Override
    public void resolve(int entityId, Stamp stamp) {
        Spine spine = spines.create(entityId);
        Transform transform = transforms.create(entityId);

        SpineActor actor = new SpineActor(GameAssets.spines,
                "games/super-paczka-nimm2/spines/" + stamp.name + ".skel",
                SpineScale.getScale());
        // The root bone scale maps the stamp width onto the actor's bounds height: a stamp width
        // of 2 over a bounds height of 4 gives 0.5.
        float scale = stamp.size.width / actor.getBoundsHeight();

        actor.skeleton.getRootBone().setScale(scale);

        spine.spineGraphic = actor;

        transform.position.set(stamp.position);
        transform.layer = stamp.layer;

        // The skeleton is placed at the stamp position just copied into the transform.
        actor.skeleton.setPosition(transform.position.x, transform.position.y);
    }
}
