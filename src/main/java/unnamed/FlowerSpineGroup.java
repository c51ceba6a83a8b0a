/*
 * Holds ten looping flower Spine actors built from the map module's flower skeleton, steps and
 * draws them together, and scatters them again on every resize. Each resize draws new random
 * positions, so the layout changes whenever the size does.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class FlowerSpineGroup implements Resizable {
    private final Array<SpineActor2> flowers= new Array<>();

    public FlowerSpineGroup() {
        // create actors
        for (int i = 0; i < 10; i++) {
            flowers.add(new SpineActor2(MegaAppAssets.spineAtlas,
                    ModuleResourceLoader.loadFromModule(ModuleIdent.MAP, "spines/flower.json"), ScreenSettings.getScale()));
            // Each new actor starts the looping "sbay" animation at once.
            flowers.peek().setAnimation("sbay", true);
        }
    }

    public void updateAll(float deltaTime) {
        for(int i = 0; i < flowers.size; i++) {
            flowers.get(i).step(deltaTime);
        }
    }

    @Override
    public void resize(int width, int height) {
        // set flower positions
        float distBetween = 0.25f * height;
        // The first flower sits at three quarters of the height; each later flower sits lower by a
        // random amount up to a quarter of the height.
        float startY = 0.75f * height;

        for(int i = 0; i < flowers.size; i++) {
            flowers.get(i).skeleton.setPosition(
                    MathUtils.map(0, 1, 0, width, MathUtils.random()),
                    startY
            );
            // Example: height 800 gives startY 600 and drops of 0 to 200 each, so the tenth flower
            // lands anywhere from 600 down to -1200.
            startY -= MathUtils.map(0f, 1f, 0, distBetween, MathUtils.random());
        }
    }

    public void drawAll(com.badlogic.gdx.graphics.g2d.Batch batch, com.esotericsoftware.spine.SkeletonRenderer skeletonRenderer) {
        for(int i = 0; i < flowers.size; i++) {
            flowers.get(i).draw(batch, skeletonRenderer);
        }
    }
}
