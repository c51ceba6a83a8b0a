package unnamed;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.f;
import com.meldelin.heroes.Assets;

public class CloudTextureSource implements TextureSupplier {

    @Override
    public o getCloudTexture() {
        // mapAtlas needs a clouds/cloud region for every cloudType this can return.
        int cloudType = f.a(1, 6);
        return Assets.mapAtlas.c("clouds/cloud" + cloudType);
    }
}
