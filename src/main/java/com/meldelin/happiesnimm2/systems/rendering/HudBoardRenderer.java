/*
 * Draws a HUD board made of a timer box, a nine-patch score panel with the points text, a divider,
 * a lives counter and a jelly sprite, and fades them all together. layoutBoard turns the
 * component's centre and sizes into world positions for each element. render runs once per frame
 * for each board: it takes a base alpha from the camera height, may widen the score panel when the
 * points text nears the divider, rebuilds text layouts only when a value or the alpha changes,
 * then draws. The static layoutDirty flag is shared by every instance; markLayoutDirty sets it,
 * and the next render call starts a jelly pulse and clears it.
 */
package com.meldelin.happiesnimm2.systems.rendering;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;
import com.meldelin.happiesnimm2.components.HudBoardComponent;
import com.meldelin.happiesnimm2.systems.GameplayTimerSystem;

import my.altenor.TweenManagerHolder;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.GameProgress;

public class HudBoardRenderer {
	/**
	 * When true, updateFade blinks the alpha between baseAlpha and zero instead of holding
	 * baseAlpha.
	 */
	private boolean animating;
	/**
	 * Seconds into the current half-blink, kept within 0 to blinkPeriod.
	 */
	private float blinkTimer;
	/**
	 * baseAlpha comes from the camera height; currentAlpha is the value applied this frame,
	 * lowered further while blinking.
	 */
	private float baseAlpha, currentAlpha;
	/**
	 * tintColor saves the batch colour so it can be restored after drawing; the other two are
	 * scratch colours reused each frame so nothing is allocated per frame.
	 */
	private Color tintColor, tempColor, pointsColor;
	
	private static boolean layoutDirty;
	/**
	 * Static, so a new pulse from any instance kills the running one instead of stacking on it.
	 */
	private static Timeline jellyTimeline;
	
	/**
	 * Score bucket of 1000 points seen last frame; the cramped-panel check runs only when the
	 * bucket changes.
	 */
	private int lastScoreStep;

	private StringBuilder timerText, pointsText, followersText;

	private float blinkPeriod;
	
	/**
	 * 1 fades in from zero to baseAlpha and -1 fades out; starting at -1 makes the first blink
	 * fade out.
	 */
	private int blinkDirection;
	
	/**
	 * Values the texts were last laid out for; -1 makes the first render lay out any non-negative
	 * value.
	 */
	private int lastTimerSeconds, lastPoints, lastFollowers;

	public static void markLayoutDirty() {
		layoutDirty = true;
	}

