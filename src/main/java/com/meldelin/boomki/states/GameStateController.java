/*
 * Runs the gameplay screen's logic every frame and owns the ball board. The constructor seeds the
 * board with rows, then, on the next frame, preloads the canon ball, schedules a reload and the
 * switch to PLAY_MODE, and plays an intro animation whose end creates the level tracker. update()
 * advances touch, tweens, shake, the chameleon and laser effects, the placing ball, the launcher,
 * the active shot, removed balls and level progress, and once GAME_OVER is set it only finishes
 * the shot and drops dead balls. canShoot() gates shooting on flags shared with launchCanon(),
 * shoot() and blockInputBriefly(), and it reads the renderer's public ball fields, which this
 * class sets and clears.
 */
package com.meldelin.boomki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.ScoreManager;
import com.meldelin.boomki.effects.BallAnimator;
import com.meldelin.boomki.effects.ComicPunch;
import com.meldelin.boomki.effects.GameEndAnimation;
import com.meldelin.boomki.effects.ShakeEffect;
import com.meldelin.boomki.engine.AnimationCallback;
import com.meldelin.boomki.engine.BallPlaceHelper;
import com.meldelin.boomki.engine.BallsProvider;
import com.meldelin.boomki.engine.BoomRange;
import com.meldelin.boomki.engine.GameOverBoomRange;
import com.meldelin.boomki.models.BallArrow;
import com.meldelin.boomki.models.CanonLauncher;
import com.meldelin.boomki.models.SweetBall;

import my.altenor.App;
import my.altenor.states.AppController;

import unnamed.Command;
import unnamed.LevelListener;
import unnamed.LevelProgressTracker;

/**
 * Handles all user input and game logic updates.
 * Manages the core gameplay loop: balls, shooting, launching, collisions, and level progression.
 */
public class GameStateController extends AppController<GameState> {
    public BallsProvider ballWorld;
    private GameState gameState;
    private GameStateRenderer renderer;
    private ShakeEffect shakeEffect;
    private LevelProgressTracker levelControl;
    /**
     * Cleared by launchCanon(), shoot() and blockInputBriefly(), and set back to true only by the
     * 0.3 second task that blockInputBriefly() schedules.
     */
    private boolean inputEnabled = true;
    /**
     * True while a shake is running; it blocks canShoot() and is cleared only by the ShakeEffect
     * finish listener.
     */
    private boolean busy = false;
    /**
     * Once freeze() sets this, update() returns immediately, and nothing in this class sets it
     * back.
     */
    private boolean frozen = false;
    /**
     * Holds the latest re-enable task so that a new block or a launch can cancel it before it
     * turns input back on early.
     */
    private Timer.Task pendingTimer;
    private float touchTime = 0;
    public float gameOverY;
    private boolean refreshing;
    /**
     * The active explosion range. While it is non-null, canShoot() returns false and update()
     * skips the game-over check; updateShot() nulls it when the range reports done.
     */
    private BoomRange shot;
    private boolean ballInFlight;

    /**
     * The board counts as lost when its lowest ball sinks below the danger line. For example, with
     * gameOverY 120 and getLowestY() 110, gameOver() runs. The state guard keeps it from running a
     * second time.
     */
    private void checkGameOver() {
        if (gameState.getState() == GameState.State.GAME_OVER) return;
        if (ballWorld.getLowestY() < gameOverY) gameOver();
    }

