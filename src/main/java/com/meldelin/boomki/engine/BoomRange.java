/*
 * Decides which balls blow up after a shot lands, animates them away and scores the result.
 * triggerBoom() fills boomingBalls with the shot ball, a same-coloured target and the balls chosen
 * by the shot ball's state (bomb ring, horizontal or vertical crossfire, or same-colour group),
 * then adds neighbours that lose the ceiling. setEndListener() must come after that, because it
 * calls startBoom(), which sets only the balls already listed to BOOM_STATE and records boomCount.
 * Each frame update() advances those balls, removes dead ones from BallsProvider and, once the
 * list is empty, calls the listener and finish(). The static hasEnoughSameColor() is a separate
 * check on whether a hit should boom at all.
 */
package com.meldelin.boomki.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.meldelin.boomki.BoomkiConfig;
import com.meldelin.boomki.models.Ball;
import com.meldelin.boomki.models.LaserBeam;
import com.meldelin.boomki.models.SweetBall;
import com.meldelin.boomki.states.GameStateController;

import unnamed.BoomkiScaleUtils;

public class BoomRange {

    /**
     * Snapshot of the list size taken in startBoom(); calculateScore() reads it because
     * boomingBalls shrinks as balls die.
     */
    protected int boomCount = 0;
    /**
     * Set by finish() so collectHangingBalls() runs at most once, even though update() keeps
     * reaching the empty-list branch.
     */
    protected boolean finished = false;
    protected Array<SweetBall> boomingBalls;
    /**
     * Indices into BallsProvider.getBalls(), appended by the marking handlers with no duplicate
     * check.
     */
    protected Array<Integer> ballIds;

    protected SweetBall shotBall;
    private SweetBall targetBall;
    /**
     * Used here for the ball height in the ceiling test; ball lookups mostly go through
     * BallsProvider's static methods instead.
     */
    protected BallsProvider grid;
    protected GameStateController controller;
    protected AnimationCallback endListener;


    /**
     * With no controller, the crossfire handlers create no laser beam.
     */
    public BoomRange(SweetBall shotBall, SweetBall targetBall, BallsProvider grid) {
        this(shotBall, targetBall, grid, null);
    }

    public BoomRange(SweetBall shotBall, SweetBall targetBall, BallsProvider grid, GameStateController controller) {
        boomingBalls = new Array<SweetBall>();
        ballIds = new Array<Integer>();
        this.shotBall = shotBall;
        this.targetBall = targetBall;
        this.grid = grid;

        grid.getBallHeight();
        grid.getColumnWidth();
        this.controller = controller;

    }

    /**
     * Stores the callback and starts the animation at once, so call it only after triggerBoom()
     * has filled boomingBalls.
     */
    public void setEndListener(AnimationCallback endRunnable) {
        this.endListener = endRunnable;
        startBoom();
    }

