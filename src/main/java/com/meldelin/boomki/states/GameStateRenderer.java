package com.meldelin.boomki.states;

import com.badlogic.gdx.d;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.effects.ComicPunch;
import com.meldelin.boomki.engine.BallsProvider;
import com.meldelin.boomki.models.BallArrow;
import com.meldelin.boomki.models.CanonLauncher;
import com.meldelin.boomki.models.LaserBeam;
import com.meldelin.boomki.models.ProgressBar;
import com.meldelin.boomki.models.ScoreBoard;
import com.meldelin.boomki.models.SweetBall;

import my.altenor.states.AppRenderer;

import unnamed.SceneLayouts;
import unnamed.ScaleUtils3;
import unnamed.SpriteFactory3;

/**
 * Renders all game-screen visuals: balls, launcher, background, HUD, and overlays.
 * Manages the complete visual representation of the gameplay scene.
 */
public class GameStateRenderer extends AppRenderer<GameState> {


    public SweetBall bottomBall;
    private float hudX = 0, hudY = 0;
    private GameStateController controller;
    private Texture texture;
    public ProgressBar progressBar;
    private boolean showDimmer = false;
    public CanonLauncher canonLauncher;
    public k pauseButton;
    public k homeButton;
    public ScoreBoard scoreBoard;
    public BallArrow dangerLine;
    public SweetBall rightBall;
    public SweetBall leftBall;
    public SweetBall chameleonBall;
    public SweetBall placingBall;
    private GameState state3;
    public LaserBeam overlay;
    public Vector2 launchPoint;
    public float ballSize;
    public k backgroundLayer;
    public k foregroundLayer;
    public k uiLayer;
    public ComicPunch punch;
    public GameStateRenderer(GameState appState) {
        super(appState);

        this.state3 = appState;

        //layers
        this.backgroundLayer = SceneLayouts.createGround();
        this.foregroundLayer = SceneLayouts.createBackground();

        // Creation order is required. The canon must exist before dangerLine and launchPoint. The
        // progress bar must exist before the score board, and both before the buttons. Each
        // creator only logs and returns when its dependency is missing, which leaves a null field
        // that render() dereferences.
        this.createCanon();
        this.dangerLine = SceneLayouts.getSpriteCenter(canonLauncher.getCanonSprite());

        this.uiLayer = SceneLayouts.createLogo();

        this.createProgressBar();
        this.createScoreBoard();
        this.createButtons();


        //find the point for launching balls
        launchPoint = new Vector2(canonLauncher.getCanonSprite().M()+canonLauncher.getCanonSprite().L()+ScaleUtils3.scaleWidth(.01f),
                canonLauncher.getCanonSprite().N()+ScaleUtils3.scaleHeight(.005f));

        //find the ball width and height
        o ballRegion = Assets.ballsAtlas.c("ballboom-00-orange");
        // Every ball is sized from this one orange region, scaled by Assets.getScaleFactor().
        this.ballSize = ballRegion.t()*Assets.getScaleFactor();
        ballRegion.s();
        Assets.getScaleFactor();

    }

    private void createScoreBoard() {
        if (progressBar == null) {
            d.a.c("Renderer:_createScoreBoard", "You must create progress bar first");
            return;
        }

        scoreBoard = new ScoreBoard(progressBar.getBackground().M() + progressBar.getBackground().L() * 0.01f,
                progressBar.getBackground().N() + progressBar.getBackground().E() * 0.85f);
    }



