/*
 * Builds the gameplay screen's sprites once and draws them back to front every frame. The
 * constructor creates the layers, canon, aiming arrow, logo, progress bar, score board and buttons
 * in dependency order, then derives the ball launch point from the canon sprite and the ball size
 * from a ball atlas region. The controller writes the public ball, laser, punch and arrow fields,
 * and render() draws whichever of them are non-null. Board balls come from the static
 * BallsProvider list. The dimmer overlay is drawn with the shape renderer after the sprite batch
 * ends.
 */
package com.meldelin.boomki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
import unnamed.BoomkiScaleUtils;
import unnamed.BoomkiSpriteFactory;

/**
 * Renders all game-screen visuals: balls, launcher, background, HUD, and overlays.
 * Manages the complete visual representation of the gameplay scene.
 */
public class GameStateRenderer extends AppRenderer<GameState> {


    public SweetBall bottomBall;
    /**
     * Set in createCanon() and handed out by getHudPosition() as a new Vector2 each call.
     */
    private float hudX = 0, hudY = 0;
    /**
     * Taken from the state lazily on the first drawBalls() call where the state has a controller.
     */
    private GameStateController controller;
    private Texture texture;
    public ProgressBar progressBar;
    private boolean showDimmer = false;
    public CanonLauncher canonLauncher;
    public Sprite pauseButton;
    public Sprite homeButton;
    public ScoreBoard scoreBoard;
    public BallArrow ballArrow;
    public SweetBall rightBall;
    public SweetBall leftBall;
    public SweetBall chameleonBall;
    public SweetBall placingBall;
    private GameState gameState;
    public LaserBeam laserBeam;
    /**
     * Sits just past the canon sprite's right edge. For example, if the canon is at x 100 with
     * width 80 and scaleWidth(.01f) is 10, the launch x is 190. The y is the canon's bottom plus
     * half a percent of the scaled height.
     */
    public Vector2 launchPoint;
    /**
     * Derived from the region width alone times the asset scale factor. For example, a 64 px
     * region at scale 0.5 gives 32.
     */
    public float ballSize;
    public Sprite ground;
    public Sprite background;
    public Sprite logo;
    public ComicPunch punch;
    public GameStateRenderer(GameState appState) {
        super(appState);

        this.gameState = appState;

        //layers
        this.ground = SceneLayouts.createGround();
        this.background = SceneLayouts.createBackground();

        // Creation order is required. The canon must exist before ballArrow and launchPoint. The
        // progress bar must exist before the score board, and both before the buttons. Each
        // creator only logs and returns when its dependency is missing, which leaves a null field
        // that render() dereferences.
        this.createCanon();
        // The aiming arrow is centered on the canon sprite, so it needs createCanon() to have run.
        this.ballArrow = SceneLayouts.getSpriteCenter(canonLauncher.getCanonSprite());

        this.logo = SceneLayouts.createLogo();

        this.createProgressBar();
        this.createScoreBoard();
        this.createButtons();


        //find the point for launching balls
        launchPoint = new Vector2(canonLauncher.getCanonSprite().getX()+canonLauncher.getCanonSprite().getWidth()+BoomkiScaleUtils.scaleWidth(.01f),
                canonLauncher.getCanonSprite().getY()+BoomkiScaleUtils.scaleHeight(.005f));

        //find the ball width and height
        TextureRegion ballRegion = Assets.ballsAtlas.findRegion("ballboom-00-orange");
        this.ballSize = ballRegion.getRegionWidth()*Assets.getScaleFactor();
        ballRegion.getRegionHeight();
        Assets.getScaleFactor();

    }

    private void createScoreBoard() {
        if (progressBar == null) {
            Gdx.app.error("Renderer:_createScoreBoard", "You must create progress bar first");
            return;
        }

        // The score board sits 1% of the bar's width in from its left edge and 85% of the way up
        // its height.
        scoreBoard = new ScoreBoard(progressBar.getBackground().getX() + progressBar.getBackground().getWidth() * 0.01f,
                progressBar.getBackground().getY() + progressBar.getBackground().getHeight() * 0.85f);
    }