    /**
     * Specials (bomb, either crossfire) always qualify and chameleons never do; ball2 is only
     * tested for null. Otherwise it counts same-colour balls one and two steps out through
     * neighbour lists, skipping ids already in checkedBalls, and needs at least 3. E.g. a red ball
     * with one red neighbour A whose own list holds two more red ids counts 1 + 2 = 3 and returns
     * true; ball1 itself counts too if its id appears in A's list.
     */
    public static boolean hasEnoughSameColor(SweetBall ball1, SweetBall ball2, BallsProvider grid) {
        String ballColor = ball1.getColorName();
        Array<Integer> checkedBalls = new Array<Integer>();
        Gdx.app.log("boom ball state", "state: " + ball1.state.toString());

        if (ball1.isBomb() || ball1.isXCrossfire() || ball1.isYCrossfire()) {
            return true;
        } else if (ball1.isCameleon() || ball1.isCameleonState()) {
            return false;
        } else {

            if (ball2 == null) {
                return false;
            } else {
                int connectedBallsWithSameColor = 0;
                int ballId;
                for (int i = 0; i < ball1.getNeighborList().size; i++) {
                    ballId = ball1.getNeighborList().get(i);
                    SweetBall ball = BallsProvider.getBall(ballId);

                    if (ball.getColorName().equals(ballColor)) {
                        if (!checkedBalls.contains(ballId, true)) {
                            connectedBallsWithSameColor++;
                        }
                        checkedBalls.add(ballId);

                        for (int j = 0; j < ball.getNeighborList().size; j++) {
                            int neighborBallId = ball.getNeighborList().get(j);
                            SweetBall neighborBall = BallsProvider.getBall(neighborBallId);
                            if (neighborBall.getColorName().equals(ballColor)) {
                                if (!checkedBalls.contains(neighborBallId, true)) {
                                    connectedBallsWithSameColor++;
                                }
                                checkedBalls.add(neighborBallId);
                            }
                        }
                    }
                }

                Gdx.app.log("boomrange", "tych samych kolorow: " + connectedBallsWithSameColor);
                if (connectedBallsWithSameColor >= 3) {
                    return true;
                } else {
                    return false;
                }
            }

        }
    }

    public void update(float dt, LaserBeam beam) {
        for (int i = 0; i < boomingBalls.size; i++) {


            SweetBall ball = boomingBalls.get(i);
            // With a beam, a ball only animates once the beam has passed it, so skipped balls stay
            // listed and delay isDone().
            if (beam != null) {
                // balls the laser beam has not reached yet are skipped
                if (beam.isVertical()) {
                    // Below the beam start, a ball is skipped until its y plus sprite.getHeight() reaches
                    // secondPosition minus the beam height. Above the start, it is skipped until
                    // its y is within firstPosition plus the height.
                    if (ball.position.y < beam.startPosition.y) {
                        if (ball.position.y + ball.sprite.getHeight() < beam.secondPosition.y - beam.height) {
                            continue;
                        }
                    } else {
                        if (ball.position.y > beam.firstPosition.y + beam.height) {
                            continue;
                        }
                    }
                } else {
                    // Horizontal beam: left of the start a ball waits until its x plus sprite
                    // width reaches secondPosition.x; right of it, until its x is within
                    // firstPosition.x plus the beam width.
                    if (ball.position.x < beam.startPosition.x) {
                        if (ball.position.x + ball.sprite.getWidth() < beam.secondPosition.x) {
                            continue;
                        }
                    } else {
                        if (ball.position.x > beam.firstPosition.x + beam.width) {
                            continue;
                        }
                    }
                }
            }


            // Only balls already in BOOM_STATE are advanced; a ball listed in another state is not
            // moved on here.
            if (ball.state == SweetBall.State.BOOM_STATE) {
                ball.update(dt);
            }

            // Dead balls leave the grid and the list; i-- keeps the ball shifted into slot i from
            // being skipped.
            if (ball.state == SweetBall.State.DEAD_STATE) {
                BallsProvider.removeBall(ball);
                boomingBalls.removeIndex(i);
                i--;
            }
        }

        // Reached on every update while the list is empty, including the first call if nothing was
        // listed; finish() guards its own work.
        if (isDone()) {
            if (endListener != null) {
                Gdx.app.log("BoomRange", "endlistener.run()");
                endListener.onComplete();
            }
            finish();
        }
    }



    /**
     * Captures boomCount before any ball dies and flips every listed ball to BOOM_STATE;
     * subclasses override this to change how the start happens.
     */
    public void startBoom() {
        boomCount = boomingBalls.size;
        for (int i = 0, j = boomCount; i < j; i++) {

            SweetBall ball = boomingBalls.get(i);
            // rysuj wybuch
            ball.setState(SweetBall.State.BOOM_STATE);
        }
    }