	/**
	 * Order matters: each position below is derived from ones set before it, starting from
	 * timerBg. Screen-unit sizes are scaled by MPP into world units. The row is centred on
	 * position. Example: timerBg.getWidth() 1, margin 0.2 and a 300-unit board at MPP 0.01 give a total
	 * of 4.2, so the row starts 2.1 left of position.x.
	 */
	public static void layoutBoard(HudBoardComponent boardComponent) {
		float totalWidth = boardComponent.timerBg.getWidth() +
				boardComponent.elementsMargin + boardComponent.scoreBoardSizeScreenUnits.x * OrthographicRenderingSystem.MPP;

		boardComponent.timerBg.setPosition(
				boardComponent.position.x - totalWidth * 0.5f,
				boardComponent.position.y - boardComponent.timerBg.getHeight() * 0.5f);

		boardComponent.timerFontPosition.set(
				boardComponent.timerBg.getX(),
				boardComponent.timerBg.getY() +
				boardComponent.timerBg.getHeight() * 0.3f +
				boardComponent.timerGlyphLayout.height);

		// Centre of the score panel: right edge of the timer box, plus the margin, plus half the
		// panel width.
		boardComponent.scoreBoardPosition.set(
				boardComponent.timerBg.getX() + boardComponent.timerBg.getWidth() +
				boardComponent.elementsMargin + boardComponent.scoreBoardSizeScreenUnits.x * OrthographicRenderingSystem.MPP * 0.5f,
				boardComponent.position.y);

		// The jelly is centred 38% of the panel width right of the panel centre and sits slightly
		// below the vertical centre.
		boardComponent.jelly.setPosition(
				boardComponent.scoreBoardPosition.x +
				boardComponent.scoreBoardSizeScreenUnits.x * OrthographicRenderingSystem.MPP * 0.38f -
				boardComponent.jelly.getWidth() * 0.5f,
				boardComponent.scoreBoardPosition.y -
				boardComponent.jelly.getHeight() * 0.48f);

		boardComponent.multiplierFontPosition.set(
				boardComponent.jelly.getX() -
				boardComponent.regionSize.x * 0.3f * OrthographicRenderingSystem.MPP,
				boardComponent.scoreBoardPosition.y +
				boardComponent.scoreBoardSizeScreenUnits.y * 0.28f * OrthographicRenderingSystem.MPP);

		// The divider's bottom lines up with the panel's bottom edge, just left of the lives text.
		boardComponent.divider.setPosition(
				boardComponent.multiplierFontPosition.x -
				boardComponent.regionSize.x * OrthographicRenderingSystem.MPP * 0.1f,
				boardComponent.position.y -
				boardComponent.scoreBoardSizeScreenUnits.y * OrthographicRenderingSystem.MPP * 0.5f);

		boardComponent.pointsFontPosition.set(
				boardComponent.scoreBoardPosition.x +
				boardComponent.regionSize.x * OrthographicRenderingSystem.MPP * 0.06f -
				boardComponent.scoreBoardSizeScreenUnits.x * 0.5f * OrthographicRenderingSystem.MPP,
				boardComponent.position.y +
				boardComponent.scoreBoardSizeScreenUnits.y * 0.27f * OrthographicRenderingSystem.MPP);

		// Bottom-left corner of the panel, because render draws the nine-patch from this corner
		// with the panel size scaled by MPP.
		boardComponent.ninePatchPosition.set(
				boardComponent.scoreBoardPosition.x -
				boardComponent.scoreBoardSizeScreenUnits.x * 0.5f * OrthographicRenderingSystem.MPP,
				boardComponent.scoreBoardPosition.y -
				boardComponent.scoreBoardSizeScreenUnits.y * 0.5f * OrthographicRenderingSystem.MPP);
	}

	public HudBoardRenderer() {
		baseAlpha = currentAlpha = 1;
		tintColor = new Color();
		tempColor = new Color();
		pointsColor = new Color();

		timerText = new StringBuilder();
		followersText = new StringBuilder();
		pointsText = new StringBuilder();

		// Seconds per half-blink, so one fade-out and fade-in takes 0.39 s.
		blinkPeriod = 0.195f;
		blinkDirection = -1;

		lastScoreStep = 0;
		lastTimerSeconds = -1;
		lastFollowers = -1;
		lastPoints = -1;
	}

	/**
	 * Runs only when the score crosses into a new 1000-point bucket: score 2500 gives ceil 3, and
	 * the check fires again at 3001. It measures the gap between the right edge of the points
	 * layout from the last update and the divider. If that gap is under 7.5% of regionSize.x in
	 * world units, the panel grows by 15% of regionSize.x and every position is recomputed. Score
	 * 0 gives step 0, which equals the initial lastScoreStep, so nothing is checked at the start.
	 */
	private void growCrampedScoreBoard(HudBoardComponent c) {
		int nextStep = MathUtils.ceil(GameProgress.score / 1000.0f);
		if (nextStep != lastScoreStep) {
			float pointsTextRightX =
					c.pointsFontPosition.x + c.pointsGlyphLayout.width;
			if (c.divider.getX() -
					pointsTextRightX < OrthographicRenderingSystem.MPP * c.regionSize.x * 0.075f) {
				c.scoreBoardSizeScreenUnits.x += c.regionSize.x * 0.15f;
				layoutBoard(c);
			}
		}
		lastScoreStep = nextStep;
	}

	public boolean getAnimating() {
		return animating;
	}

	public void setAnimating(boolean animating) {
		this.animating = animating;
	}

