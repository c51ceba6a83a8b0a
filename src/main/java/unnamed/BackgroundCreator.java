package unnamed;

import com.artemis.annotations.Wire;
import com.meldelin.happiesnimm2.HappiesWorld;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

/**
 * The gameplay sky: one entity whose gradient sprite fills the HUD camera's view. RenderSystem
 * asks for a new sprite after every resize.
 */
public class BackgroundCreator implements Initializable {

    @Wire
    private WorldHolder worldHolder;
    @Wire
    private HappiesWorld mappers;

    @Override
    public void init() {
        int entity = worldHolder.getWorld().create();
        mappers.gradientSprites.create(entity).sprite = createSprite();
    }

    public GradientSprite createSprite() {
        GradientSprite sprite = BackdropFactory.createBackdrop();
        sprite.setSize(OrthographicRenderingSystem.virtual.x, OrthographicRenderingSystem.virtual.y);
        return sprite;
    }
}
