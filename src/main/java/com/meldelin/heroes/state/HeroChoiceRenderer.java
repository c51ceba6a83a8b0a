/*
 * Builds and draws the hero selection screen. Every sprite is scaled by how far the background is
 * stretched, so the layout follows the screen size. loadHeroes loads the hero skeletons, sorts
 * them, lays them out in a centred row and adds a board with the unlock score under each locked
 * hero. render then draws everything in one batch pass, where the public loading flag decides
 * whether the loading text appears.
 */
package com.meldelin.heroes.state;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.models.ScoreBoard;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;
import my.altenor.models.SpineModel;
import my.altenor.states.AppRenderer;

import unnamed.ModelLoader2;
import unnamed.PackshotFactory;
import unnamed.ScoreStorage;
import unnamed.ScreenBackgrounds;
import unnamed.HeroChoiceComparator;
import unnamed.SpriteFactory2;
import unnamed.ViewportScaleHelper;
import unnamed.HeroUnlocks;

public class HeroChoiceRenderer extends AppRenderer<HeroChoiceState> {
	public Sprite background;
	public SpineModel arrow;
	public Sprite logo, progressIndicator;
	public Sprite titleText;
	public Sprite okButton;
	public Sprite closeButton;
	public Sprite loadingText;
	public Array<SpineModel> choiceSprites;
	public Array<ScoreBoard> heroModels;
	/**
	 * Drives only the loading text in render; this class never sets it.
	 */
	public boolean loading;

	public HeroChoiceRenderer(HeroChoiceState state) {
		super(state);

		PolygonSpriteBatch batch = (PolygonSpriteBatch) App.getInstance().getAtlas();
		background = ScreenBackgrounds.createScreenBackground();
		// Ratio of displayed background width to its atlas region width, reused as the common
		// scale for every other sprite.
		float backgroundScale = background.getWidth() / background.getRegionWidth();
		arrow = new SpineModel(HeroesAssets.heroChoiceSpines, "choice_arrow",
				ViewportScaleHelper.getTextureScale() * backgroundScale);
		arrow.setAnimation("yesss", true);
		// logo stays null on WebGL, which is why render checks it.
		if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
			logo = SpriteFactory2.createSprite(HeroesAssets.screensAtlas,
					"smiej_zelki_logo", backgroundScale);
			logo.setPosition(Gdx.graphics.getWidth() * 0.02f,
					Gdx.graphics.getHeight() * 0.98f - logo.getHeight());
		}

		progressIndicator = PackshotFactory.createPackshot(backgroundScale * 0.75f);

