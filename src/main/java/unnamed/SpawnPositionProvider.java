package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Height at which a layer texture appears.
 */
public interface SpawnPositionProvider {

	float computeSpawnY(TextureRegion sprite);
}
