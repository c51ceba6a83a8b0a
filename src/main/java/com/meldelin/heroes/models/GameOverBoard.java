/*
 * Builds and draws the game-over score panel: a board sprite, a caption sprite picked by whether
 * the score is a new record, and a score label. The constructor scales both sprites, sizes the
 * font from the scaled board height, centres the board on the given position, then places the
 * caption and label relative to the board. draw renders board, caption and label in that order,
 * and getX, getY and getBounds expose the board's placement so callers can lay out other sprites
 * around it.
 */
package com.meldelin.heroes.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;

import com.meldelin.heroes.HeroesAssets;
import unnamed.FontManager;
import unnamed.SpriteFactory2;
import unnamed.TextLabel;

public class GameOverBoard {

	private Sprite boardSprite;
	private Sprite textSprite;
	private TextLabel scoreLabel;

	public GameOverBoard(String score, Vector2 position, float scale, boolean newRecord) {
		boardSprite = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "gameover_board");
		// Both sprites are scaled the same way before any placement, because placement reads their
		// scaled getWidth() and getHeight().
		textSprite = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, newRecord ? "txt_rekord" : "txt_twoj_wynik");
		boardSprite.setSize(boardSprite.getRegionWidth() * scale, boardSprite.getRegionHeight() * scale);
		textSprite.setSize(textSprite.getRegionWidth() * scale, textSprite.getRegionHeight() * scale);

		// Font size is 30% of the scaled board height, floored; for example, a 200-high board
		// gives size 60.
		scoreLabel = new TextLabel(FontManager.getFont("riffic", Color.WHITE,
				MathUtils.floor(boardSprite.getHeight() * 0.3f)), score);

		boardSprite.setPosition(position.x - boardSprite.getWidth() * 0.5f, position.y
				- boardSprite.getHeight() * 0.5f);

		// The caption is centred horizontally on the board, with its bottom edge at 48% of board
		// height for a record and 54% otherwise.
		textSprite.setPosition(boardSprite.getX() + (boardSprite.getWidth() - textSprite.getWidth()) * 0.5f, boardSprite.getY()
				+ boardSprite.getHeight() * (newRecord ? 0.48f : 0.54f));

		// The height of "9" stands in for the digit cap height, so the label sits a quarter of
		// that height below the caption's bottom edge.
		GlyphLayout capLayout = new GlyphLayout(scoreLabel.getFont(), "9");
		scoreLabel.setPosition(boardSprite.getX(), textSprite.getY() - capLayout.height * 0.25f);
	}

	/**
	 * Returns the unscaled region, so callers can size layout around the board before one exists.
	 */
	public static TextureRegion boardRegion() {
		return HeroesAssets.screensAtlas.findRegion("gameover_board");
	}

	public void draw(Batch batch) {
		boardSprite.draw(batch);
		textSprite.draw(batch);

		scoreLabel.drawWrapped(batch, boardSprite.getWidth(), 1, true);
	}

	public float getX() {
		return boardSprite.getX();
	}

	public float getY() {
		return boardSprite.getY();
	}

	public Rectangle getBounds() {
		return boardSprite.getBoundingRectangle();
	}
}