	public void render(com.badlogic.gdx.graphics.g2d.Batch batch, OrthographicCamera camera,
			HudBoardComponent c) {
		// The alpha must be known before updateFade applies it.
		updateAlphaFromCamera(camera);

		// Growth runs before updateTexts because the points text is centred up to the divider's
		// current x.
		growCrampedScoreBoard(c);

		if (layoutDirty) {
			pulseJelly(c.jelly);
		}

		// Saved before updateFade can replace the batch colour, and restored below only when
		// updateFade reports that it changed the colour.
		tintColor.set(batch.getColor());
		boolean needTextUpdate = updateFade(batch, c);

		updateTexts(c, needTextUpdate);

		c.timerBg.draw(batch);
		c.timerFont.draw(batch, c.timerGlyphLayout,
				c.timerFontPosition.x,
				c.timerFontPosition.y);

		c.ninePatch.draw(batch,
				c.ninePatchPosition.x,
				c.ninePatchPosition.y,
				0, 0,
				c.scoreBoardSizeScreenUnits.x,
				c.scoreBoardSizeScreenUnits.y, OrthographicRenderingSystem.MPP,
				OrthographicRenderingSystem.MPP, 0);

		c.pointsFont.draw(batch,
				c.pointsGlyphLayout,
				c.pointsFontPosition.x,
				c.pointsFontPosition.y);

		c.divider.draw(batch);
		c.pointsFont.draw(batch,
				c.followersGlyphLayout,
				c.multiplierFontPosition.x,
				c.multiplierFontPosition.y);

		c.jelly.draw(batch);

		if (needTextUpdate)
			batch.setColor(tintColor);

		layoutDirty = false;
	}

	/**
	 * Returns true whenever the batch colour was replaced or the element alphas were changed. The
	 * caller then rebuilds every text layout, because the layouts take their colour from the
	 * points font. The font's alpha marks what alpha the whole group was last set to, so the
	 * sprites are only touched when it differs.
	 */
	private boolean updateFade(com.badlogic.gdx.graphics.g2d.Batch batch, HudBoardComponent c) {
		currentAlpha = baseAlpha;
		if (animating) {
			blinkTimer = MathUtils.clamp(blinkTimer +
					com.badlogic.gdx.Gdx.graphics.getDeltaTime(), 0, blinkPeriod);
			if (blinkDirection == 1)
				currentAlpha = com.badlogic.gdx.math.Interpolation.smoother.apply(0,
						baseAlpha,
						blinkTimer / blinkPeriod);
			else
				currentAlpha = com.badlogic.gdx.math.Interpolation.smoother.apply(baseAlpha,
						0,
						blinkTimer / blinkPeriod);
			// At the end of each half-blink the direction flips, so the fade alternates out and
			// in.
			if (blinkTimer >= blinkPeriod) {
				blinkTimer = 0;
				blinkDirection = -blinkDirection;
			}
		}

		if (currentAlpha < 1) {
			tempColor.set(tintColor);
			tempColor.a = currentAlpha;
			batch.setColor(tempColor);
			pointsColor.set(c.pointsFont.getColor());
			if (pointsColor.a != currentAlpha) {
				pointsColor.a = currentAlpha;
				c.pointsFont.setColor(pointsColor);
				c.divider.setAlpha(currentAlpha);
				c.timerBg.setAlpha(currentAlpha);
				c.jelly.setAlpha(currentAlpha);
			}

			return true;
		}
		// The alpha is back to 1 but the elements are still faded: restore them to opaque.
		// Returning true once more makes the texts re-lay with the opaque colour; after that this
		// branch no longer matches and false is returned.
		if (c.pointsFont.getColor().a < 1) {
			batch.setColor(tintColor);
			pointsColor.set(c.pointsFont.getColor());
			if (pointsColor.a < 1) {
				pointsColor.a = 1f;
				c.pointsFont.setColor(pointsColor);
				c.divider.setAlpha(1f);
				c.timerBg.setAlpha(1f);
				c.jelly.setAlpha(1f);
			}
			return true;
		}

		return false;
	}

