/*
 * Shows a board whose label counts up from 0 to a target score. The constructor scales the board,
 * centres it on the given position and sizes the font from the board's height. update advances
 * elapsed time and rewrites the label as "<n> PKT", and draw renders the board and then the label.
 */
package com.meldelin.heroes.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

import com.meldelin.heroes.HeroesAssets;
import unnamed.FontManager;
import unnamed.SpriteFactory2;
import unnamed.TextLabel;

public class LargeScoreBoard {

	private Sprite boardSprite;
	private TextLabel scoreLabel;

	private int score;
	private int maxScore;
	private Interpolation interpolation = Interpolation.linear;
	private float elapsed;

	public LargeScoreBoard(int score, Vector2 position, float scale) {
		maxScore = score;
		boardSprite = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "large_score_board");
		boardSprite.setSize(
				boardSprite.getRegionWidth() * scale,
				boardSprite.getRegionHeight() * scale);

		scoreLabel = new TextLabel(
				FontManager.getFont("riffic", Color.WHITE, MathUtils.floor(boardSprite.getHeight() * 0.55f)), "0 PKT");

		boardSprite.setPosition(
				position.x - boardSprite.getWidth() * 0.5f,
				position.y - boardSprite.getHeight() * 0.5f);

		GlyphLayout capLayout = new GlyphLayout(scoreLabel.getFont(), "9");
		// The label's y is the board's vertical centre plus half the height of "9", which centres
		// the digits vertically.
		scoreLabel.setPosition(boardSprite.getX(),
				boardSprite.getY() + boardSprite.getHeight() * 0.5f + capLayout.height * 0.5f);
	}

	public static TextureRegion loadRegion() {
		return HeroesAssets.screensAtlas.findRegion("large_score_board");
	}

	public void draw(Batch batch) {
		boardSprite.draw(batch);
		scoreLabel.drawWrapped(batch, boardSprite.getWidth(), 1, true);
	}

	public void update(float delta) {
		elapsed += delta;
		// Linear count over 2 seconds, clamped to the target. With maxScore 500, elapsed 1 s gives
		// 250, and anything past 2 s stays at 500.
		score = (int) MathUtils.clamp(interpolation.apply(0, maxScore, elapsed / 2f), 0, maxScore);

		// The text is only replaced when the counted number differs from what the label already
		// shows.
		if (!scoreLabel.getText().equals(score + " PKT"))
			scoreLabel.setText(score + " PKT");
	}
}