    /**
     * Blending is enabled so the 0.4 alpha black darkens the scene instead of covering it. The
     * rectangle spans the full scaled screen.
     */
    private void drawDimmer(com.badlogic.gdx.graphics.g2d.Batch batch) {
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(0, 0, 0, .4f);
        shapeRenderer.rect(0, 0, BoomkiScaleUtils.scaleWidth(1), BoomkiScaleUtils.scaleHeight(1));
        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    private void drawBalls(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Nothing is drawn until the state has a controller with a ball world. After that, every
        // ball in the shared balls list is drawn.
        if (this.state.controller != null) {

            if (controller == null) controller = this.state.controller;

            if (controller.ballWorld != null) {

                if (BallsProvider.balls.size > 0) {
                    for (int i = 0; i < BallsProvider.balls.size; i++) {
                        final SweetBall ball = BallsProvider.balls.get(i);
                        ball.getSprite().draw(batch);

                    }
                }
            }
        }
    }

    private void createButtons() {

        if (progressBar == null) {
            Gdx.app.error("Renderer:_createButtons", "You must create progress bar first");
            return;
        }

        if (scoreBoard == null) {
            Gdx.app.error("Renderer:_createButtons", "You must create scoreBoard first");
            return;
        }

        homeButton = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "game-home-btn");
        // The home button sits right of the score board with a 1% width gap and above the progress
        // bar's top with a 1% height gap. The pause button is stacked directly above it with a
        // 0.5% gap.
        homeButton.setPosition(scoreBoard.getBackground().getX() + scoreBoard.getBackground().getWidth() + BoomkiScaleUtils.scaleWidth(0.01f),
                progressBar.getBackground().getY() + progressBar.getBackground().getHeight() + BoomkiScaleUtils.scaleHeight(.01f));

        pauseButton = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "game-pause-btn");
        pauseButton.setPosition(homeButton.getX(), homeButton.getY() + homeButton.getHeight() + BoomkiScaleUtils.scaleHeight(.005f));
    }


    private void createCanon() {

        canonLauncher = CanonLauncher.create(this.gameState);

        Sprite tempCanon = canonLauncher.getCanonSprite();

        // The HUD anchor is 5% into the canon's width and 80% of its height above its bottom edge.
        this.hudX = tempCanon.getX() + tempCanon.getWidth() * .05f;
        this.hudY = tempCanon.getY() + tempCanon.getHeight() -
                tempCanon.getHeight() * .2f;
    }

    private void createProgressBar() {
        // The bar is anchored near the lower-left corner, at 2% of the scaled width and 1% of the
        // scaled height.
        progressBar = new ProgressBar(BoomkiScaleUtils.scaleWidth(.02f), BoomkiScaleUtils.scaleHeight(.01f));
    }

    /**
     * Draw order is back to front: layers, board balls, laser beam, ball arrow, held balls, HUD and
     * canon, logo, and the punch last so it sits on top.
     */
    @Override
    public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {

        batch.begin();
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        //draw layers
        this.background.draw(batch);
        this.ground.draw(batch);

        //draw balls
        this.drawBalls(batch);

        //laser beam
        if (laserBeam != null) {
            laserBeam.draw(batch);
        }

        if (ballArrow != null) { //line with arrow
            if (ballArrow.visible) ballArrow.arrow.draw(batch);
        }
        if (leftBall != null) leftBall.getSprite().draw(batch);

        if (placingBall != null) {
            placingBall.getSprite().draw(batch);
        }
        if (chameleonBall != null) {
            // The chameleon's ghost sprite is drawn only while the ball is in CAMELEON_STATE.
            if (chameleonBall.state == SweetBall.State.CAMELEON_STATE)
                chameleonBall.getGhostSprite().draw(batch);
        }

        if (bottomBall != null) bottomBall.getSprite().draw(batch);
        if (rightBall != null) rightBall.getSprite().draw(batch);

        //ui layer
        this.scoreBoard.draw(batch);
        this.progressBar.draw(batch);
        this.homeButton.draw(batch);
        this.pauseButton.draw(batch);
        this.canonLauncher.getCanonSprite().draw(batch);
        this.logo.draw(batch);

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
        // Only the score board and, when set, the texture are released here.
        scoreBoard.dispose();
        if (texture != null) texture.dispose();
    }

    public void enableDimmer() {
        showDimmer = true;
    }

    public Vector2 getHudPosition() {
        return new Vector2(hudX, hudY);
    }

    public void disableDimmer() {
        showDimmer = false;
    }
}
