/*
 * Builds one SpineIconWidget per module from ModuleIdent.games(), each given the star count that
 * ScoreStorage holds for its ident. update and draw pass through to every widget in order. resize
 * lays the widgets out down the screen in a zigzag, and findAt hit-tests a point against their
 * bounds.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.Map;

public class GameCarousel implements Resizable {
    public final Array<SpineIconWidget> entries;

    private static final ModuleIdent[] GAMES = ModuleIdent.games();
    private final Map<String, Integer> scores;

    public GameCarousel() {
        entries = new Array<>();
        scores = ScoreStorage.getStarCounts();

        // Entries are added in GAMES order, so entries.get(i) matches GAMES[i], which resize
        // relies on.
        for (int i = 0; i < GAMES.length; ++i) {
            final ModuleIdent module = GAMES[i];
            entries.add(new SpineIconWidget(module, scores.get(module.getIdent())));
        }
    }

    public void update(float delta) {
        for (int i = 0; i < entries.size; ++i) {
            entries.get(i).updateSpine(delta);
        }
    }

    @Override
    public void resize(int width, int height) {
        // The scaled HAPPIES icon height, rounded up, serves as the item height for every entry.
        final int carouselItemHeight = MathUtils.ceil(MegaAppAssets.atlas.findRegion("game_" + ModuleIdent.HAPPIES.getIdent()).getRegionHeight() * ScreenSettings.getScale());
        // The vertical step between icons is the scaled road2 height times 0.72, rounded up; a
        // region of 200 at scale 1.5 gives 216.
        final int roadHeight = MathUtils.ceil(MegaAppAssets.atlas.findRegion("road2").getRegionHeight() * ScreenSettings.getScale() * 0.72f);

        // The first icon's centre sits below 47% of the scaled bg_top height; a height of 1920,
        // bg_top 400, scale 1 and item 300 give 1920 - 188 - 150 = 1582.
        float y = height - (MegaAppAssets.atlas.findRegion("bg_top").getRegionHeight() * ScreenSettings.getScale() * 0.47f) - carouselItemHeight * 0.5f;

        // Icons alternate between the left and right side of the road.
        for (int i = 0; i < GAMES.length; ++i) {
            final ModuleIdent module = GAMES[i];
            MegaAppAssets.atlas.findRegion("game_" + module.getIdent());
            float x;

            // Even indexes go to 35% of the width and odd ones to 72%; a width of 1080 gives 378
            // and 777.6.
            if (i % 2 == 0) {
                x = width * 0.35f;
            } else {
                x = width * 0.72f;
            }

            entries.get(i).setPosition(x, y);
            // Each following icon is placed one road step lower.
            y -= roadHeight;
        }
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, com.esotericsoftware.spine.SkeletonRenderer shadowOverlay) {
        for (int i = 0; i < entries.size; ++i) {
            entries.get(i).drawSpine(batch, shadowOverlay);
        }
    }

    /**
     * Returns the first widget whose bounds contain the point's x and y, ignoring z, or null if
     * none does.
     */
    public SpineIconWidget findAt(Vector3 position) {
        for (int i = 0; i < entries.size; ++i) {
            SpineIconWidget widget = entries.get(i);

            if (widget.getBounds().contains(position.x, position.y)) {
                return widget;
            }
        }

        return null;
    }

    /**
     * Returns the live array itself, which is also reachable through the public field.
     */
    public Array<SpineIconWidget> getEntries() {
        return entries;
    }
}
