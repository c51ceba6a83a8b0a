/*
 * Owns the grid of balls in shared static arrays: all balls, the collidables a shot can hit, and
 * balls marked removed. Neighbor lists hold indices into balls, so ConnectedBalls and removeBall
 * work on positions in that array. Construction measures cells from the ball texture and
 * precomputes the x slots for rows with and without the half-column offset. Rows are added at the
 * top and shifted down, and placed balls are snapped onto those slots. Every change ends in
 * recalculateWorld, which refreshes the lowest y, the collidables and their order.
 */
package com.meldelin.boomki.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.models.SweetBall;

import java.util.Comparator;
import java.util.HashMap;

import unnamed.BoomkiScaleUtils;
import unnamed.ScreenSize;

public class BallsProvider {

	public static String TAG = "BallsProvider";

	/**
	 * Cell metrics in screen units, fixed once the constructor has run.
	 */
	private float topBoundary, columnWidth, ballHeight, rowHeight;

	/**
	 * Shared statically and overwritten by each constructed provider.
	 */
	public static int rowSize = 10;

	public static Array<SweetBall> balls;
	public static Array<SweetBall> collidables;
	public static Array<SweetBall> removedBalls;

	private static boolean recalculating = false;

	/**
	 * Half-width in pixels of the window in which an x counts as sitting on a slot.
	 */
	private int snapTolerance;
	private Array<Integer> evenRowSlots;
	private Array<Integer> oddRowSlots;

	/**
	 * Tells whether the next alternating row gets the half-column offset.
	 */
	private boolean shifted = false;

	/**
	 * Smallest ball y; the drop limit is derived from it.
	 */
	private float lowestY = 0;

	public class Placeholder {
		public Placeholder() {
			new HashMap<>();
		}
	}

	public BallsProvider() {

		TextureRegion ballRegion = Assets.textureAtlas1.findRegion("game-orange-ball");
		topBoundary = BoomkiScaleUtils.scaleHeight(1f);
		// Cells are 2% wider than a ball, leaving a small gap between columns.
		columnWidth = ballRegion.getRegionWidth() * Assets.getScaleFactor() + ballRegion.getRegionWidth() * 0.02f * Assets.getScaleFactor();
		ballHeight = ballRegion.getRegionHeight() * Assets.getScaleFactor();
		// Rows overlap at 0.9 of a ball's height so offset rows nest.
		rowHeight = ballHeight * 0.9f;
		snapTolerance = MathUtils.ceil(rowHeight * 0.4f);

		float scrWid = ScreenSize.getScreenWidth();
		// Example: a 480-wide screen with 51-wide columns gives floor(9.41) - 1 = 8.
		rowSize = MathUtils.floor(scrWid / columnWidth) - 1;
		Gdx.app.log(TAG, "Row size:" + rowSize);

		balls = new Array<SweetBall>();
		collidables = new Array<SweetBall>();
		removedBalls = new Array<SweetBall>();

		new Placeholder();

		evenRowSlots = new Array<Integer>();
		oddRowSlots = new Array<Integer>();

		float rightBoundary = BoomkiScaleUtils.scaleWidth(1f);

		// Slot x positions of rows without and with the half-column offset.
		for (int k = 0; k <= rowSize; k++) {
			// A slot is kept only while a whole column still fits before the right boundary; with
			// columnWidth 50 and boundary 480 this gives even slots 0, 50, ..., 400.
			if (columnWidth * k + columnWidth >= rightBoundary) {
				break;
			}
			evenRowSlots.add(MathUtils.round(columnWidth * k));
		}

		for (int k = 0; k <= rowSize; k++) {
			if (columnWidth * k + columnWidth * 0.5f + columnWidth >= rightBoundary) {
				break;
			}
			// Odd slots sit half a column further right, so the same example gives 25, 75, ...,
			// 425.
			oddRowSlots.add(MathUtils.round(columnWidth * k + columnWidth * 0.5f));
		}
	}

