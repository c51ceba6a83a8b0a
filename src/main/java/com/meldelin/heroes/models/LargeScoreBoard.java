package com.meldelin.heroes.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.d;
import com.badlogic.gdx.math.f;

import com.meldelin.heroes.HeroesAssets;
import unnamed.FontManager;
import unnamed.SpriteFactory2;
import unnamed.TextLabel;

/**
 * Shows a score that counts up from 0 PKT to the given value.
 */
public class LargeScoreBoard {

	private k boardSprite;
	private TextLabel scoreLabel;

	private int score;
	private int maxScore;
	private d interpolation = d.a;
	private float elapsed;

	public LargeScoreBoard(int score, Vector2 position, float scale) {
		// maxScore is the target; score is the value currently shown.
		maxScore = score;
		boardSprite = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "large_score_board");
		boardSprite.d(
				boardSprite.t() * scale,
				boardSprite.s() * scale);

		scoreLabel = new TextLabel(
				FontManager.getFont("riffic", Color.WHITE, f.d(boardSprite.E() * 0.55f)), "0 PKT");

		boardSprite.b(
				position.x - boardSprite.L() * 0.5f,
				position.y - boardSprite.E() * 0.5f);

		c capLayout = new c(scoreLabel.getFont(), "9");
		scoreLabel.setPosition(boardSprite.M(),
				boardSprite.N() + boardSprite.E() * 0.5f + capLayout.c * 0.5f);
	}

	public static o loadRegion() {
		return HeroesAssets.screensAtlas.c("large_score_board");
	}

	public void draw(a batch) {
		boardSprite.a(batch);
		scoreLabel.drawWrapped(batch, boardSprite.L(), 1, true);
	}

	/**
	 * elapsed / 2f reaches 1 after 2 seconds, so the count runs over 2 s; at 1 s the interpolation
	 * input is 0.5.
	 */
	public void update(float delta) {
		elapsed += delta;
		score = (int) f.a(interpolation.a(0, maxScore, elapsed / 2f), 0, maxScore);

		// The text is only set when the number changed, not on every frame.
		if (!scoreLabel.getText().equals(score + " PKT"))
			scoreLabel.setText(score + " PKT");
	}
}