    public GameStateController(GameState appState) {
        super(appState);
        this.gameState = appState;

        this.ballWorld = new BallsProvider();

        this.renderer = appState.renderer;
        // gameOverY is fixed here from ground.getY() plus getHeight(). Later changes to
        // ground do not move it.
        this.gameOverY = renderer.ground.getY() + renderer.ground.getHeight();


        // Seeds the board with the starting rows, then two alternating rows, each followed by
        // moveRowsDown(), so play begins with the rows already pushed down twice.
        ballWorld.addStartingRows();
        ballWorld.addAlternatingRow();
        ballWorld.moveRowsDown();
        ballWorld.addAlternatingRow();
        ballWorld.moveRowsDown();

        this.shakeEffect = new ShakeEffect(this.ballWorld);
        // Without this listener busy would stay true after a shake, and canShoot() would refuse
        // every later shot.
        shakeEffect.setListener(shakeEffect.new ShakeListener() {
            @Override
            public void onFinished() {
                GameStateController.this.busy = false;
            }
        });

        final BallAnimator animator = new BallAnimator(gameState, ballWorld);
        // The posted runnable runs on the next frame of the render thread. Both timers count from
        // that moment, so the ball reloads after 0.5 s and PLAY_MODE starts after 1.5 s.
        Gdx.app.postRunnable(() -> {
            CanonLauncher.getInstance().preloadBall();

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    CanonLauncher.getInstance().reloadBall();
                }
            }, .5f);

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    appState.setState(GameState.State.PLAY_MODE);
                }
            }, 1.5f);

            // levelControl stays null until the intro animation completes, and update() skips
            // updateLevel() until then.
            animator.start(() -> {
                ballWorld.recalculateWorld();
                createLevelControl();
            });

        });
    }

    /**
     * Drops renderer references to balls that report dead so that render() stops drawing them.
     * update() calls this on the game-over path.
     */
    private void clearDeadBalls() {

        if (this.renderer.rightBall != null && this.renderer.rightBall.isDead()) this.renderer.rightBall = null;
        if (this.renderer.bottomBall != null && this.renderer.bottomBall.isDead()) this.renderer.bottomBall = null;
        if (this.renderer.leftBall != null && this.renderer.leftBall.isDead()) this.renderer.leftBall = null;
        if (this.renderer.placingBall != null && this.renderer.placingBall.isDead()) this.renderer.placingBall = null;
    }

    /**
     * Each time the tracker runs the command, one alternating row is added and all rows move down.
     * The listener only logs the new level.
     */
    private void createLevelControl() {
        levelControl = new LevelProgressTracker(this, new Command() {
            @Override
            public void execute() {
                refreshing = true;
                ballWorld.addAlternatingRow();
                ballWorld.moveRowsDown();
                refreshing = false;
            }
        },

                new LevelListener() {
                    @Override
                    public void onNewLevel() {
                        Gdx.app.log("GameControl", "New level");
                    }
                });
    }

    /**
     * Order matters here. GAME_OVER is set first, so update() switches to its reduced path and
     * checkGameOver() returns early. ballArrow is hidden and then nulled, so updateTouch() and
     * render() skip it.
     */
    private void gameOver() {
        Gdx.app.log("GameStateController", "_gameOver()");
        this.gameState.setState(GameState.State.GAME_OVER);
        // The tracker is stopped so that no new rows arrive while the ending plays.
        this.levelControl.stop();
        this.renderer.ballArrow.visible = false;
        this.renderer.ballArrow = null;
        ScoreManager.getInstance().saveHighScore();

        // The app state changes to GameOverState, but this controller goes on driving the final
        // explosion through update()'s game-over path.
        App.getInstance().getStateManager().setState(GameOverState.class);

        final GameEndAnimation gameEnd = new GameEndAnimation(this.state);
        final GameOverBoomRange gameOverRange = new GameOverBoomRange(null, null, this.ballWorld);

        // Every held ball that still exists is added to the final range, so it explodes along with
        // the board.
        if (this.renderer.bottomBall != null) gameOverRange.addBall(this.renderer.bottomBall);
        if (this.renderer.rightBall != null) gameOverRange.addBall(this.renderer.rightBall);
        if (this.renderer.leftBall != null) gameOverRange.addBall(this.renderer.leftBall);
        if (this.renderer.chameleonBall != null) gameOverRange.addBall(this.renderer.chameleonBall);
        if (this.renderer.placingBall != null) gameOverRange.addBall(this.renderer.placingBall);

        gameOverRange.triggerBoom();
        gameOverRange.setEndListener(new AnimationCallback() {
            @Override
            public void onComplete() {
                gameEnd.playAnimation();
            }
        });

        // Storing the range as shot makes update() keep advancing it after GAME_OVER until it is
        // done.
        this.onShotEnded(gameOverRange);
        gameEnd.logStart();

        Assets.SoundAssets.gameOverSound.play();
    }

    private boolean isPlacingBall() {
        return this.renderer.placingBall != null && this.renderer.placingBall.isActive();
    }

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Call only when a shake should block play. busy stays true until the ShakeEffect listener
     * clears it, and update() advances shakeEffect only while busy.
     */
    public void setBusy() {
        this.shakeEffect.start();
        this.busy = true;
    }

    public void freeze() {
        frozen = true;
    }

    /**
     * A new call cancels the pending task and starts a fresh 0.3 s wait. For example, two calls
     * 0.1 s apart re-enable input 0.3 s after the second call, not after the first.
     */
    public void blockInputBriefly() {
        if (pendingTimer != null) {
            pendingTimer.cancel();
        }

        inputEnabled = false;

        Timer.Task timer = new Timer.Task() {
            @Override
            public void run() {
                inputEnabled = true;
            }
        };
        Timer.schedule(timer, 0.3f);

        pendingTimer = timer;
    }

    /**
     * The laser beam, when present, is passed to the range's update. Clearing shot when it is done
     * reopens canShoot() and the game-over check.
     */
    private void updateShot(float delta) {
        if (renderer.laserBeam == null) {
            this.shot.update(delta, null);
        } else {
            this.shot.update(delta, renderer.laserBeam);
        }

        if (this.shot.isDone()) {
            this.shot = null;
        }
    }

    private void updateLevel(float delta) {
        levelControl.update(delta);
        // The progress bar is given both the level duration and the tracker's percent, so it
        // follows the tracker's timing.
        renderer.progressBar.advance(delta, levelControl.getLevelDuration(), levelControl.getProgressPercent());
    }

    public GameStateRenderer getRenderer() {
        return renderer;
    }

    public boolean isGameOver() {
        return this.gameState.getState() == GameState.State.GAME_OVER;
    }

    /**
     * touchTime is reset to 0 whenever Gdx.input.justTouched() is true, and it grows only while
     * Gdx.input.isTouched() is true. The danger line therefore reacts only after 0.15 of
     * accumulated hold.
     */
    private void updateTouch(float delta) {

        if (Gdx.input.justTouched()) {
            this.touchTime = 0;
        }

        // At 60 frames per second, delta is about 0.0167, so the line logic starts after roughly
        // ten frames of holding.
        if (Gdx.input.isTouched()) {
            if (touchTime > .15f && renderer.ballArrow != null) { //short delay before showing line

                final com.badlogic.gdx.graphics.Camera cam = renderer.getCamera();
                Vector3 touchPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
                cam.unproject(touchPos);
                BallArrow line = null;

                // The arrow is shown while the finger is above the danger line and hidden below
                // it. At exactly gameOverY neither branch runs, so the arrow keeps its state.
                if (touchPos.y > gameOverY && !(line = renderer.ballArrow).visible) {
                    line.show();
                } else if (touchPos.y < gameOverY && (line = renderer.ballArrow).visible) {
                    line.hide();
                }
            }

            // Accumulation stops once the value passes 10, so a long hold cannot grow it without
            // limit.
            if (touchTime < 10) touchTime += delta;
        }
    }

    /**
     * Walks the shared removedBalls list. Live balls keep updating, and dead ones are removed from
     * garbage and from the provider. The decrement makes the loop read the same index again, so an
     * element that moves into that slot after a removal is not skipped.
     */
    private void updateBalls(float delta) {
        if (BallsProvider.removedBalls.size > 0) {
            for (int i = 0; i < BallsProvider.removedBalls.size; i++) {
                final SweetBall ball = BallsProvider.removedBalls.get(i);
                if (!ball.isDead()) ball.update(delta);
                else {
                    Gdx.app.log("GameController", "usuwam martwa pilke bez sasiadow");
                    ballWorld.removeFromGarbage(ball);
                    BallsProvider.removeBall(ball);
                    i--;
                }
            }
        }
    }

    /**
     * When the placing ball dies, the ball from getBalls().peek() is removed and placingBall is
     * cleared. Otherwise the ball is moved and then tested for a place.
     */
    private void updatePlacing(float delta) {

        if (this.renderer.placingBall.isDead()) {

            BallsProvider.removeBall(BallsProvider.getBalls().peek());

            this.renderer.placingBall = null;

        } else {

            this.renderer.placingBall.update(delta);
            final BallPlaceHelper.PlaceType type = BallPlaceHelper.findPlaceType(this.renderer, this);

            // CEIL_PLACE places the ball with no neighbour. NORMAL_PLACE places it against the
            // first collidable, other than itself, that is IDLE or CANON_BALL and whose bounds
            // overlap its own. The return stops after one placement. Any other type leaves the
            // ball moving.
            switch (type) {
                case CEIL_PLACE:
                    BallPlaceHelper.placeBall(type, this.renderer.placingBall, null, this.renderer, this);

                    break;
                case NORMAL_PLACE:
                    for (int i = 0; i < BallsProvider.collidables.size; i++) {
                        final SweetBall ball = BallsProvider.collidables.get(i);
                        if (ball != this.renderer.placingBall &&
                                (ball.state == SweetBall.State.IDLE_STATE || ball.state == SweetBall.State.CANON_BALL)) {
                            if (this.renderer.placingBall.getBounds().overlaps(ball.getBounds())) {
                                BallPlaceHelper.placeBall(type, this.renderer.placingBall, ball, this.renderer, this);
                                return;
                            }
                        }
                    }
                    break;
            }
        }
    }

    private void updateLauncher(float delta) {
        renderer.canonLauncher.update(delta);
    }

    public BoomRange getShot() {
        return shot;
    }

    /**
     * Launch canon
     */
    public void launchCanon(float mouseAngle) {

        // Input is turned off and any pending re-enable task is cancelled, so a timer cannot
        // reopen input in the middle of a launch.
        inputEnabled = false;
        if (pendingTimer != null) pendingTimer.cancel();
        renderer.canonLauncher.launch(mouseAngle);
    }

    private void spawnPunch(final SweetBall ball) {
        ComicPunch.Type type = ComicPunch.Type.BOOM;
        // Bomb and crossfire balls get the MUSSS punch, which also starts a shake through
        // setBusy(). Every other ball gets BOOM.
        if (ball.isBomb() || ball.isXCrossfire() || ball.isYCrossfire()) {
            type = ComicPunch.Type.MUSSS;
        }

        // The punch is placed half the sprite's width to the left and half its height below the
        // sprite's x and y.
        final ComicPunch punch = new ComicPunch(
                ball.getSprite().getX() - ball.getSprite().getWidth() * .5f,
                ball.getSprite().getY() - ball.getSprite().getHeight() * 0.5f, type);

        punch.setCallback(punch.new PunchCallback() {
            @Override
            public void onComplete() {

                // renderer.punch is cleared 0.2 s after the punch animation completes, so render()
                // keeps drawing it briefly.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        renderer.punch = null;
                    }
                }, 0.2f);
            }
        });

        punch.start(this.state.tweenManager);
        if (type == ComicPunch.Type.MUSSS) setBusy();
        renderer.punch = punch;
    }

    @Override
    public void update(float delta) {
        // After GAME_OVER only the running shot and dead-ball cleanup are advanced. Touch, effects
        // and level progress stop.
        if (frozen) return;
        if (isGameOver()) {
            if (this.shot != null) this.updateShot(delta);
            this.clearDeadBalls();
            return;
        }

        updateTouch(delta);

        this.state.tweenManager.update(delta);

        if (this.isBusy()) this.shakeEffect.update(delta);
        // The chameleon ball updates only while it stays in chameleon state. After that it is
        // dropped and its looping sound stopped.
        if (renderer.chameleonBall != null) {

            if (renderer.chameleonBall.isCameleonState()) renderer.chameleonBall.update(delta);
            else {
                renderer.chameleonBall = null;
                Assets.SoundAssets.cameleonEffectSound.stop();

            }
        }
        // A finished laser is dropped, so updateShot() then passes null to the range.
        if (renderer.laserBeam != null) {

            if (!renderer.laserBeam.isFinished()) renderer.laserBeam.update(delta);
            else renderer.laserBeam = null;
        }

        if (this.renderer.placingBall != null) updatePlacing(delta);
        this.updateLauncher(delta);

        // The game-over check runs only when no shot and no chameleon effect are active, so the
        // board is judged only once it has settled.
        if (this.shot != null) this.updateShot(delta);
        else if (this.renderer.chameleonBall == null) this.checkGameOver();
        this.updateBalls(delta);
        if (this.levelControl != null) this.updateLevel(delta);
    }

    public boolean canShoot() {
        // Every guard must pass: input enabled, no world recalculation, no launch, no shake, no
        // placing ball, no active shot, and no placement being resolved.
        if (!inputEnabled) return false;

        if (BallsProvider.isRecalculating()) return false;
        if (CanonLauncher.isLaunching()) return false;
        if (this.isBusy()) return false;
        if (this.isPlacingBall()) return false;
        if (this.shot != null) return false;
        if (BallPlaceHelper.resolving) return false;
        if (BallPlaceHelper.placing) return false;

        return true;
    }

    public void shoot(SweetBall ball) {

        // The exploding ball is taken from getBalls().peek(), not from the ball argument.
        SweetBall shotBall = BallsProvider.getBalls().peek();
        this.spawnPunch(shotBall);

        // The range is built from the peeked ball and the ball argument and becomes the active
        // shot.
        this.shot =
                new BoomRange(shotBall,
                        ball,
                        this.ballWorld, this);


        inputEnabled = false;
        // When the explosion ends, score is added, the world is recalculated and input reopens
        // after the 0.3 s block.
        this.shot.triggerBoom().setEndListener(new AnimationCallback() {
            @Override
            public void onComplete() {
                addScore(shot.calculateScore());

                ballWorld.recalculateWorld();

                ballInFlight = false;
                blockInputBriefly();
            }
        });


    }

    /**
     * Installs the given range as the active shot, which update() then advances until done.
     */
    public void onShotEnded(BoomRange boomRange) {
        this.shot = boomRange;
    }

    public void addScore(int score) {
        // The score board is refreshed right after each addition so the displayed total matches
        // the manager.
        ScoreManager.getInstance().addScore(score);
        renderer.scoreBoard.refreshScore();
    }
}
