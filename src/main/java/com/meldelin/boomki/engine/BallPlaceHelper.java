/*
 * Attaches a ball in flight to the grid and settles what follows. findPlaceType decides whether
 * the ball sticks to the ceiling, sticks next to a hit ball, or keeps flying. placeBall hands the
 * ball to placeNormal or placeOnCeiling, which insert a clone through the controller's ball world
 * and ask BoomRange for a same-color group. They then shoot that group or briefly block input, and
 * placeBall plays a sound chosen by the ball's color. A chameleon's match check is deferred to a
 * callback that runs after its color animation, and the static flags placing and resolving tell
 * other code that either step is still in progress.
 */
package com.meldelin.boomki.engine;

import com.badlogic.gdx.Gdx;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.models.SweetBall;
import com.meldelin.boomki.states.GameStateController;
import com.meldelin.boomki.states.GameStateRenderer;

public class BallPlaceHelper {

	/**
	 * True only while placeBall runs, from after the null check until the sound has been chosen.
	 */
	public static boolean placing = false;
	/**
	 * Set when a chameleon's color change begins and cleared inside its callback, so it can stay
	 * true across frames.
	 */
	public static boolean resolving = false;

	/**
	 * A ball that left the top of the screen sticks to the ceiling, a running ball
	 * that reached the drop limit sticks next to the ball it hit.
	 */
	public static PlaceType findPlaceType(final GameStateRenderer renderer,
			final GameStateController controller) {
		// The ceiling check wins even if the ball is also below the drop limit.
		if (renderer.placingBall.isOutTop()) {
			// Example: with lowestY 400 and ballHeight 60 the drop limit is 310, so a running ball
			// at y 320 gets NORMAL_PLACE.
			return PlaceType.CEIL_PLACE;
		} else if (renderer.placingBall.isRunning() && renderer.placingBall.getPosition().y >= controller.ballWorld.getDropLimitY()) {
			return PlaceType.NORMAL_PLACE;
		}
		return PlaceType.NO_PLACE;
	}

	public static enum PlaceType {
		NO_PLACE,
		NORMAL_PLACE,
		CEIL_PLACE;
	}

	/**
	 *
	 * @param placed
	 *            Kulka umieszczona.
	 * @param ball
	 *            Kulka na której lądrje umieszczona kulka.
	 */
	@SuppressWarnings("incomplete-switch")
	public static void placeBall(PlaceType placeType, final SweetBall placed, final SweetBall ball, final GameStateRenderer renderer, final GameStateController controller) {

		// A null ball is ignored and leaves placing unchanged.
		if (placed == null) {
			return;
		}

		placing = true;

		// These are set on the passed ball before placeNormal or placeOnCeiling clone it.
		placed.setActive(false);
		placed.setAngle(0);
		boolean hasBrokenACombo = false;
		if (placeType == BallPlaceHelper.PlaceType.NORMAL_PLACE) {
			hasBrokenACombo = placeNormal(placed, ball, renderer, controller);
		} else if (placeType == BallPlaceHelper.PlaceType.CEIL_PLACE) {
			hasBrokenACombo = placeOnCeiling(placed, renderer, controller);
		}

		SweetBall.Color color = placed.getColor();
		// The sound is chosen from the passed ball, not the inserted clone; NO_PLACE still reaches
		// this switch and plays a sound.
		switch (color) {
		case BOMB:
			Assets.SoundAssets.bombSound.play();
			break;

		case X_CROSSFIRE:
		case Y_CROSSFIRE:
			Assets.SoundAssets.muss2Sound.play(0.8f);
			break;

		case CAMELEON:
			// The chameleon sound loops rather than playing once.
			Assets.SoundAssets.cameleonEffectSound.loop();
			break;

		default:
			// Plain colors give the snap sound, or the popping sound when a group was broken.
			if (!hasBrokenACombo) {
				Assets.SoundAssets.ballSnapSound.play();
			} else {
				Assets.SoundAssets.pekanieSound.play();
			}
		}
		placing = false;
	}

