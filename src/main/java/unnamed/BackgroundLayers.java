package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.meldelin.nimm2.megaapp.MegaAppAssets;

/**
 * Draws the ground grid, bgTop and the cloud layer in renderAll. The back and front scenery layers
 * have their own render calls.
 */
@SuppressWarnings("MagicNumber")
public class BackgroundLayers implements Resizable {

    private final com.badlogic.gdx.graphics.g2d.o[] grassFrames = new com.badlogic.gdx.graphics.g2d.o[] {
            MegaAppAssets.textures.getRegion("grass1"),
            MegaAppAssets.textures.getRegion("grass2"),
            MegaAppAssets.textures.getRegion("grass3")
    };
    static {
        Color.valueOf("65ca12");
    }
    private com.badlogic.gdx.graphics.g2d.k bgTop = SpriteFactory2.createSprite(MegaAppAssets.textures.getRegion("bg_top"), ScreenSettings.getScale());

    private final TiledRegionGrid groundScroller;
    private RoadBackground cloudLayer = new RoadBackground();

    public final ForestScenery backLayer = new ForestScenery();
    private FlowerSpineGroup frontLayer = new FlowerSpineGroup();

    public BackgroundLayers () {

        // The grid starts below zero. If d.b.a() is 800 and bgTop.E() is 200, y is -1600 + 600 =
        // -1000 and the grid height is 1600.
        groundScroller = new TiledRegionGrid(
                new com.badlogic.gdx.utils.b<>(grassFrames),
                0,
                -2 * com.badlogic.gdx.d.b.a() + (com.badlogic.gdx.d.b.a() - bgTop.E()),
                com.badlogic.gdx.d.b.c(),
                2 * com.badlogic.gdx.d.b.a(),
                ScreenSettings.getScale());
    }

    public void renderBackLayer (com.badlogic.gdx.graphics.g2d.a batch, com.esotericsoftware.spine.o skeletonRender) {
        backLayer.draw(batch, skeletonRender);
    }

    public void renderFrontLayer (com.badlogic.gdx.graphics.g2d.a batch, com.esotericsoftware.spine.o skeletonRender) {
        frontLayer.drawAll(batch, skeletonRender);
    }

    @Override
    public void resize (int width, int height) {
        // bgTop is only ever enlarged. Both t() and s() scale by one ratio, so t() of 480 and
        // width 720 give 1.5 on both.
        if (bgTop.L() < width) {
            float ratio = width / bgTop.t();
            bgTop.d(bgTop.t() * ratio, bgTop.s() * ratio);
        }
        // This runs after any scaling, so the position uses the updated E().
        bgTop.b(0, height - bgTop.E());
        cloudLayer.resize(width, height);

        backLayer.resize(width, height);
        frontLayer.resize(width, height);
    }

    public void updateLayers (float delta) {
        backLayer.update(delta);
        frontLayer.updateAll(delta);
    }

    /**
     * Order sets overlap: ground first, bgTop over it, clouds last.
     */
    public void renderAll (com.badlogic.gdx.graphics.g2d.m batch) {
        groundScroller.draw(batch);
        batch.a(bgTop);
        cloudLayer.draw(batch);
    }
}
