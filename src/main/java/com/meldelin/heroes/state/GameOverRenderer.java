/*
 * Lays out and draws the game-over screen: background, back button, logos, the score board flanked
 * by three hero sprites, a replay button and a packshot. When a highscore is held, a hero card
 * overlay is added on top. The constructor derives one scale from the background, and layout
 * builds everything in dependency order: logos first, then the board under the heroes logo, then
 * the buttons and heroes placed from the board. animateHeroes hides the heroes at the board's
 * centre and tweens them out to their laid-out spots. render draws the static sprites, flushes,
 * and then lets the card draw over them.
 */
package com.meldelin.heroes.state;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import my.altenor.App;
import my.altenor.TweenManagerHolder;
import my.altenor.states.AppRenderer;

import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.ScoreTracker;
import com.meldelin.heroes.models.GameOverBoard;
import com.meldelin.heroes.models.HeroChoiceCard;
import unnamed.PackshotFactory;
import unnamed.ScreenBackgrounds;
import unnamed.SpriteFactory2;

public class GameOverRenderer extends AppRenderer<GameOverState2> {

	/**
	 * Captured once at construction; dispose passes the same two values back to getAtlas().setBlendFunction.
	 */
	public int blendSrcFunc = App.getInstance().getAtlas().getBlendSrcFunc();
	public int blendDstFunc = App.getInstance().getAtlas().getBlendDstFunc();
	private Sprite nimmLogo;
	private Sprite heroesLogo;
	public Sprite continueButton;
	public Sprite backButton;
	private Sprite lightBackground;
	private GameOverBoard board;
	private Sprite background = ScreenBackgrounds.createScreenBackground();
	/**
	 * The hero card overlay. It is null unless ScoreTracker.hasHighscore() was true at
	 * construction, and GameOverController updates it each frame.
	 */
	public HeroChoiceCard scoreBoard;
	public Array<Sprite> heroSprites;

	public GameOverRenderer(GameOverState2 state) {
		super(state);
		// Ratio used to size every sprite on this screen, e.g. 1.5 when getWidth() is 1.5 times
		// getRegionWidth().
		float scale = background.getWidth() / background.getRegionWidth();

		layout(scale);

		// A held highscore shows the hero card instead; the record sound plays only when there is
		// no such card and the score is a new highscore.
		if (ScoreTracker.hasHighscore()) {
			scoreBoard = new HeroChoiceCard(ScoreTracker.getHighscore(), scale);
		} else if (ScoreTracker.isNewHighscore()) {
			HeroesAssets.SoundEffects.newRecordSound.play();
		}
	}

	protected void layout(float scale) {
		lightBackground = PackshotFactory.createPackshot(scale);
		layoutLogos(scale);

		// The board is centred horizontally, with its centre 0.52 of its scaled height below the
		// heroes logo's bottom. Its top edge therefore sits 0.02 of its height (0.52 - 0.5) below
		// the logo.
		board = new GameOverBoard(ScoreTracker.scoreText, new Vector2(
				com.badlogic.gdx.Gdx.graphics.getWidth() * 0.5f,
				heroesLogo.getY() - GameOverBoard.boardRegion().getRegionHeight() * 0.52f * scale), scale, ScoreTracker
				.isNewHighscore());
		// These calls must follow the board, because they read its position and bounds.
		layoutContinueButton(scale);
		layoutBackButton(0.9f * scale);
		layoutHeroSprites(scale);
		// Must run after layoutHeroSprites, because it reads the heroes' final positions before
		// moving them.
		animateHeroes(board.getBounds());
	}

	@Override
	public void render(Batch batch) {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.setBlendFunction(blendSrcFunc, blendDstFunc);

		background.draw(batch);

		backButton.draw(batch);
		heroesLogo.draw(batch);
		for (Sprite heroSprite : heroSprites) {
			heroSprite.draw(batch);
		}
		board.draw(batch);
		continueButton.draw(batch);
		lightBackground.draw(batch);
		nimmLogo.draw(batch);

		// Submits the static sprites before the card draws its shadow and changes the blend
		// function.
		batch.flush();

		if (scoreBoard != null)
			scoreBoard.draw(batch, blendSrcFunc, blendDstFunc);

		batch.end();
	}

	@Override
	public void resize2(int width, int height) {
	}

	protected void layoutContinueButton(float scale) {
		continueButton = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "btn_again");
		continueButton.setSize(continueButton.getRegionWidth() * scale, continueButton.getRegionHeight() * scale);
		// Centred, and placed below the board with a gap of 2% of its getHeight().
		continueButton.setPosition((com.badlogic.gdx.Gdx.graphics.getWidth() - continueButton.getWidth()) * 0.5f, board.getY()
				- continueButton.getHeight() * 1.02f);