    /**
     * Builds the booming set and returns this so construction and triggering can be chained. The
     * shot ball always booms; the target joins here only if it is a different ball with the same
     * colour name, though the bomb handler adds it regardless.
     */
    public BoomRange triggerBoom() {
        boomingBalls.add(shotBall);
        if (targetBall != shotBall && targetBall.getColorName().equals(shotBall.getColorName())) {
            boomingBalls.add(targetBall);
        }

        // The shot ball's state picks exactly one handler; collectDetachedBalls() then runs in
        // every case.
        switch (shotBall.state) {
            case BOMB_STATE:
                addBombTargets();
                break;
            case X_CROSSFIRE_STATE:
                markCrossfireX();
                break;
            case Y_CROSSFIRE_STATE:
                markCrossfireY();
                break;
            default:
                collectColorGroup();
                break;
        }
        collectDetachedBalls();
        return this;
    }

    /**
     * Tiered points by position in the count: 10 each for the first 5 balls, 20 for the 6th to
     * 10th, 30 beyond. With boomCount 12: 5·10 + 5·20 + 2·30 = 210. It is 0 until startBoom() has
     * run.
     */
    public int calculateScore() {
        int gameScore = 0;
        int combo = 0;

        for (int i = boomCount; i > 0; i--) {
            combo++;
            if (combo <= 5) {
                gameScore += 10;
            } else if (combo > 5 && combo <= 10) {
                gameScore += 20;
            } else {
                gameScore += 30;
            }
        }

        return gameScore;
    }

    public boolean isDone() {
        return boomingBalls.size == 0;
    }

    /**
     * A ball stays attached when it, or any ball in its ConnectedBalls set, lies in the ceiling
     * band. The band starts one ball height plus 5 below BoomkiScaleUtils.scaleHeight(1.0F). ballIndex
     * is not read.
     */
    private boolean isConnectedToCeiling(SweetBall ball, int ballIndex) {
        // zwracaj true jezeli polaczenie z sufitem istnieje i false jesli polaczenie jest niemozliwe
        float _CEIL_HEIGHT = BoomkiScaleUtils.scaleHeight(1.0F) - grid.getBallHeight() - 5;

        // Example: scaleHeight(1.0F) of 800 and a ball height of 40 give a threshold of 755; a
        // ball at y 760 is attached without the connected-set search.
        if (ball.getPosition().y >= _CEIL_HEIGHT) {
            return true;
        } else {
            // Otherwise any member of the ball's connected set reaching the band is enough.
            Array<Integer> connectedIds = new ConnectedBalls(ball).getConnected();

            for (int i = 0, j = connectedIds.size; i < j; i++) {
                SweetBall connectedBall = BallsProvider.getBall(connectedIds.get(i));

                if (connectedBall.getPosition().y >= _CEIL_HEIGHT) {
                    if (BoomkiConfig.debugEnabled) {
                        Gdx.app.log("isBallHaveConnectionWithCeil", "pilka: " + ball.getCode() + ", polaczona z sufitem przez: " + connectedBall.getCode());
                    }
                    return true;
                }

            }
            return false;
        }
    }

    /**
     * Takes every ball whose y is at most 10 above the shot ball's y. It then fires a non-vertical
     * beam from the shot ball's x plus half of getWidth().
     */
    private void markCrossfireX() {
        Array<SweetBall> crossBalls = new Array<SweetBall>();
        Array<SweetBall> balls = BallsProvider.getBalls();
        for (int i = 0; i < balls.size; i++) {

            SweetBall ball = balls.get(i);

            if (ball.getPosition().y <= shotBall.getPosition().y + 10) {
                // ballIds takes the position in the full ball array, not in crossBalls.
                ballIds.add(i);
                crossBalls.add(balls.get(i));
            }

        }

        // Each picked ball is listed once and its index is removed from every neighbour's list, so
        // neighbour lists stop pointing at a ball that is about to die.
        for (int i = 0, j = crossBalls.size; i < j; i++) {
            SweetBall boomingBall = crossBalls.get(i);
            if (!boomingBalls.contains(boomingBall, true)) boomingBalls.add(boomingBall);
            int boomingBallId = BallsProvider.getBalls().indexOf(boomingBall, false);

            for (int k = 0; k < boomingBall.getNeighborList().size; k++) {
                BallsProvider.getBall(boomingBall.getNeighborList().get(k))
                        .getNeighborList().removeValue(boomingBallId, true);
            }
        }

        // The beam is only created when a controller with a renderer exists; this X beam starts at
        // the horizontal centre of the shot ball's sprite.
        if (controller != null && controller.getRenderer() != null) {
            controller.getRenderer().laserBeam = new LaserBeam(shotBall.position.x + shotBall.getSprite().getWidth() * 0.5f, shotBall.position.y, false);
        }

    }

