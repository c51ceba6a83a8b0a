/*
 * Returns a random cloud region on each call, picking one of clouds/cloud1 through clouds/cloud6
 * in the map atlas with equal chance.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.heroes.HeroesAssets;

public class CloudTextureSource implements TextureSupplier {

    @Override
    public TextureRegion nextFrame() {
        int cloudType = MathUtils.random(1, 6);
        return HeroesAssets.mapAtlas.findRegion("clouds/cloud" + cloudType);
    }
}
