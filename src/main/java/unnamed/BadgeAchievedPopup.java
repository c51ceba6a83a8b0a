/*
 * Builds a popup for an earned badge: an icon, a fixed title and the badge's description, laid out
 * over the background inherited from GameTitle. The constructor picks the icon's atlas region,
 * creates the labels, sets their wrap width to the background's width and calls resize once, so
 * positions are valid before the first draw. Each resize places the icon, title and description
 * relative to the background and posts an IntroTweenRunner for this popup through
 * Gdx.app.postRunnable.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.badges.Badge;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class BadgeAchievedPopup extends GameTitle {

    private final Sprite icon;
    private final TextLabel titleLabel;
    private final TextLabel descriptionLabel;

    public BadgeAchievedPopup(ModuleIdent game, Badge badge) {
        super(game);

        // App-wide badges look up region "badge_<badge>", while per-game badges append the game
        // name, e.g. HIGH_SCORE for a game constant RACE gives "badge_high_score_race"; any other
        // badge throws.
        switch (badge) {
        case ALL_GAMES:
        case THIRD_TIME_IN_APP:
        case TEN_TIME_IN_APP:
        case MORE_THAN_1000_POINTS:
        case MORE_THAN_10000_POINTS:
        case MORE_THAN_100000_POINTS:
            icon = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("badge_" + badge.name().toLowerCase()), ScreenSettings.getScale());
            break;
        case FIRST_PLAY:
        case THREE_STARS:
        case HIGH_SCORE:
            icon = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("badge_" + badge.name().toLowerCase() + "_" + game.name().toLowerCase()), ScreenSettings.getScale());
            break;
        default:
            throw new IllegalStateException();
        }

        titleLabel = new TextLabel(MegaAppAssets.titleFont, "ZDOBY\u0141E\u015a ODZNAK\u0118");
        // Badges without a fixed description fall back to the game-specific description(game).
        String text = badge.description() != null ? badge.description() : badge.description(game);
        descriptionLabel = new TextLabel(MegaAppAssets.textFont, text);
        
        titleLabel.setOutlineWidth(background.getWidth());
        descriptionLabel.setOutlineWidth(background.getWidth());
        
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        super.draw(batch);

        icon.draw(batch);
        batch.setBlendFunction(770, 771);
        
        titleLabel.drawWrapped(batch, background.getWidth(), 1, true);
        descriptionLabel.drawWrapped(batch, background.getWidth(), 1, true);
        
        batch.setBlendFunction(1, 771);
    }

    @Override public void resize(int width, int height) {
        super.resize(width, height);

        icon.setPosition(width * 0.5f - icon.getWidth() * 0.5f, background.getY() + background.getHeight()*0.33f - icon.getHeight() * 0.5f);
        
        titleLabel.setPosition(background.getX(), background.getY() + background.getHeight()*0.73f);

        // The description sits above the icon's top by the title height times (2 plus the newline
        // count), e.g. text with one newline is placed 3 title heights up.
        char[] chars = descriptionLabel.getText().toCharArray();
        float lineCount = 2f;
        for  (char c : chars) {
            if (c == '\n') {
                lineCount += 1f;
            }
        }
        descriptionLabel.setPosition(background.getX(), icon.getY() + icon.getHeight() + titleLabel.getHeight() * 1f * lineCount);
        
        Gdx.app.postRunnable(new IntroTweenRunner(this));
    }
}