	/**
	 * A chameleon takes the color of the hit ball, of one of its neighbors
	 * or a rolled one, and checks for a match once its animation ends.
	 */
	private static void resolveMatch(final SweetBall placed, final SweetBall ball,
			final GameStateRenderer renderer, final GameStateController controller) {

		resolving = true;

		// With no hit ball (ceiling placement) the first neighbor in the list becomes the target;
		// a ball without neighbors rolls a color and keeps a null target.
		SweetBall target = ball;
		SweetBall.Color nextColor = null;
		if (ball == null) {
			if (placed.getNeighborList().size == 0) {
				nextColor = placed.rollColor(false);
			} else {
				target = BallsProvider.getBall(placed.getNeighborList().peek());
				nextColor = target.getColor();
			}
		} else {
			nextColor = ball.getColor();
		}

		// The color is only queued here; the callback below runs once the renderer finishes the
		// chameleon's change.
		placed.setNextColor(nextColor);

		final SweetBall finalTarget = target;
		placed.setCallback(new BoomRunnable() {
			@Override
			public void run() {
				// The match is judged after the new color applies, which is why it cannot be
				// checked right away.
				if (BoomRange.hasEnoughSameColor(placed, finalTarget, controller.ballWorld)) {
					Assets.SoundAssets.pekanieSound.play();
					controller.shoot(finalTarget);
				} else {
					Assets.SoundAssets.ballSnapSound.play();
					controller.blockInputBriefly();
				}
				resolving = false;
			}
		});
		// Handing the ball to the renderer starts its animation, which later triggers the
		// callback.
		renderer.chameleonBall = placed;
	}

	/**
	 *
	 * @param placed_
	 *            Kulka umieszczona.
	 * @param ball
	 *            Kulka na której lądrje umieszczona kulka.
	 */
	private static boolean placeNormal(final SweetBall placed_, final SweetBall ball,
			final GameStateRenderer renderer,	final GameStateController controller) {

		// The clone is what enters the ball world; the caller's instance stays outside it.
		SweetBall placed = placed_.clone();
		boolean isResolving = false;
		// For a chameleon the input block below is skipped, because the deferred callback does it.
		if (true == placed.isCameleon()) {
			isResolving = true;
			resolveMatch(placed, ball, renderer, controller);
		}

		// Placement also rebuilds neighbors and collidables, so the neighbor lists logged below
		// are current.
		controller.ballWorld.placeBallNextTo(placed, ball);
		renderer.placingBall = null;

		Gdx.app.log(
				"sasiedztwo kolidujacej kulki",
				ball.getNeighborList().toString()
				);

		Gdx.app.log(
				"sasiedztwo umieszczonej kulki",
				placed.getNeighborList().toString()
				);

		Gdx.app.log("kolor umieszczanej kulki", placed.getColorName());

		placed.updateStateFromColor();

		boolean hasBrokenACombo = false;

		// A match shoots starting from the hit ball, not the placed one.
		if (BoomRange.hasEnoughSameColor(placed, ball, controller.ballWorld)) {
			hasBrokenACombo = true;
			controller.shoot(ball);

		} else {
			if (!isResolving) controller.blockInputBriefly();
		}

		return hasBrokenACombo;
	}

	/**
	 *
	 * @param placed_
	 *            Kulka umieszczona.
	 */
	private static boolean placeOnCeiling(final SweetBall placed_, final GameStateRenderer renderer,
			final GameStateController controller) {

		// The chameleon check reads the original ball; the clone is the one placed.
		SweetBall placed = placed_.clone();
		boolean isResolving = false;

		if (true == placed_.isCameleon()) {
			isResolving = true;
		}

		controller.ballWorld.placeAtTop(placed);
		renderer.placingBall = null;
		// Runs after placeAtTop because with no hit ball resolveMatch reads the neighbor list the
		// placement builds.
		if (isResolving) resolveMatch(placed, null, renderer, controller);

		boolean hasBrokenACombo = false;
		placed.updateStateFromColor();

		boolean tripleWook = false;
		int size = placed.getNeighborList().size;
		// Each neighbor is tried in list order; the first that forms a group is shot and the loop
		// stops.
		for (int i = 0; i < size; i++) {
			SweetBall ball = BallsProvider.getBall(placed.getNeighborList().get(i));
			if (BoomRange.hasEnoughSameColor(placed, ball, controller.ballWorld)) {
				controller.shoot(ball);
				tripleWook = true;
				hasBrokenACombo = true;
				break;
			}
		}

		// A special ball without a match explodes on its own.
		if (false == tripleWook && placed.isSpecial() && !placed.isCameleon()) {
			// X crossfire gets a full BoomRange; every other non-chameleon special gets an
			// InstantBoomRange centered on itself.
			if (!placed.isXCrossfire()) {
				controller.onShotEnded(new InstantBoomRange(placed, placed, controller.ballWorld));
			} else {
				controller.onShotEnded(new BoomRange(placed, placed, controller.ballWorld));
			}
			// The boom must be triggered after onShotEnded so getShot returns the range just set.
			controller.getShot().triggerBoom().setEndListener(new AnimationCallback() {
				@Override
				public void onComplete() {
					// The exact class is compared, so only a plain BoomRange adds score; the world
					// is rebuilt either way.
					if (controller.getShot().getClass().equals(BoomRange.class)) {
						controller.addScore(controller.getShot().calculateScore());
					}
					controller.ballWorld.recalculateWorld();
				}
			});
		} else {
			if (!isResolving) controller.blockInputBriefly();
		}

		return hasBrokenACombo;
	}

}
