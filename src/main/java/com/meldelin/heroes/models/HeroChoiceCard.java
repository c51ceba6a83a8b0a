/*
 * Plays a timed overlay showing a hero's spine animation over a light effect and a darkening
 * shadow, with a score board counting up to that hero's stored score. The constructor builds the
 * actors, starts a looping counting sound and schedules the hero's "unlocked" animation at 1.6 s,
 * then a sound switch to a fanfare at 2 s. update advances the clock and every animated part, and
 * draw renders them. Once 12 seconds have accumulated, or finish is called, both return at once.
 */
package com.meldelin.heroes.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.heroes.HeroesAssets;
import my.altenor.models.SpineModel;
import unnamed.HeroUnlocks;
import unnamed.ViewportScaleHelper;

public class HeroChoiceCard {

	private float elapsed;

	private ShadowOverlay backdrop;
	private SpineModel heroActor;
	private SpineModel lightActor;
	private LargeScoreBoard scoreBoard;
	private boolean finished;

	public HeroChoiceCard(int highscoreHero, float uiScale) {

		heroActor = new SpineModel(
				HeroesAssets.heroChoiceSpines, "choice_heroes" + highscoreHero,
				ViewportScaleHelper.getTextureScale() * uiScale);

		lightActor = new SpineModel(
				HeroesAssets.heroChoiceSpines, "choice_light",
				ViewportScaleHelper.getTextureScale() * uiScale);

		backdrop = new ShadowOverlay();

		// Crossfade times between the idle and unlocked animations: 0.4 s into "unlocked", 0.3 s
		// back to "sbay".
		heroActor.setMix("sbay", "unlocked", 0.4f);
		heroActor.setMix("unlocked", "sbay", 0.3f);
		heroActor.setPosition(
				com.badlogic.gdx.Gdx.graphics.getWidth() * 0.5f,
				com.badlogic.gdx.Gdx.graphics.getHeight() * 0.45f);
		lightActor.setPosition(
				com.badlogic.gdx.Gdx.graphics.getWidth() * 0.5f,
				com.badlogic.gdx.Gdx.graphics.getHeight() * 0.45f);
		// The score board is centred under the hero, lower by 1.4 times the scaled height of its
		// region.
		scoreBoard = new LargeScoreBoard(HeroUnlocks.getScore(highscoreHero),
				new Vector2(
						heroActor.getX(),
						heroActor.getY() - LargeScoreBoard.loadRegion().getRegionHeight() * uiScale * 1.4f),
				uiScale);

		lightActor.setAnimation("unlocked", true);
		heroActor.addAnimation("sbay", true);

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				heroActor.playAnimation("unlocked");
				heroActor.addAnimation("sbay", true);
			}
		}, 1.6f);

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				HeroesAssets.SoundEffects.pointsCountingSound.stop();
				HeroesAssets.SoundEffects.fanfareSound.play(0.8f);
			}
		}, 2f);

		HeroesAssets.SoundEffects.pointsCountingSound.loop();
	}

	/**
	 * True for the first 12 seconds of accumulated delta; finish pins elapsed at 12, so this turns
	 * false at once.
	 */
	public boolean isActive() {
		return elapsed < 12;
	}

	public void draw(Batch batch, int blendSrcFunc, int blendDstFunc) {
		if (finished)
			return;

		// Checked in both draw and update, so the card ends at the 12 s mark whichever of them
		// runs first.
		if (elapsed >= 12)
			finish();

		backdrop.draw(batch);
		// Flushes separate the shadow, the spine actors and the score board, which is drawn after
		// the batch.setBlendFunction call.
		batch.flush();

		lightActor.draw(batch);
		heroActor.draw(batch);
		batch.flush();

		// The caller's blend pair is applied just before the score board, so only the board is
		// drawn with it.
		batch.setBlendFunction(blendSrcFunc, blendDstFunc);
		scoreBoard.draw(batch);
	}

	public void update(float delta) {
		if (finished)
			return;
		if (elapsed >= 12)
			finish();

		elapsed += delta;
		heroActor.update(delta);
		lightActor.update(delta);
		scoreBoard.update(delta);
	}

	/**
	 * Acts only on the first call: it stops the counting sound, pins elapsed at 12 and marks the
	 * card finished.
	 */
	public void finish() {
		if (finished)
			return;

		HeroesAssets.SoundEffects.pointsCountingSound.stop();
		elapsed = 12;
		finished = true;
	}
}
