/*
 * Builds a drawable entity from a stamp. It stores a copy of the stamp and looks up the region
 * with the stamp's name in GameAssets.textures. It then attaches a Texture and a Transform
 * positioned and layered from the copy. When the stamp gives a size, a dimension left at zero is
 * derived from the region's proportions.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.ComponentMapper;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.GameWorld;

class TextureStampResolver implements ArrangerResolver {

    private ComponentMapper<Stamp> stamps;
    private ComponentMapper<Texture> textures;
    private ComponentMapper<Transform> transforms;

    @Override
    public void resolve(int entity, Stamp stamp) {
        Stamp upStamp = stamps.create(entity);
        stamp.copyTo(upStamp);

        // A missing region throws, and the parser does not catch this, so the whole parse stops.
        // The Stamp copy is already attached at that point.
        TextureRegion region = GameAssets.textures.findRegion(upStamp.name);
        if (region == null) {
            throw new IllegalStateException("cannot find region: " + upStamp.name);
        }

        Texture texture = textures.create(entity);
        Transform transform = transforms.create(entity);
        texture.region = region;
        // Every texture built here is marked premultiplied.
        texture.premultipledAlpha = true;
        transform.position.set(upStamp.position);

        // With no size in the stamp, texture.size stays at zero.
        if (upStamp.size != null) {
            // a missing dimension is derived from the region's aspect ratio
            float mpp;
            // Runs only when exactly one dimension is zero. Both set or both zero pass through
            // unchanged. Example: width 2, region.getRegionWidth()*MPP 4 and region.getRegionHeight()*MPP 2 give height 2 *
            // (2 / 4) = 1. Only the copied stamp changes.
            if (upStamp.size.width != 0 && upStamp.size.height == 0) {
                mpp = upStamp.size.width / (region.getRegionWidth() *
                        GameWorld.MPP);
                upStamp.size.height = (region.getRegionHeight() *
                        GameWorld.MPP) * mpp;
            } else if (upStamp.size.height != 0 &&
                    upStamp.size.width == 0) {
                mpp = upStamp.size.height / (region
                        .getRegionHeight() * GameWorld.MPP);
                upStamp.size.width = (region.getRegionWidth() *
                        GameWorld.MPP) * mpp;
            }
            texture.size.set(upStamp.size.width, upStamp.size
                    .height);
        }

        // The Transform layer mirrors the stamp layer that the parser sorted by.
        transform.layer = upStamp.layer;
    }

}