	private void updateAlphaFromCamera(OrthographicCamera camera) {
		float logicCamH = camera.viewportHeight;
		float desertLastFewMetersY = OrthographicRenderingSystem.virtual.y;
		float planetBottomLastPxY = desertLastFewMetersY * 1.1f;
		float currentScreenBottomY = camera.position.y - logicCamH * 0.5f;

		// Fraction of the climb: the screen bottom y over (1.1 × virtual.y − half of
		// camera.viewportHeight). With virtual.y 8 and camera.viewportHeight 8 the divisor is 4.8,
		// so a bottom at 2.4 gives 0.5.
		float logicBottomJourney = currentScreenBottomY /
				(planetBottomLastPxY - logicCamH * 0.5f);

		// Clamping to 0–0.6 keeps baseAlpha between 0.4 and 1, and a bottom below y 0 leaves it at
		// 1; the 0.5 above gives 0.5.
		baseAlpha = 1 - MathUtils.clamp(logicBottomJourney, 0, 0.6f);
	}

	/**
	 * Each text is rebuilt only when its source value changed, or for all three when layoutText is
	 * set after a colour change.
	 */
	private void updateTexts(HudBoardComponent c, boolean layoutText) {
		if (lastPoints != GameProgress.score || layoutText) {
			pointsText.setLength(0);
			pointsText.append(GameProgress.score);
			// Centred in the width from just right of the points x to the divider, with no
			// wrapping.
			c.pointsGlyphLayout.setText(c.pointsFont, pointsText,
					c.pointsFont.getColor(),
					(c.divider.getX() - (c.pointsFontPosition.x + 0.01f)),
					Align.center, false);
			lastPoints = GameProgress.score;
		}

		if (lastFollowers != GameProgress.lives || layoutText) {
			followersText.setLength(0);
			followersText.append('x');
			// Shows one more than lives, so 2 lives reads "x3".
			followersText.append(GameProgress.lives + 1);
			c.followersGlyphLayout.setText(c.pointsFont, followersText);
			lastFollowers = GameProgress.lives;
		}

		// Change is detected by secondsLeft, while the text is built from minutes and seconds.
		// Each part is padded to two digits: 0 gives "00" and skips the number, 5 gives "05" and
		// 12 gives "12", so 1 minute 5 seconds reads "01:05".
		if (lastTimerSeconds != GameplayTimerSystem.secondsLeft || layoutText) {
			timerText.setLength(0);
			if (GameplayTimerSystem.minutes < 10)
				timerText.append('0');
			if (GameplayTimerSystem.minutes < 1)
				timerText.append('0');
			if (GameplayTimerSystem.minutes > 0)
				timerText.append(GameplayTimerSystem.minutes);
			timerText.append(':');
			if (GameplayTimerSystem.seconds < 10)
				timerText.append('0');
			if (GameplayTimerSystem.seconds < 1)
				timerText.append('0');
			if (GameplayTimerSystem.seconds > 0)
				timerText.append(GameplayTimerSystem.seconds);
			// The timer uses the points font colour, so it fades with the rest of the board.
			c.timerGlyphLayout.setText(c.timerFont, timerText,
					c.pointsFont.getColor(), c.timerBg.getWidth(),
					Align.center, false);
			lastTimerSeconds = GameplayTimerSystem.secondsLeft;
		}
	}
	
	/**
	 * Runs on the next frame through postRunnable. Centring the origin makes the scale grow from
	 * the jelly's middle. The sequence has four 0.3 s tweens to 1.4, 1, 1.4, 1, so the pulse lasts
	 * 1.2 s.
	 */
	private void pulseJelly(final com.badlogic.gdx.graphics.g2d.Sprite jelly) {
		com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				if (jellyTimeline != null)
					jellyTimeline.kill();

				jelly.setOriginCenter();
				jellyTimeline = Timeline.createSequence()
						.beginSequence()
						.push(Tween.to(jelly, 6, 0.3f).target(
								1.4f).ease(TweenEquations.easeInOutBounce))
						.push(Tween.to(jelly, 6, 0.3f).target(
								1f).ease(TweenEquations.easeInOutBounce))
						.push(Tween.to(jelly, 6, 0.3f).target(
								1.4f).ease(TweenEquations.easeInOutBounce))
						.push(Tween.to(jelly, 6, 0.3f).target(
								1f).ease(TweenEquations.easeInOutBounce))
						.end().build().start(TweenManagerHolder.tweenManager);

			}
		});

	}
}