		// Fallback placement: the button is centred on the board's right edge (0.51 of its width
		// inside the board) and vertically a quarter of the way up the board.
		if (continueButton.getY() < 0) {
			// jeśli nie mieści się na ekranie, przenieś
			continueButton.setPosition(
					board.getX() + board.getBounds().width - continueButton.getWidth() * 0.51f,
					board.getY() + board.getBounds().height * 0.25f
							- continueButton.getHeight() * 0.5f);
		}
	}

	protected void layoutBackButton(float scale) {
		backButton = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "btn_back");
		backButton.setSize(backButton.getRegionWidth() * scale, backButton.getRegionHeight() * scale);

		// The same margin, 10% of getWidth(), is used from the left and from the top.
		float y = backButton.getWidth() * 0.1f;

		backButton.setPosition(y, com.badlogic.gdx.Gdx.graphics.getHeight() - backButton.getHeight() - y);
	}

	protected void layoutHeroSprites(float scale) {
		heroSprites = new Array<>();

		float stageWidth = com.badlogic.gdx.Gdx.graphics.getWidth();
		float stageHeight = com.badlogic.gdx.Gdx.graphics.getHeight();
		Vector2 centerPosition = new Vector2(board.getX()
				+ board.getBounds().width * 0.5f, board.getY()
				+ board.getBounds().height * 0.5f);

		// Regions go_hero1 to go_hero3 are used. Hero 1 sits left of the board, and heroes 2 and 3
		// sit to its right, offset vertically from the board centre by fractions of their own
		// height.
		for (int i = 1; i <= 3; ++i) {
			Sprite heroSprite = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "go_hero" + i);
			heroSprite.setSize(heroSprite.getRegionWidth() * scale, heroSprite.getRegionHeight() * scale);

			switch (i) {
			case 1:
				heroSprite.setPosition(
						board.getX() - heroSprite.getWidth() * 1.3f,
						centerPosition.y - heroSprite.getHeight() * 0.2f);
				break;
			case 2:
				heroSprite.setPosition(
						board.getX() + board.getBounds().width + heroSprite.getWidth() * 0.35f,
						centerPosition.y + heroSprite.getHeight() * 0.1f);
				break;
			case 3:
				heroSprite.setPosition(
						board.getX() + board.getBounds().width + heroSprite.getWidth() * 0.7f,
						centerPosition.y - heroSprite.getHeight() * 0.6f);
				break;
			}

			heroSprites.add(heroSprite);
		}
	}

	protected void layoutLogos(float scale) {
		nimmLogo = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "nimm2_logo");
		heroesLogo = SpriteFactory2.createSprite(HeroesAssets.screensAtlas, "heroes_logo");

		nimmLogo.setSize(nimmLogo.getRegionWidth() * scale, nimmLogo.getRegionHeight() * scale);
		heroesLogo.setSize(heroesLogo.getRegionWidth() * scale, heroesLogo.getRegionHeight() * scale);

		// The nimm logo is centred with a 0.5% gap from Gdx.graphics.getHeight(); the heroes logo
		// overlaps it by 4% of its own getHeight().
		nimmLogo.setPosition(
				(com.badlogic.gdx.Gdx.graphics.getWidth() - nimmLogo.getWidth()) * 0.5f,
				0.995f * com.badlogic.gdx.Gdx.graphics.getHeight() - nimmLogo.getHeight());

		heroesLogo.setPosition(
				(com.badlogic.gdx.Gdx.graphics.getWidth() - heroesLogo.getWidth()) * 0.5f,
				nimmLogo.getY() - heroesLogo.getHeight() * 0.96f);
	}

	protected void animateHeroes(final Rectangle boardBounds) {
		Vector2[] heroPositions = new Vector2[heroSprites.size];

		// Saves each hero's laid-out position, then moves the hero to the board's centre and makes
		// it fully transparent, ready for the tweens to bring it out.
		for (int i = 0; i < heroSprites.size; ++i) {
			Sprite heroSprite = heroSprites.get(i);

			heroPositions[i] = new Vector2(heroSprite.getX(), heroSprite.getY());

			heroSprite.setPosition(
					boardBounds.x + (boardBounds.width - heroSprite.getWidth()) * 0.5f,
					boardBounds.y + (boardBounds.height - heroSprite.getHeight()) * 0.5f);

			Color c = heroSprite.getColor();
			c.a = 0;
			heroSprite.setColor(c);
		}

		// Each tween returns one hero to its saved x and y and drives the third value to 1 over
		// 1.5 s with an elastic ease. Delays of 0.2, 0.4 and 0.6 s stagger the heroes, and indices
		// 0 to 2 require all three sprites.
		final Timeline heroAnimation = Timeline.createParallel()
				.beginParallel()
				.push(Tween.to(heroSprites.get(0), 8, 1.5f)
						.target(heroPositions[0].x, heroPositions[0].y, 1)
						.ease(TweenEquations.easeOutElastic)
						.delay(0.2f))
				.push(Tween.to(heroSprites.get(1), 8, 1.5f)
						.target(heroPositions[1].x, heroPositions[1].y, 1)
						.ease(TweenEquations.easeOutElastic)
						.delay(0.4f))
				.push(Tween.to(heroSprites.get(2), 8, 1.5f)
						.target(heroPositions[2].x, heroPositions[2].y, 1)
						.ease(TweenEquations.easeOutElastic)
						.delay(0.6f))
				.end();

		// The timeline is started through postRunnable, so it begins on the application thread
		// before a later frame rather than inside layout.
		com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				heroAnimation.start(TweenManagerHolder.tweenManager);
			}
		});
	}

	@Override
	public void dispose() {
		// Reapplies the blend pair captured at construction to the app's atlas.
		App.getInstance().getAtlas().setBlendFunction(blendSrcFunc, blendDstFunc);
	}
}
