/*
 * Draws a best score over a background sprite. The constructor takes the larger of the module's
 * stored high score and the app-wide best and turns it into text once.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class ScoreLabel {

	public final BitmapFont font;
	public final Vector2 position;
	public final Vector2 textPosition;
	public final Sprite background;
	public String text;
	public float wrapWidth = .01f;
	/**
	 * 8 is libGDX Align.left, so with wrapping off the text starts at textPosition.x.
	 */
	public int alignment = 8;

	public int score;

	public ScoreLabel(ModuleIdent ident, TextureRegion region, BitmapFont font, Vector2 position, float viewScale) {
		score = Math.max(ScoreStorage.getHighScore(ident), MegaAppScores.getBestScore());
		background = SpriteFactory2.createSprite(region, viewScale);
		// Shifted left by half of background.getWidth() around position.x.
		background.setPosition(position.x - background.getWidth() * 0.5f, position.y);


		this.font = font;
		this.position = position;
		// A copy of position raised by one font line height, so position itself stays unchanged.
		this.textPosition = new Vector2(position).add(0, this.font.getLineHeight());
		// Set once here, so a later change to score does not change the drawn text.
		this.text = "" + score;
	}

	public void draw(Batch batch) {
		if (score == 0) return;
		background.draw(batch);
		font.draw(batch, text, textPosition.x, textPosition.y, wrapWidth, alignment, false);
	}
}
