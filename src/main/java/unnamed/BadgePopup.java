/*
 * Popup that shows every badge as a grid of widgets over a large background, under a title. The
 * constructor builds the widgets once from the saved badge state. resize places the background,
 * close button, title and grid from the screen size. draw paints the background, then the title,
 * then the badges, and badgeAt hit-tests the widgets.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.badges.Badge;
import com.meldelin.nimm2.megaapp.badges.BadgeState;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.HashSet;
import java.util.Set;

public class BadgePopup extends PopupDialog {
    private final Array<BadgeWidget> badges = new Array<>();
    private final Sprite title
            = SpriteFactory2.createSprite(
            MegaAppAssets.atlas.findRegion("txt_twoje_odznaki"),
            ScreenSettings.getScale());

    public BadgePopup() {
        background = SpriteFactory2.createSprite(
                MegaAppAssets.atlas.findRegion("bg_popup_large"),
                ScreenSettings.getScale());

        loadBadges();
    }

    /**
     * Widget order follows Badge.values(), and each per-game badge expands into one widget per
     * game in ModuleIdent.games() order; this order fixes each badge's cell in the grid. Badge
     * constants not named in the switch get no widget.
     */
    private void loadBadges() {
        BadgeState state = BadgeState.load();

        for (Badge badge : Badge.values()) {
            switch (badge) {
                case HIGH_SCORE:
                case THREE_STARS:
                case FIRST_PLAY:
                    for (ModuleIdent game : ModuleIdent.games()) {
                        badges.add(new BadgeWidget(badge, game));
                        // A game with no entry gets an empty set, so the contains check below
                        // always finds a set.
                        if (!state.getBadgesByGame().containsKey(game.name())) {
                            state.getBadgesByGame().put(game.name(), new HashSet<Badge>());
                        }

                        if (((Set) state.getBadgesByGame().get(game.name())).contains(badge)) {
                            // peek returns the widget just added, so the achievement is marked on
                            // that exact badge and game pair.
                            badges.peek().setAchieved(true);
                        }
                    }
                    break;
                case ALL_GAMES:
                case TEN_TIME_IN_APP:
                case THIRD_TIME_IN_APP:
                case MORE_THAN_1000_POINTS:
                case MORE_THAN_10000_POINTS:
                case MORE_THAN_100000_POINTS:
                    badges.add(new BadgeWidget(badge));
                    // Badges that don't depend on a game are looked up in the global badge set.
                    if (state.getBadges().contains(badge)) {
                        badges.peek().setAchieved(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        title.draw(batch);
        for(int i = 0; i < badges.size; ++i) {
            badges.get(i).draw(batch);
        }
    }

    @Override
    public void resize(int sw, int sh) {
        super.resize(sw, sh);

        // Centres the background horizontally and puts it slightly below centre vertically, at 46%
        // of the screen height.
        background.setPosition(sw * 0.5f - background.getWidth() * 0.5f,
                sh * 0.46f - background.getHeight() * 0.5f);

        closeButton.setPosition(background.getX() + (background.getWidth() * 0.92f - closeButton.getWidth() * 0.5f),
                background.getY() + background.getHeight() * 0.95f - closeButton.getHeight() * 0.5f);

        title.setPosition(background.getX() + (background.getWidth() - title.getWidth()) * 0.5f,
                background.getY() + background.getHeight() * 0.86f - title.getHeight() * 0.5f);

        Vector2 startPos = new Vector2(background.getX() + background.getWidth() * 0.12f,
                background.getY() + background.getHeight() * 0.66f);

        float offset = background.getWidth() * 0.11f;

        // six badges per row
        int x = 0, y = 0;
        // Counters fill columns first and then rows. The seventh badge (i = 6) wraps to x = 0, y =
        // 1 and sits 1.6 offsets below the first row; columns are 1.2 offsets apart. The scale
        // never exceeds 0.6 and shrinks further so a badge fits one offset.
        for (int i = 0; i < badges.size; ++i) {
            BadgeWidget badge = badges.get(i);
            float scale = Math.min(offset / badge.getWidth(), 0.6f);
            badge.setPosition(startPos.x + 1.2f * offset * x, startPos.y - 1.6f * offset * y);
            badge.setSize(badge.getWidth() * scale, badge.getHeight() * scale);

            x += 1;
            if (x == 6) {
                x = 0;
                y += 1;
            }
        }


    }

    /**
     * Returns the first widget whose bounds contain the point, or null if none does; x and y must
     * be in the same space as the positions set by resize.
     */
    public BadgeWidget badgeAt(float x, float y) {
        for (int i = 0; i < badges.size; ++i) {
            BadgeWidget badge = badges.get(i);
            if (badge.getBounds().contains(x, y)) {
                return badge;
            }
        }

        return null;
    }
}
