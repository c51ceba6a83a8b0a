/*
 * Fallback for stamps the parser cannot render. It attaches a copy of the stamp and a Transform
 * with the stamp's position and layer, but no Texture.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.ComponentMapper;

class PlaceholderStampResolver implements ArrangerResolver {

    private ComponentMapper<Stamp> stamps;
    private ComponentMapper<Transform> transforms;

    @Override
    public void resolve(int entity, Stamp stamp) {
        Stamp upStamp = stamps.create(entity);
        stamp.copyTo(upStamp);

        Transform transform = transforms.create(entity);
        transform.position.set(upStamp.position);
        transform.layer = upStamp.layer;
    }

}