	public static boolean isConnectedToCeiling(SweetBall ball) {

		float ceilingYMax = BoomkiScaleUtils.scaleHeight(1f);
		// Y grows upward, so any ball at or above this height counts as touching the ceiling.
		float ceilingY = ceilingYMax - ball.getSprite().getHeight() - 5f;

		// A ball already at the ceiling returns without traversing its group.
		if (ball.getPosition().y >= ceilingY) return true;

		ConnectedBalls connectedBalls = new ConnectedBalls(ball);
		Array<Integer> connected = connectedBalls.getConnected();

		int size = connected.size;

		SweetBall ball_;
		for (int k = 0; k < size; k++) {
			ball_ = getBall(connected.get(k));
			// Any ball of the connected group near the ceiling holds up the whole group.
			if (ball_.getPosition().y >= ceilingY) return true;
		}

		return false;
	}

	public static void removeBall(SweetBall ball) {

		// The array index is needed because neighbor lists store indices, not balls.
		int index = balls.indexOf(ball, false);

		if (index == -1) return;

		Array<Integer> neighbors = ball.getNeighborList();
		for (int k = 0; k < neighbors.size; k++) {
			int idx = ball.getNeighborList().get(k);
			// Stored indices past the end of the array are skipped.
			if (idx < balls.size) {
				getBall(idx).getNeighborList().removeValue(index, false);
			}
		}

		// Removal shifts the index of every later ball down by one.
		balls.removeValue(ball, true);
	}

	private void sortCollidables() {
		// Ascending sprite y puts the lowest balls first.
		collidables.sort(new Comparator<SweetBall>() {
			@Override
			public int compare(SweetBall ball1, SweetBall ball2) {
				float b1y = ball1.getSprite().getY();
				float b2y = ball2.getSprite().getY();
				if (b1y > b2y) return 1;
				if (b1y < b2y) return -1;
				return 0;
			}
		});
	}

	/**
	 * Moves inactive balls that are no longer connected to the ceiling to the removed balls.
	 */
	public static void collectHangingBalls() {

		Gdx.app.log("BallsProviderStatic", "garbageCollectHangingBalls");
		SweetBall ball;

		for (int k = 0; k < balls.size; k++) {

			ball = getBall(k);
			// Only inactive balls are tested; hanging balls leave collidables but stay in balls.
			if (!ball.isActive() && !isConnectedToCeiling(ball)) {
				Gdx.app.log("GarbageCollectStatic", "usuwam pilke "+ball.getCode());
				ball.updateQuadrant();
				removedBalls.add(ball);
				collidables.removeValue(ball, true);
			}

		}

	}

	public static Array<SweetBall> getBalls() {
		return balls;
	}

	public static boolean isRecalculating() {
		return recalculating;
	}

	public void addAlternatingRow() {
		// The padding toggles on each call, so consecutive rows alternate between the two slot
		// sets.
		float paddingLeft = shifted ? columnWidth * 0.5f : 0f;
		addRowAt(topBoundary, paddingLeft);
		shifted = !shifted;
	}

	public void addStartingRows() {

		// Two rows sit below the top edge: an unpadded one and a padded one a row height lower.
		float ce = BoomkiScaleUtils.scaleHeight(1f) - ballHeight;
		addRowAt(ce, 0f);
		addRowAt(ce - rowHeight, columnWidth * 0.5f);

		// Set so the next alternating row is padded, matching the second starting row.
		shifted = true;

	}

	public void removeFromGarbage(SweetBall ball) {
		removedBalls.removeValue(ball, true);
	}

	public float getLowestY() {
		return lowestY;
	}

	public void moveRowsDown() {

		int size = balls.size;
		for (int i = 0; i < size; i++) {
			// Balls already on the grid move one row height; a fresh row at the top boundary moves
			// a full ball height, landing where the first starting row sits.
			if (getBall(i).getPosition().y < topBoundary) {
				getBall(i).move(0, -rowHeight);
			} else {
				getBall(i).move(0, -ballHeight);
			}
		}

		for (SweetBall ball: balls) {
			ball.syncSprite();
		}

		recalculateWorld();
	}

