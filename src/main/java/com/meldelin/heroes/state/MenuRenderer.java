package com.meldelin.heroes.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.nimm2.megaapp.SharedScore;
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

	private j batch;
	public k background;
	public k logo, overlay, playButton, soundButton, rulesButton, heroesLogo;
	public SpineModel bananaFruit, jodaFruit, citronFruit;
	public k scoreBoard;
	public TextLabel scoreLabel;

	public MenuRenderer(MenuState2 state) {
		super(state);

		// Must come first, since the atlas and spines used below come from these assets.
		HeroesAssets.loadMenuAssets();

		batch = (j) App.getInstance().getAtlas();

		background = ScreenBackgrounds.createMenuBackground();

		float backgroundScaleFactor = background.L()
				/ background.t();

		logo = SpriteFactory2.createSprite(HeroesAssets.menuAtlas, "logo_nimm2",
				backgroundScaleFactor);
		heroesLogo = SpriteFactory2.createSprite(HeroesAssets.menuAtlas,
				"logo_heroes", backgroundScaleFactor);
		overlay = PackshotFactory.createPackshot(backgroundScaleFactor);
		playButton = SpriteFactory2.createSprite(HeroesAssets.menuAtlas, "btn_play",
				backgroundScaleFactor * 0.8f);
		// The sound icon is picked from the sound setting at construction time.
		soundButton = SpriteFactory2.createSprite(HeroesAssets.menuAtlas,
				SoundManager.isSoundOn()?"btn_sound":"btn_sound_off", 
				backgroundScaleFactor * 1.3f);
		rulesButton = SpriteFactory2.createSprite(HeroesAssets.menuAtlas, "btn_zasady",
				backgroundScaleFactor * 1.3f);

		playButton.O();
		rulesButton.O();
		soundButton.O();

		bananaFruit = new SpineModel(HeroesAssets.menuSpines, "menu_banana",
				ViewportScaleHelper.getTextureScale() * backgroundScaleFactor);
		jodaFruit = new SpineModel(HeroesAssets.menuSpines, "menu_joda",
				ViewportScaleHelper.getTextureScale() * backgroundScaleFactor * 0.9f);
		citronFruit = new SpineModel(HeroesAssets.menuSpines, "menu_citron",
				ViewportScaleHelper.getTextureScale() * backgroundScaleFactor);
		
		bananaFruit.setAnimation("sbay", true);
		jodaFruit.setAnimation("sbay", true);
		citronFruit.setAnimation("sbay", true);
		
		SpineModel.getSharedRenderer().a(true);


		
		int score = ScoreStorage
				.getHighScore(ModuleIdent.HEROES);
		// With no stored high score, the last shared score is shown instead. Math.max keeps it at
		// 0 or above.
		if (score == 0)
			score = Math.max(score, SharedScore.get());

		// If score is 0 or less, scoreBoard and scoreLabel stay null; render and resize2 check for
		// this.
		if (score > 0) {
			scoreBoard = SpriteFactory2.createSprite(HeroesAssets.menuAtlas,
					"best_score_board", backgroundScaleFactor);

			// The font size comes from 30% of scoreBoard.E().
			scoreLabel = new TextLabel(
					FontManager.getFont("riffic",
					Color.WHITE, MathUtils
							.d(scoreBoard.E() * .3f)));
			scoreLabel.setText( score
					+ "");
			scoreLabel.setWidth(scoreBoard.L());
		}

		// Must run after every sprite above exists, since resize2 positions all of them.
		resize2(Gdx.graphics.c(), Gdx.graphics.a());
	}

	@Override
	public void render(com.badlogic.gdx.graphics.g2d.a batch) {
		camera.a();
		batch.b(camera.f);
		
		batch.a(770, 771);
		
		// Three passes: background, then the fruits on the atlas batch, then the UI on top. Each
		// batch ends before the next begins so this order holds.
		batch.begin();
		background.a(batch);
		batch.end();

		this.batch.b(camera.f);
		this.batch.begin();
		bananaFruit.draw(this.batch);
		jodaFruit.draw(this.batch);
		citronFruit.draw(this.batch);

		this.batch.end();

		batch.begin();
		
		
		batch.a(770, 771);

		logo.a(batch);
		overlay.a(batch);
		playButton.a(batch);
		soundButton.a(batch);
		rulesButton.a(batch);

		heroesLogo.a(batch);
		if (scoreBoard != null) {
			scoreBoard.a(batch);
		}
		if (scoreLabel != null) {
			scoreLabel.drawWrapped(batch, scoreLabel.getOutlineWidth(), 1, false);
		}
		
		
		batch.end();

	}

	@Override
	public void resize2(int width, int height) {
		Gdx.app.b("MenuRenderer", "resize: " + width + ", height: " + height);

		camera.a(false, width, height);
		camera.a();
		logo.b(width * 0.5f - logo.L() * 0.5f, height * 0.98f
				- logo.E());
		// The order matters: heroesLogo hangs from logo.N(), playButton from heroesLogo.N(), and
		// the other buttons and fruits from those.
		heroesLogo.b(width * 0.5f - heroesLogo.L() * 0.48f, logo.N()
				- heroesLogo.E() * 0.96f);
		playButton.b(width * .5f - playButton.L() * .48f, heroesLogo.N()
				- playButton.E() * .8f);

		rulesButton.b(
				playButton.M() + playButton.L() * .5f - rulesButton.L()
						* 2, height * 0.021f);
		soundButton.b(playButton.M() + playButton.L() * .5f + rulesButton.L()*1,
				height * .02f);

		bananaFruit.setPosition(heroesLogo.M() - heroesLogo.L() * 0.4f,
				height * .5f);
		jodaFruit.setPosition(
				heroesLogo.M() + heroesLogo.L() * 1.4f, height * .64f);
		citronFruit.setPosition(heroesLogo.M() + heroesLogo.L() * 1.43f, citronFruit.getWidth() * .5f+height * .05f);

		if (scoreBoard != null) {
			// measured with the widest expected score
			GlyphLayout layout = new GlyphLayout(scoreLabel.getFont(), "99999");
			scoreBoard.b(width * 0.98f - scoreBoard.L(),
					height - scoreBoard.E());
			scoreLabel.setPosition(scoreBoard.M(),
					scoreBoard.N() + scoreBoard.E() * .2f + layout.c);
		}
	}

	@Override
	public void dispose() {

	}

}
