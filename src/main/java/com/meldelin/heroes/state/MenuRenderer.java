/*
 * Builds and draws the main menu: logos, play, rules and sound buttons, three looping fruit
 * animations, and a best-score board that appears only when some score above zero exists. render
 * uses three begin/end passes: the passed batch for the background, the shared PolygonSpriteBatch
 * for the fruits, then the passed batch again for the interface, so the fruits sit between the two
 * layers. resize2 places everything, and the constructor calls it last.
 */
package com.meldelin.heroes.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;
import my.altenor.SoundManager;
import my.altenor.models.SpineModel;
import my.altenor.states.AppRenderer;

import unnamed.ViewportScaleHelper;
import unnamed.TextLabel;
import unnamed.PackshotFactory;
import unnamed.ScreenBackgrounds;
import unnamed.SpriteFactory2;
import unnamed.FontManager;
import unnamed.ScoreStorage;

public class MenuRenderer extends AppRenderer<MenuState2> {

	/**
	 * The app-wide batch is cast to PolygonSpriteBatch, and the cast throws ClassCastException if
	 * it is any other Batch type; the fruits are drawn with it.
	 */
	private PolygonSpriteBatch batch;
	public Sprite background;
	public Sprite logo, overlay, playButton, soundButton, rulesButton, heroesLogo;
	public SpineModel bananaFruit, jodaFruit, citronFruit;
	public Sprite scoreBoard;
	public TextLabel scoreLabel;

	public MenuRenderer(MenuState2 state) {
		super(state);

		HeroesAssets.loadMenuAssets();

		batch = (PolygonSpriteBatch) App.getInstance().getAtlas();

		background = ScreenBackgrounds.createMenuBackground();

		float backgroundScaleFactor = background.getWidth()
				/ background.getRegionWidth();

		logo = SpriteFactory2.createSprite(HeroesAssets.menuAtlas, "logo_nimm2",
				backgroundScaleFactor);
		heroesLogo = SpriteFactory2.createSprite(HeroesAssets.menuAtlas,
				"logo_heroes", backgroundScaleFactor);
		overlay = PackshotFactory.createPackshot(backgroundScaleFactor);
		playButton = SpriteFactory2.createSprite(HeroesAssets.menuAtlas, "btn_play",
				backgroundScaleFactor * 0.8f);
		// The sound button's region is picked from the sound state at construction time only.
		soundButton = SpriteFactory2.createSprite(HeroesAssets.menuAtlas,
				SoundManager.isSoundOn()?"btn_sound":"btn_sound_off", 
				backgroundScaleFactor * 1.3f);
		rulesButton = SpriteFactory2.createSprite(HeroesAssets.menuAtlas, "btn_zasady",
				backgroundScaleFactor * 1.3f);

		playButton.setOriginCenter();
		rulesButton.setOriginCenter();
		soundButton.setOriginCenter();

		bananaFruit = new SpineModel(HeroesAssets.menuSpines, "menu_banana",
				ViewportScaleHelper.getTextureScale() * backgroundScaleFactor);
		jodaFruit = new SpineModel(HeroesAssets.menuSpines, "menu_joda",
				ViewportScaleHelper.getTextureScale() * backgroundScaleFactor * 0.9f);
		citronFruit = new SpineModel(HeroesAssets.menuSpines, "menu_citron",
				ViewportScaleHelper.getTextureScale() * backgroundScaleFactor);
		
		bananaFruit.setAnimation("sbay", true);
		jodaFruit.setAnimation("sbay", true);
		citronFruit.setAnimation("sbay", true);
		
		SpineModel.getSharedRenderer().setPremultipliedAlpha(true);


		
		int score = ScoreStorage
				.getHighScore(ModuleIdent.HEROES);
		// Falls back to the shared best score only when the module high score is 0. For example, a
		// stored 0 and a best score of 120 give 120.
		if (score == 0)
			score = Math.max(score, MegaAppScores.getBestScore());

		// scoreBoard and scoreLabel are both left null otherwise, which render and resize2 check
		// before using them.
		if (score > 0) {
			scoreBoard = SpriteFactory2.createSprite(HeroesAssets.menuAtlas,
					"best_score_board", backgroundScaleFactor);

			// The font size comes from 30% of scoreBoard.getHeight().
			scoreLabel = new TextLabel(
					FontManager.getFont("riffic",
					Color.WHITE, MathUtils
							.floor(scoreBoard.getHeight() * .3f)));
			scoreLabel.setText( score
					+ "");
			// The board width stored here is read back in render as the width passed to
			// drawWrapped.
			scoreLabel.setOutlineWidth(scoreBoard.getWidth());
		}

		// Must come last, because the positions depend on every sprite and on whether scoreBoard
		// exists.
		resize2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		batch.setBlendFunction(770, 771);
		
		batch.begin();
		background.draw(batch);
		batch.end();

		// The passed batch is ended before this batch begins, so the two never draw at the same
		// time.
		this.batch.setProjectionMatrix(camera.combined);
		this.batch.begin();
		bananaFruit.draw(this.batch);
		jodaFruit.draw(this.batch);
		citronFruit.draw(this.batch);

		this.batch.end();

		batch.begin();
		
		
		batch.setBlendFunction(770, 771);

		logo.draw(batch);
		overlay.draw(batch);
		playButton.draw(batch);
		soundButton.draw(batch);
		rulesButton.draw(batch);

		heroesLogo.draw(batch);
		if (scoreBoard != null) {
			scoreBoard.draw(batch);
		}
		if (scoreLabel != null) {
			scoreLabel.drawWrapped(batch, scoreLabel.getOutlineWidth(), 1, false);
		}
		
		
		batch.end();

	}

