package com.meldelin.heroes.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.f;

import com.meldelin.heroes.HeroesAssets;
import unnamed.FontManager;
import unnamed.SpriteFactory2;
import unnamed.TextLabel;

public class GameOverBoard {

	private k boardSprite;
	private k textSprite;
	private TextLabel scoreLabel;

	/**
	 * Scales both sprites by scale and centres the board on position; newRecord picks the heading
	 * art and its height factor.
	 */
	public GameOverBoard(String score, Vector2 position, float scale, boolean newRecord) {
		boardSprite = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "gameover_board");
		// Both sprites are scaled the same way before any placement, because placement reads their
		// scaled L() and E().
		textSprite = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, newRecord ? "txt_rekord" : "txt_twoj_wynik");
		boardSprite.d(boardSprite.t() * scale, boardSprite.s() * scale);
		textSprite.d(textSprite.t() * scale, textSprite.s() * scale);

		scoreLabel = new TextLabel(FontManager.getFont("riffic", Color.WHITE,
				f.d(boardSprite.E() * 0.3f)), score);

		boardSprite.b(position.x - boardSprite.L() * 0.5f, position.y
				- boardSprite.E() * 0.5f);

		// The heading is centred across the board; its height factor is 0.48 for a record and 0.54
		// otherwise.
		textSprite.b(boardSprite.M() + (boardSprite.L() - textSprite.L()) * 0.5f, boardSprite.N()
				+ boardSprite.E() * (newRecord ? 0.48f : 0.54f));

		// Measures a single digit in the label font; a quarter of its c field drops the score
		// below the heading.
		c capLayout = new c(scoreLabel.getFont(), "9");
		scoreLabel.setPosition(boardSprite.M(), textSprite.N() - capLayout.c * 0.25f);
	}

	/**
	 * Static so layout code can size things from the atlas region before any board exists.
	 */
	public static o boardRegion() {
		return HeroesAssets.screensAtlas.c("gameover_board");
	}

	public void draw(a batch) {
		boardSprite.a(batch);
		textSprite.a(batch);

		// Drawn after both sprites so the score sits on top of them.
		scoreLabel.drawWrapped(batch, boardSprite.L(), 1, true);
	}

	public float getX() {
		return boardSprite.M();
	}

	public float getY() {
		return boardSprite.N();
	}

	public Rectangle getBounds() {
		return boardSprite.D();
	}
}
