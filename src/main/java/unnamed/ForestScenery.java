/*
 * Builds an animated forest backdrop from Spine actors and stone sprites, and keeps it laid out,
 * animated and drawn. The constructor creates five fixed front spines and a column of eight row
 * trees that alternate two skeletons, with one stone per even tree, and it schedules the front
 * spines' looping sway animation. resize places everything relative to the screen and the bg_top
 * region height. update advances every actor, and draw paints front spines, then row trees, then
 * stones.
 */
package unnamed;

import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.Iterator;

public class ForestScenery implements Resizable {

    /**
     * Index order decides the layout: even indexes hold tree2 skeletons placed at the left edge,
     * and odd ones hold tree1 skeletons placed at the right edge.
     */
    public final com.badlogic.gdx.utils.Array<SpineActor2> rowTrees = new com.badlogic.gdx.utils.Array<>();
    private final com.badlogic.gdx.utils.Array<SpineActor2> frontSpines = new com.badlogic.gdx.utils.Array<>();
    /**
     * Holds stone2 first, then one stone1 per even row tree in creation order; resize walks the
     * list in that order to pair each stone with its tree.
     */
    private final com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.Sprite> stones = new com.badlogic.gdx.utils.Array<>();
    private final SpineActor2 tree1 = new SpineActor2(MegaAppAssets.spineAtlas, ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/tree1.json"), ScreenSettings.getScale());
    private final SpineActor2 tree2 = new SpineActor2(MegaAppAssets.spineAtlas, ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/tree2.json"), ScreenSettings.getScale());
    private final SpineActor2 bush3 = new SpineActor2(MegaAppAssets.spineAtlas, ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/bush3.json"), ScreenSettings.getScale());
    private final SpineActor2 bush2 = new SpineActor2(MegaAppAssets.spineAtlas, ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/bush2.json"), ScreenSettings.getScale() * 0.72f);
    private final SpineActor2 bush1 = new SpineActor2(MegaAppAssets.spineAtlas, ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/bush1.json"), ScreenSettings.getScale() * 0.72f);


    ForestScenery() {
        // Each front spine starts its looping sway animation after its own random delay of up to
        // half a second, so the five do not begin in step.
        com.badlogic.gdx.utils.Timer.schedule(createSbayTask(tree1), com.badlogic.gdx.math.MathUtils.random(0.1f, 0.5f));
        com.badlogic.gdx.utils.Timer.schedule(createSbayTask(tree2), com.badlogic.gdx.math.MathUtils.random(0f, 0.5f));
        com.badlogic.gdx.utils.Timer.schedule(createSbayTask(bush3), com.badlogic.gdx.math.MathUtils.random(0.1f, 0.5f));
        com.badlogic.gdx.utils.Timer.schedule(createSbayTask(bush2), com.badlogic.gdx.math.MathUtils.random(0f, 0.5f));
        com.badlogic.gdx.utils.Timer.schedule(createSbayTask(bush1), com.badlogic.gdx.math.MathUtils.random(0.1f, 0.5f));
        // Added before the row loop below so it stays the first stone, the one that resize places
        // on its own at the right edge.
        stones.add(SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("stone2"), ScreenSettings.getScale()));
        frontSpines.add(bush1);
        frontSpines.add(tree1);
        frontSpines.add(bush3);
        frontSpines.add(bush2);
        frontSpines.add(tree2);

        // createSpine also appends a stone for each even index, so these eight trees add four
        // stones.
        for (int i = 0; i < 8; i++) {
            rowTrees.add(createSpine(i, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight()));
        }
    }


    public void update(float delta) {
        for (int i = 0; i < frontSpines.size; i++) {
            frontSpines.get(i).step(delta);
        }
        for (int i = 0; i < rowTrees.size; i++) {
            SpineActor2 actor = rowTrees.get(i);
            actor.step(delta);
        }
    }

    @Override
    public void resize(int screenWidth, int screenHeight) {
        // Front pieces are placed at fractions of this height below the screen top, so they follow
        // the scaled top background rather than the screen height.
        float bgTopHeight = MegaAppAssets.atlas.findRegion("bg_top").getRegionHeight() * ScreenSettings.getScale();

        final float sW = screenWidth;
        final float sH = screenHeight;
        tree1.skeleton.setPosition(-tree1.getScaledHeight(0.05f), screenHeight - 0.33f * bgTopHeight);
        bush1.skeleton.setPosition(bush1.getScaledHeight(0.25f), sH - 0.31f * bgTopHeight);
        bush1.skeleton.getRootBone().setRotation(20);
        bush2.skeleton.setPosition(sW - bush2.getScaledHeight(0.054f), sH - 0.33f * bgTopHeight);
        bush2.skeleton.getRootBone().setRotation(-25);
        bush3.skeleton.setPosition(0, sH - 0.38f * bgTopHeight);
        stones.first().setPosition(sW - stones.first().getWidth(), sH - 0.59f * bgTopHeight);
        tree2.skeleton.setPosition(sW + tree2.getScaledHeight(0.07f), sH - 0.55f * bgTopHeight);

        // Each row sits a quarter of the screen height lower than the one before it. With sH 800
        // and bgTopHeight 200, the rows start at y 620, 420, 220 and 20, and later rows fall below
        // zero.
        float offsetY = bgTopHeight * 0.9f;
        Iterator<com.badlogic.gdx.graphics.g2d.Sprite> iterator = stones.iterator();
        // the first stone is placed above, the rest follow the even row trees
        iterator.next();

        for (int i = 0; i < rowTrees.size; i++) {
            SpineActor2 actor = rowTrees.get(i);
            // Even trees hang past the left edge by 8% of their scaled height and take the next
            // stone at x 0, with the stone's bottom 41% of its height below the tree's y. Odd
            // trees sit beyond the right edge by 10%.
            if (i % 2 == 0) {
                actor.skeleton.setPosition(-actor.getScaledHeight(0.08f), sH - offsetY);
                com.badlogic.gdx.graphics.g2d.Sprite stone = iterator.next();
                stone.setPosition(0, actor.skeleton.getY() - stone.getHeight() * 0.41f);

            } else {
                actor.skeleton.setPosition(sW + actor.getScaledHeight(0.1f), sH - offsetY);
            }
            offsetY += sH * 0.25f;
        }
    }

    /**
     * Batch order sets the stacking: front spines end up under the row trees, and stones are
     * painted over both.
     */
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, com.esotericsoftware.spine.SkeletonRenderer renderer) {
        for (int i = 0; i < frontSpines.size; i++) {
            frontSpines.get(i).draw(batch, renderer);
        }
        for (int i = 0; i < rowTrees.size; i++) {
            SpineActor2 actor = rowTrees.get(i);
            actor.draw(batch, renderer);
        }
        for (int i = 0; i < stones.size; i++) {
            stones.get(i).draw(batch);
        }
    }

    private SpineActor2 createSpine(int i, int width, int height) {
        SpineActor2 actor;
        if (i % 2 == 0) {
            actor = new SpineActor2(MegaAppAssets.spineAtlas,
                    ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/tree2.json"),
                    ScreenSettings.getScale());
            com.badlogic.gdx.graphics.g2d.Sprite stone = SpriteFactory2.createSprite(MegaAppAssets.atlas, "stone1", ScreenSettings.getScale());
            stones.add(stone);
        } else {
            actor = new SpineActor2(MegaAppAssets.spineAtlas,
                    ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/tree1.json"),
                    ScreenSettings.getScale());
        }
        // Row trees loop their sway animation from creation, unlike the front spines, which wait
        // for their timers.
        actor.setAnimation("sbay", true);
        return actor;
    }


    private com.badlogic.gdx.utils.Timer.Task createSbayTask(final SpineActor2 spine) {
        return new com.badlogic.gdx.utils.Timer.Task() {
            @Override
            public void run() {
                spine.setAnimation("sbay", true);
            }
        };
    }
}