    /**
     * Takes balls above the shot ball whose x lies within half of getWidth() on either side of its x, or
     * within 10 of it. For example, with getWidth() of 40 and x of 100, that covers x from 80 to 120.
     */
    private void markCrossfireY() {
        Array<SweetBall> crossBalls = new Array<SweetBall>();
        Array<SweetBall> balls = BallsProvider.getBalls();
        float shotBallWidth = shotBall.getSprite().getWidth();

        for (int i = 0; i < balls.size; i++) {

            Ball ball = balls.get(i);

            // Strictly greater: balls level with or below the shot ball are never taken.
            if (ball.getPosition().y > shotBall.getPosition().y) {
                if (ball.getPosition().x > shotBall.getPosition().x
                        && ball.getPosition().x <= shotBall.getPosition().x + shotBallWidth * 0.5f) {
                    ballIds.add(i);
                    crossBalls.add(balls.get(i));
                } else if (MathUtils.isEqual(ball.getPosition().x, shotBall.getPosition().x, 10f)) {
                    ballIds.add(i);
                    crossBalls.add(balls.get(i));
                } else if (ball.getPosition().x < shotBall.getPosition().x
                        && ball.getPosition().x >= shotBall.getPosition().x - 0.5f * shotBallWidth) {
                    ballIds.add(i);
                    crossBalls.add(balls.get(i));
                }
            }
        }

        for (int i = 0, j = crossBalls.size; i < j; i++) {
            SweetBall boomingBall = crossBalls.get(i);
            if (!boomingBalls.contains(boomingBall, true)) boomingBalls.add(boomingBall);
            int boomingBallId = BallsProvider.getBalls().indexOf(boomingBall, false);

            for (int k = 0; k < boomingBall.getNeighborList().size; k++) {
                BallsProvider.getBall(boomingBall.getNeighborList().get(k))
                        .getNeighborList().removeValue(boomingBallId, true);
            }
        }

        if (controller != null && controller.getRenderer() != null) {
            // Unlike the X beam, this one starts at the shot ball's x without centring.
            controller.getRenderer().laserBeam = new LaserBeam(shotBall.position.x, shotBall.position.y, true);
        }
    }

    /**
     * Bomb blast: the target ball, the shot ball and every ball in either one's neighbour list.
     * All are gathered before any list is edited, so detaching the first balls cannot shorten the
     * neighbour lists still being read. Overlaps between the two rings are filtered when copying
     * into boomingBalls.
     */
    private void addBombTargets() {
        Array<SweetBall> bombRingBalls = new Array<SweetBall>();
        bombRingBalls.add(targetBall);

        for (int i = 0; i < targetBall.getNeighborList().size; i++) {
            ballIds.add(targetBall.getNeighborList().get(i));
            bombRingBalls.add(BallsProvider.getBall(targetBall.getNeighborList().get(i)));
        }

        bombRingBalls.add(shotBall);

        for (int i = 0; i < shotBall.getNeighborList().size; i++) {
            ballIds.add(shotBall.getNeighborList().get(i));
            bombRingBalls.add(BallsProvider.getBall(shotBall.getNeighborList().get(i)));
        }

        for (int i = 0, j = bombRingBalls.size; i < j; i++) {
            SweetBall boomingBall = bombRingBalls.get(i);
            if (!boomingBalls.contains(boomingBall, true)) boomingBalls.add(boomingBall);
            int boomingBallId = BallsProvider.getBalls().indexOf(boomingBall, false);

            for (int k = 0; k < boomingBall.getNeighborList().size; k++) {
                BallsProvider.getBall(boomingBall.getNeighborList().get(k))
                        .getNeighborList().removeValue(boomingBallId, true);
            }
        }
    }

