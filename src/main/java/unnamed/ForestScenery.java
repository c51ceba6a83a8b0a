package unnamed;

import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.Iterator;

/**
 * Trees, bushes and stones for the map. The front pieces sit at fixed spots, and the row trees
 * alternate between the left and right edges going down the screen.
 */
public class ForestScenery implements Resizable {

    public final com.badlogic.gdx.utils.b<SpineActor2> rowTrees = new com.badlogic.gdx.utils.b<>();
    private final com.badlogic.gdx.utils.b<SpineActor2> frontSpines = new com.badlogic.gdx.utils.b<>();
    private final com.badlogic.gdx.utils.b<com.badlogic.gdx.graphics.g2d.k> stones = new com.badlogic.gdx.utils.b<>();
    private final SpineActor2 tree1 = new SpineActor2(MegaAppAssets.spineAtlas, ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/tree1.json"), ScreenSettings.getSpineScale());
    private final SpineActor2 tree2 = new SpineActor2(MegaAppAssets.spineAtlas, ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/tree2.json"), ScreenSettings.getSpineScale());
    private final SpineActor2 bush3 = new SpineActor2(MegaAppAssets.spineAtlas, ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/bush3.json"), ScreenSettings.getSpineScale());
    private final SpineActor2 bush2 = new SpineActor2(MegaAppAssets.spineAtlas, ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/bush2.json"), ScreenSettings.getSpineScale() * 0.72f);
    private final SpineActor2 bush1 = new SpineActor2(MegaAppAssets.spineAtlas, ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/bush1.json"), ScreenSettings.getSpineScale() * 0.72f);


    ForestScenery() {
        // Each task, when run, starts the looping "sbay" animation on one front spine.
        com.badlogic.gdx.utils.u0.b(createSbayTask(tree1), com.badlogic.gdx.math.f.e(0.1f, 0.5f));
        com.badlogic.gdx.utils.u0.b(createSbayTask(tree2), com.badlogic.gdx.math.f.e(0f, 0.5f));
        com.badlogic.gdx.utils.u0.b(createSbayTask(bush3), com.badlogic.gdx.math.f.e(0.1f, 0.5f));
        com.badlogic.gdx.utils.u0.b(createSbayTask(bush2), com.badlogic.gdx.math.f.e(0f, 0.5f));
        com.badlogic.gdx.utils.u0.b(createSbayTask(bush1), com.badlogic.gdx.math.f.e(0.1f, 0.5f));
        // This is added before the row loop so that it is the first stone, the one that resize
        // skips.
        stones.add(SpriteFactory2.createSprite(MegaAppAssets.textureAtlas.c("stone2"), ScreenSettings.getSpriteScale()));
        frontSpines.add(bush1);
        frontSpines.add(tree1);
        frontSpines.add(bush3);
        frontSpines.add(bush2);
        frontSpines.add(tree2);

        // Each even index also adds a stone in createSpine, so eight rows leave 1 + 4 = 5 stones.
        for (int i = 0; i < 8; i++) {
            rowTrees.add(createSpine(i, com.badlogic.gdx.d.b.c(), com.badlogic.gdx.d.b.a()));
        }
    }


    public void update(float delta) {
        // Stones are static sprites and are not stepped.
        for (int i = 0; i < frontSpines.b_3; i++) {
            frontSpines.get(i).step(delta);
        }
        for (int i = 0; i < rowTrees.b_3; i++) {
            SpineActor2 actor = rowTrees.get(i);
            actor.step(delta);
        }
    }

    @Override
    public void resize(int screenWidth, int screenHeight) {
        float bgTopHeight = MegaAppAssets.textureAtlas.c("bg_top").s() * ScreenSettings.getSpriteScale();

        final float sW = screenWidth;
        final float sH = screenHeight;
        tree1.skeleton.a(-tree1.getScaledHeight(0.05f), screenHeight - 0.33f * bgTopHeight);
        bush1.skeleton.a(bush1.getScaledHeight(0.25f), sH - 0.31f * bgTopHeight);
        bush1.skeleton.e().a(20);
        bush2.skeleton.a(sW - bush2.getScaledHeight(0.054f), sH - 0.33f * bgTopHeight);
        bush2.skeleton.e().a(-25);
        bush3.skeleton.a(0, sH - 0.38f * bgTopHeight);
        stones.a().b(sW - stones.a().L(), sH - 0.59f * bgTopHeight);
        tree2.skeleton.a(sW + tree2.getScaledHeight(0.07f), sH - 0.55f * bgTopHeight);

        float offsetY = bgTopHeight * 0.9f;
        // One stone is used per even row after the first is skipped. The stone count must stay one
        // more than the even-row count, or next() throws NoSuchElementException.
        Iterator<com.badlogic.gdx.graphics.g2d.k> iterator = stones.iterator();
        // the first stone is placed above, the rest follow the even row trees
        iterator.next();

        for (int i = 0; i < rowTrees.b_3; i++) {
            SpineActor2 actor = rowTrees.get(i);
            // Even rows sit past the left edge with a stone under them; odd rows sit past the
            // right edge.
            if (i % 2 == 0) {
                actor.skeleton.a(-actor.getScaledHeight(0.08f), sH - offsetY);
                com.badlogic.gdx.graphics.g2d.k stone = iterator.next();
                stone.b(0, actor.skeleton.h() - stone.E() * 0.41f);

            } else {
                actor.skeleton.a(sW + actor.getScaledHeight(0.1f), sH - offsetY);
            }
            // Each row steps down by a quarter of the screen height. With sH 1000 and bgTopHeight
            // 200, y is 820, 570, 320, 70, then negative.
            offsetY += sH * 0.25f;
        }
    }

    /**
     * Drawn in list order, so stones land over row trees and row trees land over front spines.
     */
    public void draw(com.badlogic.gdx.graphics.g2d.a batch, com.esotericsoftware.spine.o renderer) {
        for (int i = 0; i < frontSpines.b_3; i++) {
            frontSpines.get(i).draw(batch, renderer);
        }
        for (int i = 0; i < rowTrees.b_3; i++) {
            SpineActor2 actor = rowTrees.get(i);
            actor.draw(batch, renderer);
        }
        for (int i = 0; i < stones.b_3; i++) {
            stones.get(i).a(batch);
        }
    }

    /**
     * Even i builds tree2 and adds a new stone1 to stones; odd i builds tree1. Both start "sbay"
     * looping.
     */
    private SpineActor2 createSpine(int i, int width, int height) {
        SpineActor2 actor;
        if (i % 2 == 0) {
            actor = new SpineActor2(MegaAppAssets.spineAtlas,
                    ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/tree2.json"),
                    ScreenSettings.getSpineScale());
            com.badlogic.gdx.graphics.g2d.k stone = SpriteFactory2.createSprite(MegaAppAssets.textureAtlas, "stone1", ScreenSettings.getSpriteScale());
            stones.add(stone);
        } else {
            actor = new SpineActor2(MegaAppAssets.spineAtlas,
                    ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/tree1.json"),
                    ScreenSettings.getSpineScale());
        }
        actor.setAnimation("sbay", true);
        return actor;
    }


    private com.badlogic.gdx.utils.u0.a createSbayTask(final SpineActor2 spine) {
        return new com.badlogic.gdx.utils.u0.a() {
            @Override
            public void run() {
                spine.setAnimation("sbay", true);
            }
        };
    }
}