	public void updateLowestY() {
		int size = balls.size;
		// The search starts at the top, so an empty grid leaves lowestY at the top edge.
		float y = BoomkiScaleUtils.scaleHeight(1f), lower = y;

		for (int k = 0; k < size; k++) {
			y = getBall(k).getPosition().y;
			if (y < lower) lower = y;
		}

		lowestY = lower;
	}

	public void recalculateWorld() {
		log("RecalculateWorld");

		// The flag stays true for the whole refresh so other code can skip using half-built
		// collidables.
		recalculating = true;
		updateLowestY();
		refreshCollisionsAndNeighbors();
		sortCollidables();
		recalculating = false;
	}

	/**
	 * Rebuilds the list of balls a shot can collide with, judged by their neighbor count.
	 * Balls without neighbors below the top rows are marked as removed.
	 */
	public void refreshCollisionsAndNeighbors() {
		log("BallsProvider::refreshBallsCollisionPosiibillityAndNeighbors");

		float floorY = BoomkiScaleUtils.scaleHeight(1f);
		int neighborsNumber;
		boolean isAtGround;
		SweetBall ball;

		// The collidables array is replaced, so anything holding the old reference sees it
		// emptied.
		if (collidables != null) collidables.clear();

		collidables = new Array<SweetBall>();

		for (int k = 0; k < balls.size; k++ ) {
			ball = getBall(k);
			neighborsNumber = ball.getNeighbors(true).size;
			// Despite its name, floorY is the top edge: a ball counts here when within 1.3 ball
			// heights of the top.
			isAtGround = ball.position.y >= floorY - ballHeight * 1.3f;
			// The lock is reset so only balls added to collidables this pass end up locked.
			ball.setLocked(false);

			if (!isAtGround) {
				// Below the top rows, balls with 1 to 5 neighbors are exposed, a fully surrounded
				// one is not hit, and one with none is marked removed.
				if (neighborsNumber < 6 && neighborsNumber > 0) {
					ball.setLocked(true);
					collidables.add(ball);
				} else if (neighborsNumber == 0) {
					ball.updateQuadrant();
					removedBalls.add(ball);
				}
			} else {
				// Top-row balls lose their upper neighbors, so fewer than 4 already means exposed.
				if (neighborsNumber < 4) {
					ball.setLocked(true);
					collidables.add(ball);
				}
			}
		}
	}

	public float getBallHeight() {
		return ballHeight;
	}

	public void addRowAt(float y, float padding) {

		float rightBoundary = BoomkiScaleUtils.scaleWidth(1f);

		for (int k = 0; k <= rowSize; k++) {
			// Columns are added while a whole cell fits before the right boundary, starting at the
			// padding.
			if (columnWidth * k + padding + columnWidth >= rightBoundary) {
				break;
			}
			addBall(new SweetBall(SweetBall.Color.RANDOM, columnWidth * k + padding, y, false));
		}
	}

	public static SweetBall getBall(int index) {
		return balls.get(index);
	}

	public float getColumnWidth() {
		return columnWidth;
	}

	public float getDropLimitY() {
		// A flying ball at or above this height can attach, since it is 1.5 ball heights below the
		// lowest ball.
		return lowestY - ballHeight * 1.5f;
	}

	public void placeAtTop(SweetBall ball) {

		float ce = BoomkiScaleUtils.scaleHeight(1f) - ballHeight;

		boolean isShifted = shifted;

		// The ball is moved to the top row height, keeping its x until it is snapped.
		ball.setPosition(new Vector2(ball.getPosition().x, ce));
		// The current shift decides the slot set: true picks the unpadded slots, false the padded
		// ones.
		snapToGrid(ball, isShifted);
		ball.syncSprite();

		addBall(ball);
		recalculateWorld();
	}

	public void addBall(SweetBall ball) {
		balls.add(ball);
	}

	private static final void log(final String content) {
	}