    /**
     * Breadth-first flood fill: grupSize grows with each addition, so the outer loop also visits
     * new members. The start ball is included whatever its colour; membership uses equals(). E.g.
     * shot red, neighbour A red, A's neighbour B red, B's neighbour C blue gives [shot, A, B].
     */
    private Array<SweetBall> findSameColorGroup(String ballColor, SweetBall ball) {
        Array<SweetBall> group = new Array<SweetBall>();
        group.add(ball);
        int grupSize = group.size;

        for (int k = 0; k < grupSize; k++) {
            for (int i = 0, j = group.get(k).getNeighborList().size; i < j; i++) {
                SweetBall neighbor = BallsProvider.getBall(group.get(k).getNeighborList().get(i));
                if (neighbor.getColorName().equals(ballColor) && !group.contains(neighbor, false)) {
                    group.add(neighbor);
                    grupSize++;
                }
            }
        }
        return group;
    }

    /**
     * The group is built from intact neighbour lists first; only then are the members' ids removed
     * from their neighbours' lists.
     */
    private void collectColorGroup() {
        Array<SweetBall> colorGroup = findSameColorGroup(shotBall.getColorName(), shotBall);

        for (int i = 0, j = colorGroup.size; i < j; i++) {
            SweetBall boomingBall = colorGroup.get(i);
            int boomingBallId = BallsProvider.getBalls().indexOf(boomingBall, false);
            if (!boomingBalls.contains(boomingBall, true)) boomingBalls.add(boomingBall);
            this.ballIds.add(boomingBallId);

            for (int k = 0; k < boomingBall.getNeighborList().size; k++) {
                BallsProvider.getBall(boomingBall.getNeighborList().get(k))
                        .getNeighborList().removeValue(boomingBallId, true);
            }
        }
    }

    /**
     * Walks boomingBalls while it grows, so balls appended here are examined too and their own
     * neighbours get checked in turn. Any neighbour of a booming ball that fails
     * isConnectedToCeiling() is added once and removed from BallsProvider.collidables. By this
     * point the handlers have removed booming balls' ids from their neighbours' lists.
     */
    private void collectDetachedBalls() {
        Gdx.app.log("boomrange", "boom garbage collection");

        for (int i = 0; i < boomingBalls.size; i++) {
            SweetBall boomingBall = boomingBalls.get(i);

            for (int k = 0; k < boomingBall.getNeighborList().size; k++) {
                int neighborId = boomingBall.getNeighborList().get(k);
                SweetBall neighbor = BallsProvider.getBall(neighborId);

                if (!isConnectedToCeiling(neighbor, neighborId)) {
                    Gdx.app.log("boomrange", "Brak polaczenia z sufitem! " + neighbor.getCode());
                    if (boomingBalls.indexOf(neighbor, false) == -1) {
                        ballIds.add(neighborId);
                        boomingBalls.add(neighbor);
                        BallsProvider.collidables.removeValue(neighbor, true);
                    }
                }
            }
        }
    }

    /**
     * Called from update() on completion; the flag limits the collectHangingBalls() pass to one.
     */
    protected void finish() {
        if (finished) return;
        finished = true;
        BallsProvider.collectHangingBalls();
    }


}
