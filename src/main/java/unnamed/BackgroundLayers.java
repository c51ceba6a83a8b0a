/*
 * Builds and draws the layered scenery behind the game. A tiled grass grid, the top image bgTop
 * and a RoadBackground go into a SpriteCache through renderAll. ForestScenery and FlowerSpineGroup
 * are drawn with a Batch and a SkeletonRenderer in separate back and front passes. resize()
 * rescales and repositions bgTop and passes the size to the three layers besides the grid.
 * updateLayers() advances only the back and front layers each frame.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.meldelin.nimm2.megaapp.MegaAppAssets;

@SuppressWarnings("MagicNumber")
public class BackgroundLayers implements Resizable {

    /**
     * The regions are looked up in the atlas when the object is built, so MegaAppAssets.atlas must
     * already be loaded.
     */
    private final com.badlogic.gdx.graphics.g2d.TextureRegion[] grassFrames = new com.badlogic.gdx.graphics.g2d.TextureRegion[] {
            MegaAppAssets.atlas.findRegion("grass1"),
            MegaAppAssets.atlas.findRegion("grass2"),
            MegaAppAssets.atlas.findRegion("grass3")
    };
    static {
        Color.valueOf("65ca12");
    }
    /**
     * Field initialisers run before the constructor body, so bgTop already exists when its height
     * is used to place the grass grid.
     */
    private com.badlogic.gdx.graphics.g2d.Sprite bgTop = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("bg_top"), ScreenSettings.getScale());

    private final TiledRegionGrid groundScroller;
    private RoadBackground cloudLayer = new RoadBackground();

    public final ForestScenery backLayer = new ForestScenery();
    private FlowerSpineGroup frontLayer = new FlowerSpineGroup();

    public BackgroundLayers () {

        // The grid starts below zero. If Gdx.graphics.getHeight() is 800 and bgTop.getHeight() is
        // 200, y is -1600 + 600 = -1000 and the grid height is 1600.
        groundScroller = new TiledRegionGrid(
                new com.badlogic.gdx.utils.Array<>(grassFrames),
                0,
                -2 * com.badlogic.gdx.Gdx.graphics.getHeight() + (com.badlogic.gdx.Gdx.graphics.getHeight() - bgTop.getHeight()),
                com.badlogic.gdx.Gdx.graphics.getWidth(),
                2 * com.badlogic.gdx.Gdx.graphics.getHeight(),
                ScreenSettings.getScale());
    }

    public void renderBackLayer (com.badlogic.gdx.graphics.g2d.Batch batch, com.esotericsoftware.spine.SkeletonRenderer skeletonRender) {
        backLayer.draw(batch, skeletonRender);
    }

    public void renderFrontLayer (com.badlogic.gdx.graphics.g2d.Batch batch, com.esotericsoftware.spine.SkeletonRenderer skeletonRender) {
        frontLayer.drawAll(batch, skeletonRender);
    }

    @Override
    public void resize (int width, int height) {
        // bgTop is only ever enlarged. Both getRegionWidth() and getRegionHeight() scale by one
        // ratio, so getRegionWidth() of 480 and width 720 give 1.5 on both.
        if (bgTop.getWidth() < width) {
            float ratio = (float) width / bgTop.getRegionWidth();
            bgTop.setSize(bgTop.getRegionWidth() * ratio, bgTop.getRegionHeight() * ratio);
        }
        // This runs after any scaling, so the position uses the updated getHeight().
        bgTop.setPosition(0, height - bgTop.getHeight());
        cloudLayer.resize(width, height);

        backLayer.resize(width, height);
        frontLayer.resize(width, height);
    }

    public void updateLayers (float delta) {
        backLayer.update(delta);
        frontLayer.updateAll(delta);
    }

    /**
     * Items are added in order (grass grid, then bgTop, then clouds), so later ones sit on top.
     */
    public void renderAll (com.badlogic.gdx.graphics.g2d.SpriteCache batch) {
        groundScroller.draw(batch);
        batch.add(bgTop);
        cloudLayer.draw(batch);
    }
}