	public void placeBall(SweetBall ball, SweetBall otherBall, boolean snap) {

		float newline_y = 0;

		// Both y values are rounded before the row comparison below.
		float y = otherBall.getPosition().y;
		newline_y = MathUtils.round(ball.getPosition().y);

		if (true == snap) {

			// Re-evaluation of slot groups
			boolean isShifted = isNearEvenSlot(MathUtils.round(otherBall.getPosition().x));

			// Positive means the ball lies below the ball it hit.
			float distancey = y - ball.getPosition().y;

			// More than half a ball's height apart puts the ball in the row below or above; with
			// ballHeight 60 and rowHeight 54, a ball 40 under a ball at 500 goes to 446.
			if (distancey > ballHeight * 0.5f) {
				ball.position.y = y - rowHeight;
			} else if (distancey < -ballHeight * 0.5f) {
				ball.position.y = y + rowHeight;
			} else if ((otherBall.position.x < ball.position.x // left way collision
					&& otherBall.position.x + columnWidth * 2f > BoomkiScaleUtils.scaleWidth(1f)
				)
				|| (otherBall.position.x > ball.position.x // right way collision
					&& otherBall.position.x - columnWidth < 0f
					)) {
				// Near a side wall there is no slot beside the hit ball in that direction, so the
				// ball moves to an adjacent row instead.
				if (distancey >= 0) {
					ball.position.y = otherBall.position.y - rowHeight;
				} else {
					ball.position.y = otherBall.position.y + rowHeight;
				}
			} else {
				// A level hit keeps the ball in the same row as the hit ball.
				ball.position.y = otherBall.position.y;
			}

			Gdx.app.log("distancey:", distancey + ", ballheight*0.5: " + ballHeight * 0.5f);

			int otherY = MathUtils.round(otherBall.getPosition().y);
			newline_y = MathUtils.round(ball.getPosition().y);

			// The same row keeps the hit ball's slot set, otherwise the other set is used because
			// adjacent rows alternate; a hit ball at 500 and a new row at 446 gives 500 > 476, so
			// the set flips.
			snapToGrid(ball, !(otherY > newline_y + ballHeight * 0.5f) && otherY >= newline_y ? isShifted : !isShifted);
		}

		ball.syncSprite();
		addBall(ball);

		log("placed ball index: " + (balls.size - 1));

		// Without snapping, newline_y is the ball's original rounded y.
		if (newline_y < lowestY) lowestY = newline_y;

		recalculateWorld();
	}

	public void placeBallNextTo(SweetBall ball, SweetBall otherBall) {
		placeBall(ball, otherBall, true);
	}

	/**
	 * Metoda 	wyliczająca optymalną pozycję x dla kulki zapikowanej na snap
	 * 		  	na ekranie oraz przypisująca tą wartość do kulki.
	 @param ball
	 * 		Przykładowa kula do snapowania w stronę docelowej.
	 */
	private void snapToGrid(SweetBall ball, boolean isShifted) {

		Array<Integer> dest;

		if (true == isShifted) {
			dest = evenRowSlots;
		} else {
			dest = oddRowSlots;
		}

		// The x is rounded because slots are whole pixels.
		int value = MathUtils.round( ball.getPosition().x );
		// Requires at least one slot in the chosen set.
		int closest = dest.get(0);
		int size = dest.size;

		for (int k = 0; k < size; k++) {
			// A strict comparison keeps the earlier slot on a tie; x 72 with slots 0, 50, 100
			// picks 50.
			if ( Math.abs(value - dest.get(k)) < Math.abs( value - closest )) {
				closest = dest.get(k);
			}
		}

		log( "snap to grid: " + oddRowSlots.toString()
			+ ", placed ball closest x: " + (float) closest);

		ball.setPosition(new Vector2(closest, ball.getPosition().y));

	}

	private boolean isNearEvenSlot(int value) {
		boolean isShifted = false;
		for (int nearestSlot : evenRowSlots) {
			// Every slot is checked; a match anywhere makes the result true.
			if (isWithinSnap(value, nearestSlot)) {
				isShifted = true;
			}
		}
		return isShifted;
	}

	private boolean isWithinSnap(int value, int slot) {
		// The window is half-open: with tolerance 22 and slot 50, x 28 matches and x 72 does not.
		if (value >= slot - snapTolerance && value < slot + snapTolerance) return true;
		else return false;
	}

}
