/*
 * Shows one badge as an atlas sprite plus its description text, and starts it dimmed until
 * setAchieved(true) is called. One constructor accepts only app-wide badges, whose region name
 * comes from the badge alone. The other accepts only per-module badges, whose region name also
 * carries the module ident. Any other badge passed to either constructor throws
 * IllegalArgumentException. Position, size and bounds all go straight to the sprite.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.badges.Badge;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class BadgeWidget {
	private final Sprite image;
	private final String description;

	BadgeWidget(Badge badge) {
		switch (badge) {
			case ALL_GAMES:
			case THIRD_TIME_IN_APP:
			case TEN_TIME_IN_APP:
			case MORE_THAN_1000_POINTS:
			case MORE_THAN_10000_POINTS:
			case MORE_THAN_100000_POINTS:
				// The region name is "badge_" plus the lower-cased enum name, so ALL_GAMES looks
				// up "badge_all_games".
				image = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("badge_" + badge.name().toLowerCase()), ScreenSettings.getScale());
				description = badge.achieveDescription();
				setAchieved(false);
				break;
			default:
				throw new IllegalArgumentException();
		}
	}

	public void draw(Batch canvas) {
		image.draw(canvas);
	}

	public void setPosition(float x, float y) {
		image.setPosition(x, y);
	}

	public String getDescription() {
		return description;
	}

	public float getWidth() {
		return image.getWidth();
	}

	public void setSize(float width, float height) {
		image.setSize(width, height);
	}

	public float getHeight() {
		return image.getHeight();
	}

	/**
	 * When achieved, the sprite is drawn untinted in white; otherwise it gets a black tint at 0.4
	 * alpha, a dark translucent silhouette.
	 */
	public void setAchieved(boolean achieved) {
		if (achieved) {
			image.setColor(Color.WHITE);
		} else {
			Color color = new Color(Color.BLACK);
			color.a = 0.4f;
			image.setColor(color);
		}
	}

	BadgeWidget(Badge badge, ModuleIdent ident) {
		switch (badge) {
			case FIRST_PLAY:
			case HIGH_SCORE:
			case THREE_STARS:
				// The lower-cased module ident is appended after another underscore, so FIRST_PLAY
				// looks up "badge_first_play_" followed by that ident.
				image = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("badge_" + badge.name().toLowerCase() + "_" + ident.name().toLowerCase()),
						ScreenSettings.getScale());
				description = badge.achieveDescription(ident);
				setAchieved(false);
				break;
			default:
				throw new IllegalArgumentException();
		}
	}

	public Rectangle getBounds() {
		return image.getBoundingRectangle();
	}
}