    /**
     * Called only after batch.end(), so the shape renderer never draws inside an open batch. It
     * covers the whole scaled screen with black at 0.4 alpha.
     */
    private void drawDimmer(com.badlogic.gdx.graphics.g2d.a batch) {
        d.f.c(3042);
        d.f.a(770, 771); //GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA
        shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, .4f);
        shapeRenderer.b(0, 0, ScaleUtils3.scaleWidth(1), ScaleUtils3.scaleHeight(1));
        shapeRenderer.end();
        d.f.r(3042);
    }

    /**
     * The controller is read lazily from the state and then cached. Until it exists, no balls are
     * drawn.
     */
    private void drawBalls(com.badlogic.gdx.graphics.g2d.a batch) {
        if (((GameState) this.state).controller != null) {

            if (controller == null) controller = ((GameState) this.state).controller;

            if (controller.ballWorld != null) {

                if (BallsProvider.balls.size > 0) {
                    for (int i = 0; i < BallsProvider.balls.size; i++) {
                        final SweetBall ball = BallsProvider.balls.get(i);
                        ball.getSprite().a(batch);

                    }
                }
            }
        }
    }

    private void createButtons() {

        if (progressBar == null) {
            d.a.c("Renderer:_createButtons", "You must create progress bar first");
            return;
        }

        if (scoreBoard == null) {
            d.a.c("Renderer:_createButtons", "You must create scoreBoard first");
            return;
        }

        homeButton = SpriteFactory3.createSprite(Assets.textureAtlas1, "game-home-btn");
        homeButton.b(scoreBoard.getBackground().M() + scoreBoard.getBackground().L() + ScaleUtils3.scaleWidth(0.01f),
                progressBar.getBackground().N() + progressBar.getBackground().E() + ScaleUtils3.scaleHeight(.01f));

        pauseButton = SpriteFactory3.createSprite(Assets.textureAtlas1, "game-pause-btn");
        pauseButton.b(homeButton.M(), homeButton.N() + homeButton.E() + ScaleUtils3.scaleHeight(.005f));
    }


    private void createCanon() {

        canonLauncher = CanonLauncher.create(this.state3);

        k tempCanon = canonLauncher.getCanonSprite();

        this.hudX = tempCanon.M() + tempCanon.L() * .05f;
        this.hudY = tempCanon.N() + tempCanon.E() -
                tempCanon.E() * .2f;
    }

    private void createProgressBar() {
        progressBar = new ProgressBar(ScaleUtils3.scaleWidth(.02f), ScaleUtils3.scaleHeight(.01f));
    }

    /**
     * Draw order is back to front: layers, board balls, overlay, danger arrow, held balls, HUD and
     * canon, logo, and the punch last so it sits on top.
     */
    @Override
    public void render(com.badlogic.gdx.graphics.g2d.a batch) {

        batch.begin();
        batch.a(770, 771);
        //draw layers
        this.foregroundLayer.a(batch);
        this.backgroundLayer.a(batch);

        //draw balls
        this.drawBalls(batch);

        //overlay
        if (overlay != null) {
            overlay.draw(batch);
        }

        if (dangerLine != null) { //line with arrow
            if (dangerLine.visible) dangerLine.arrow.a(batch);
        }
        if (leftBall != null) leftBall.getSprite().a(batch);

        if (placingBall != null) {
            placingBall.getSprite().a(batch);
        }
        // The ghost sprite is drawn only while the ball is in CAMELEON_STATE.
        if (chameleonBall != null) {
            if (chameleonBall.state == SweetBall.State.CAMELEON_STATE)
                chameleonBall.getGhostSprite().a(batch);
        }

        if (bottomBall != null) bottomBall.getSprite().a(batch);
        if (rightBall != null) rightBall.getSprite().a(batch);

        //uiLayer
        this.scoreBoard.draw(batch);
        this.progressBar.draw(batch);
        this.homeButton.a(batch);
        this.pauseButton.a(batch);
        this.canonLauncher.getCanonSprite().a(batch);
        this.uiLayer.a(batch);

        if(punch!=null) punch.draw(batch);
        batch.end();

        //dimmer
        if (showDimmer) {
            this.drawDimmer(batch);
        }
    }


    @Override
    public void resize2(int width, int height) {

    }

    @Override
    public void dispose() {
        scoreBoard.dispose();
        if (texture != null) texture.dispose();
    }

    public void enableDimmer() {
        showDimmer = true;
    }

    /**
     * A new Vector2 is returned on each call, so callers can change it without moving the HUD
     * point.
     */
    public Vector2 getHudPosition() {
        return new Vector2(hudX, hudY);
    }

    public void disableDimmer() {
        showDimmer = false;
    }
}