	@Override
	public void resize2(int width, int height) {
		Gdx.app.log("MenuRenderer", "resize: " + width + ", height: " + height);

		camera.setToOrtho(false, width, height);
		camera.update();
		logo.setPosition(width * 0.5f - logo.getWidth() * 0.5f, height * 0.98f
				- logo.getHeight());
		// The order matters: heroesLogo hangs from logo.getY(), playButton from heroesLogo.getY(), and
		// the other buttons and fruits from those.
		heroesLogo.setPosition(width * 0.5f - heroesLogo.getWidth() * 0.48f, logo.getY()
				- heroesLogo.getHeight() * 0.96f);
		playButton.setPosition(width * .5f - playButton.getWidth() * .48f, heroesLogo.getY()
				- playButton.getHeight() * .8f);

		// The rules button sits two of its widths left of the play button's centre, and the sound
		// button one rules-button width right of it, both near the bottom edge.
		rulesButton.setPosition(
				playButton.getX() + playButton.getWidth() * .5f - rulesButton.getWidth()
						* 2, height * 0.021f);
		soundButton.setPosition(playButton.getX() + playButton.getWidth() * .5f + rulesButton.getWidth()*1,
				height * .02f);

		bananaFruit.setPosition(heroesLogo.getX() - heroesLogo.getWidth() * 0.4f,
				height * .5f);
		jodaFruit.setPosition(
				heroesLogo.getX() + heroesLogo.getWidth() * 1.4f, height * .64f);
		citronFruit.setPosition(heroesLogo.getX() + heroesLogo.getWidth() * 1.43f, citronFruit.getWidth() * .5f+height * .05f);

		if (scoreBoard != null) {
			// measured with the widest expected score
			GlyphLayout layout = new GlyphLayout(scoreLabel.getFont(), "99999");
			scoreBoard.setPosition(width * 0.98f - scoreBoard.getWidth(),
					height - scoreBoard.getHeight());
			scoreLabel.setPosition(scoreBoard.getX(),
					scoreBoard.getY() + scoreBoard.getHeight() * .2f + layout.height);
		}
	}

	@Override
	public void dispose() {

	}

}
