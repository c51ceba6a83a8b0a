package com.meldelin.heroes.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.f;

import com.meldelin.heroes.HeroesAssets;
import unnamed.FontManager;
import unnamed.SpriteFactory2;
import unnamed.TextLabel;

public class ScoreBoard {

	private k boardSprite;
	private TextLabel scoreLabel;

	public ScoreBoard(int score, Vector2 position, float scale) {
		boardSprite = SpriteFactory2.createSprite(HeroesAssets.heroChoiceAtlas, "board");
		boardSprite.d(
				boardSprite.t() * scale,
				boardSprite.s() * scale);

		boardSprite.b(
				position.x - boardSprite.L() * 0.5f,
				position.y - boardSprite.E() * 0.5f);

		scoreLabel = new TextLabel(
				FontManager.getFont("komika", new Color(Color.WHITE),
						f.d(boardSprite.E() * 0.6f)));
		// Font alpha is set to 1 before the text is placed.
		scoreLabel.getFont().getColor().a = 1;
		scoreLabel.setText(score + " PKT");
		// The board's L() is stored as the outline width, and draw passes it back as the
		// drawWrapped width.
		scoreLabel.setOutlineWidth(boardSprite.L());
		// The label is raised by half its own height above the board's vertical middle.
		scoreLabel.setPosition(boardSprite.M(),
				boardSprite.N() + boardSprite.E() * 0.5f + scoreLabel.getHeight() * 0.5f);
	}

	public static o loadBoardRegion() {
		return HeroesAssets.heroChoiceAtlas.c("board");
	}

	/**
	 * Returns the held sprite itself, so changes to it affect what draw shows.
	 */
	public k getBoardSprite() {
		return boardSprite;
	}

	public TextLabel getScoreLabel() {
		return scoreLabel;
	}

	public void draw(a batch) {
		boardSprite.a(batch);
		scoreLabel.drawWrapped(batch, scoreLabel.getOutlineWidth(), 1, true);
	}
}
