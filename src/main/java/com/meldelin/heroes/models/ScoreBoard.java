/*
 * Builds and draws a fixed score board from the hero-choice atlas: a scaled board sprite centred
 * on a given position, with a "<score> PKT" label over it. The font size is 60% of the board's
 * scaled height, floored. Getters expose the sprite and label so callers can adjust them after
 * construction.
 */
package com.meldelin.heroes.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;

import com.meldelin.heroes.HeroesAssets;
import unnamed.FontManager;
import unnamed.SpriteFactory2;
import unnamed.TextLabel;

public class ScoreBoard {

	private Sprite boardSprite;
	private TextLabel scoreLabel;

	public ScoreBoard(int score, Vector2 position, float scale) {
		boardSprite = SpriteFactory2.createSprite(HeroesAssets.heroChoiceAtlas, "board");
		boardSprite.setSize(
				boardSprite.getRegionWidth() * scale,
				boardSprite.getRegionHeight() * scale);

		boardSprite.setPosition(
				position.x - boardSprite.getWidth() * 0.5f,
				position.y - boardSprite.getHeight() * 0.5f);

		scoreLabel = new TextLabel(
				FontManager.getFont("komika", new Color(Color.WHITE),
						MathUtils.floor(boardSprite.getHeight() * 0.6f)));
		// The font colour's alpha is forced to 1 before any text is set.
		scoreLabel.getFont().getColor().a = 1;
		scoreLabel.setText(score + " PKT");
		// The board's getWidth() is stored as the outline width, and draw passes it back as the
		// drawWrapped width.
		scoreLabel.setOutlineWidth(boardSprite.getWidth());
		// The label's y is the board's centre plus half the label height, which centres the text
		// vertically on the board.
		scoreLabel.setPosition(boardSprite.getX(),
				boardSprite.getY() + boardSprite.getHeight() * 0.5f + scoreLabel.getHeight() * 0.5f);
	}

	/**
	 * Returns the unscaled region, for layout worked out before a board exists.
	 */
	public static TextureRegion loadBoardRegion() {
		return HeroesAssets.heroChoiceAtlas.findRegion("board");
	}

	public Sprite getBoardSprite() {
		return boardSprite;
	}

	public TextLabel getScoreLabel() {
		return scoreLabel;
	}

	public void draw(Batch batch) {
		boardSprite.draw(batch);
		scoreLabel.drawWrapped(batch, scoreLabel.getOutlineWidth(), 1, true);
	}
}