		titleText = SpriteFactory2.createSprite(HeroesAssets.heroChoiceAtlas,
				"txt_wybierz_swojego_bohatera", backgroundScale);
		okButton = SpriteFactory2.createSprite(HeroesAssets.heroChoiceAtlas,
				"btn_ok", backgroundScale);
		closeButton = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "btn_close", backgroundScale);
		loadingText = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "txt_loading", backgroundScale);
		
		loadingText.setPosition(Gdx.graphics.getWidth() * 0.5f - loadingText.getWidth() * 0.5f ,Gdx.graphics.getHeight() * 0.2f);
		
		
		
		titleText.setPosition((Gdx.graphics.getWidth() - titleText.getWidth()) * 0.5f, Gdx.graphics.getHeight() * 0.76f - titleText.getHeight()*0.5f);
		okButton.setPosition((Gdx.graphics.getWidth() - okButton.getWidth()) * 0.5f, Gdx.graphics.getHeight() * 0.12f - okButton.getHeight()*0.5f);
		closeButton.setPosition(Gdx.graphics.getWidth()*0.98f - closeButton.getWidth() , Gdx.graphics.getHeight() * 0.98f - closeButton.getHeight());

		loadHeroes();

		// Puts the arrow below the last hero in sorted order, so this must run after loadHeroes
		// has filled choiceSprites.
		arrow.setY(choiceSprites.peek().getY() - choiceSprites.peek().getWidth()
				* 0.4f);

		// Applies to the shared Spine renderer, so it affects every SpineModel drawn through it,
		// not only this screen's.
		SpineModel.getSharedRenderer().setPremultipliedAlpha(true);

	}

	@Override
	public void resize2(int width, int height) {
		Gdx.app.log("App", "resize. " + width + " | " + height);
		Gdx.app.log("App", "resize2. " + Gdx.graphics.getWidth() + " | " + Gdx.graphics.getHeight());
		camera.setToOrtho(false, width, height);
		camera.update();
	}

	@Override
	public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
		batch.setProjectionMatrix(camera.combined);

		batch.begin();
		
		// 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, ordinary alpha blending.
		batch.setBlendFunction(770, 771);
		
		background.draw(batch);

		titleText.draw(batch);
		okButton.draw(batch);
		closeButton.draw(batch);
		if (loading)
			loadingText.draw(batch);
		if(logo!=null)
			logo.draw(batch);
		for (SpineModel ss : choiceSprites) {
			ss.draw(batch);
		}
		
		arrow.draw(batch);
		
		batch.setBlendFunction(770, 771);

		for (ScoreBoard ss : heroModels) {
			ss.draw(batch);
		}
		progressIndicator.draw(batch);

		batch.end();
	}

	/**
	 * Rebuilds both arrays from scratch. choice_heroes1 is loaded only as a size reference for the
	 * gap and the vertical position; the loop skips i == 1, so choiceSprites ends up holding
	 * skeletons 2 to 6.
	 */
	protected void loadHeroes() {
		choiceSprites = new Array<SpineModel>();
		heroModels = new Array<ScoreBoard>();
		Gdx.graphics.getWidth();
		float backgroundScale = background.getWidth() / background.getRegionWidth();
		SpineModel hero = ModelLoader2.load(HeroesAssets.heroChoiceSpines, "choice_heroes1", ViewportScaleHelper.getTextureScale()
				* backgroundScale);
		// heroWidth is really the gap between heroes: 72% of the reference hero's height, or 36%
		// on a 4:3 screen.
		float heroWidth = hero.getHeight() * 0.72f;

		// When the Gdx.graphics.getWidth()/Gdx.graphics.getHeight() ratio matches 4:3 (1.3333334f),
		// the gap between heroes is halved.
		if (MathUtils.isEqual((float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight(),
				1.3333334f)) {
			heroWidth = hero.getHeight() * 0.36f;
		}

		int score = ScoreStorage
				.getHighScore(ModuleIdent.HEROES);
		float total = 0;
		float heroscale;
		for (int i = 1; i <= 6; i++) {
			if (i == 1) continue;
			SpineModel choice = hero;
			if (i > 1) {
				heroscale = ViewportScaleHelper.getTextureScale();
				choice = ModelLoader2.load(HeroesAssets.heroChoiceSpines, "choice_heroes" + i, heroscale
						* backgroundScale);
			}

			// every hero is placed relative to the first hero's size
			float heroYCentred = Gdx.graphics.getHeight() * 0.5f
					- hero.getWidth() * 0.7f;
			choice.setY(heroYCentred);

			// The total row length sums each hero's height plus one gap, so heights act as the
			// horizontal footprint here and in the layout loop below.
			total += choice.getHeight() + heroWidth;
			choice.setAnimation("sbay", true);
			choiceSprites.add(choice);
		}
		

		// Sorting must come before positioning, because the array order after sorting becomes the
		// left-to-right order on screen.
		Sort.instance().sort(choiceSprites, new HeroChoiceComparator());
		
		// For example, Gdx.graphics.getWidth() = 1000 and total = 800 gives xmod = 100.
		float xmod = Gdx.graphics.getWidth() * 0.5f - total * 0.5f;

		// Each x is the previous hero's x plus half the previous height, plus half the current
		// height, plus the gap. For example, with xmod = 100, heights of 200 and a gap of 50, the
		// first hero lands at 250 and the second at 500.
		for (int i = 0; i < choiceSprites.size; i++) {
			hero = choiceSprites.get(i);

			float xPos = xmod;
			float scaleH = 0.5f;
			if (i > 0) {
				xPos += choiceSprites.get(i - 1).getHeight() * scaleH;
			}
			xPos += hero.getHeight() * scaleH;
			xPos += heroWidth;

			hero.setX(xPos);
			hero.advanceFrame();
			// hero number is taken from the skeleton name
			String replace = hero.skeleton.getData().getName()
					.replace("choice_heroes", "");
			// Integer.parseInt throws NumberFormatException if a skeleton name does not end in
			// digits after the prefix.
			int heroNum = Integer.parseInt(replace);

			xmod = hero.getX();

			// locked heroes get a board with the score needed to unlock them
			if (score < HeroUnlocks.getUnlockScore(heroNum) && i > 0) {
				// The board is centred under the hero, using the hero's height as its width, and
				// sits one board height below the hero's y.
				ScoreBoard board = new ScoreBoard(HeroUnlocks.getUnlockScore(heroNum), new Vector2(hero.getX()
						+ (hero.getHeight()
						- ScoreBoard.loadBoardRegion().getRegionWidth()
						* backgroundScale) * 0.5f,
						hero.getY()
								- ScoreBoard.loadBoardRegion().getRegionHeight()
								* backgroundScale), backgroundScale);
				heroModels.add(board);

			}
		}

	}

	@Override
	public void dispose() {

	}

}
