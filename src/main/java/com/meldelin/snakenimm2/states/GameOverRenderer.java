/*
 * Builds and draws the game-over screen: background, title, a board with a result panel, face
 * sprites that animate into place, the score text, two tappable button pairs and a pooled particle
 * effect. The constructor creates every widget first, then starts the face entrance timeline and
 * the particle effect, and both are positioned from the board's bounding rectangle. render draws
 * back to front in one batch pass and advances the particles with the frame delta. The effects
 * array is what GameOverInputProcessor hit-tests.
 */
package com.meldelin.snakenimm2.states;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.snakenimm2.effects.AnimatedPair;
import com.meldelin.snakenimm2.factories.GameOverFactory;
import com.meldelin.snakenimm2.factories.ParticleFactory;
import com.meldelin.snakenimm2.configs.GameProgress;

import my.altenor.TweenManagerHolder;
import my.altenor.states.AppRenderer;

import unnamed.GoToMenuRunnable;
import unnamed.OpenGamePlayAction;
import unnamed.TextLabel;

public class GameOverRenderer extends AppRenderer<GameOverState> {

    public Sprite background;

    public Sprite title;

    public Sprite shadow;

    public Sprite replayButton;

    public Sprite panel;


    public AnimatedPair homeButton;

    public AnimatedPair retryButton;

    /**
     * Face sprites placed around the board; animateButtonsIn indexes the first four directly, so
     * the factory has to supply at least four.
     */
    public Sprite[] buttons;

    public TextLabel scoreLabel;

    /**
     * Holds the two tappable pairs with homeButton first, so where they overlap a touch lands on
     * homeButton.
     */
    public AnimatedPair[] effects;
    public ParticleEffectPool particlePool;
    /**
     * Live effects obtained from particlePool; renderParticles frees and removes each one once it
     * completes.
     */
    private Array<ParticleEffectPool.PooledEffect> particles = new Array<>();

    public GameOverRenderer(GameOverState state) {
        super(state);
        // Widgets have to exist before the next two calls, which read replayButton's bounds and
        // the buttons array.
        createWidgets();
        animateButtonsIn(replayButton.getBoundingRectangle());
        spawnParticles(replayButton.getBoundingRectangle());
    }

    @Override
    public void render(Batch batch) {
        batch.begin();
        background.draw(batch);
        title.draw(batch);
        // blending (3042 = GL_BLEND) is switched on only for the particles
        Gdx.gl.glEnable(3042);
        renderParticles(batch);
        Gdx.gl.glDisable(3042);

        for (Sprite face : buttons) {
            face.draw(batch);
        }
        replayButton.draw(batch);
        panel.draw(batch);
        scoreLabel.drawWrapped(batch, scoreLabel.getOutlineWidth(), 1, false);

        homeButton.drawActors(batch);
        retryButton.drawActors(batch);

        if (shadow != null) {
            shadow.draw(batch);
        }
        batch.end();
    }

    @Override
    public void resize2(int width, int height) {
    }


    protected void animateButtonsIn(Rectangle board) {
        int buttonsLen = buttons.length;
        // Each face's factory position becomes its tween target, and the face is first moved to
        // the centre of the board. With board x 100, width 400 and a face 80 wide, the start x is
        // 100 + (400 - 80) * 0.5 = 260.
        final Vector2[] dstPositions = new Vector2[buttonsLen];
        for (int i = 0; i < buttonsLen; i++) {
            dstPositions[i]= new Vector2(buttons[i].getX(), buttons[i].getY());
            buttons[i].setPosition(
                    board.x + (board.width - buttons[i].getWidth()) * 0.5f,
                    board.y + (board.height - buttons[i].getHeight()) * 0.5f
            );
        }

        // The four tweens run in parallel, each 1.5 s with an elastic ease, staggered by delays of
        // 0.2 to 0.8 s so the faces arrive one after another.
        final Timeline timeline = Timeline.createParallel().beginParallel()
                .push(Tween.to(buttons[0], 1, 1.5f)
                        .target(dstPositions[0].x, dstPositions[0].y)
                        .ease(TweenEquations.easeOutElastic)
                        .delay(0.2f))
                .push(Tween.to(buttons[1], 1, 1.5f)
                        .target(dstPositions[1].x, dstPositions[1].y)
                        .ease(TweenEquations.easeOutElastic)
                        .delay(0.4f))
                .push(Tween.to(buttons[2], 1, 1.5f)
                        .target(dstPositions[2].x, dstPositions[2].y)
                        .ease(TweenEquations.easeOutElastic)
                        .delay(0.6f))
                .push(Tween.to(buttons[3], 1, 1.5f)
                        .target(dstPositions[3].x, dstPositions[3].y)
                        .ease(TweenEquations.easeOutElastic)
                        .delay(0.8f))
                .end();

        // Starting is posted, so the timeline begins on the render thread after construction has
        // finished.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                timeline.start(TweenManagerHolder.tweenManager);
            }
        });
    }

    @Override
    public void dispose() {
    }


    protected void createWidgets() {
        background = GameOverFactory.createGameOverBg();
        title = GameOverFactory.createPackshot();
        // shadow stays null on WebGL, which is why render checks it before drawing.
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
            shadow = GameOverFactory.createLogo();
        }
        replayButton = GameOverFactory.createBoard();
        // The panel gets the board bounds and whether a new best score was set; state.setupInput()
        // returns that flag and saves the score on the first call that beats it.
        panel = GameOverFactory.createResultLabel(replayButton.getBoundingRectangle(), state.setupInput());

        // homeButton pairs the createAgainButtons sprites, placed from the board's position, with
        // OpenGamePlayAction; retryButton is placed from homeButton's first sprite, so it has to
        // be built second.
        homeButton = new AnimatedPair(
                GameOverFactory.createAgainButtons(new Vector2(replayButton.getX(), replayButton.getY())),
                new OpenGamePlayAction()
        );

        retryButton = new AnimatedPair(
                GameOverFactory.createHomeButtons(
                        new Vector2(homeButton.actors[0].getX(), homeButton.actors[0].getY())
                ),
                new GoToMenuRunnable()
        );

        buttons = GameOverFactory.createFaces(replayButton.getBoundingRectangle());
        scoreLabel = GameOverFactory.createScoreLabel(replayButton.getBoundingRectangle());

        // The label is moved by a quarter of getHeight() only when a new best score was set.
        if (state.setupInput()) {
            scoreLabel.setY(scoreLabel.getY() - scoreLabel.getHeight() * 0.25f);
        }

        // A score of 42 shows as "42 pkt".
        scoreLabel.setText(GameProgress.score + " pkt");

        effects = new AnimatedPair[] { homeButton, retryButton};
    }

    protected void renderParticles(Batch batch) {
        int len = particles.size;
        if (len == 0) {
            return;
        }

        // The loop runs backwards so particles.removeIndex(i) can remove the current entry without shifting
        // entries still to be visited.
        for (int i = len - 1; i >= 0; i--) {
            final ParticleEffectPool.PooledEffect particle = particles.get(i);
            // Drawing with the frame delta also advances the effect's simulation.
            particle.draw(batch, Gdx.graphics.getDeltaTime());
            if (particle.isComplete()) {
                // free hands the effect back to particlePool so a later obtain can reuse it.
                particle.free();
                particles.removeIndex(i);
            }
        }
    }

    protected void spawnParticles(Rectangle panel) {
        // The pool starts with one effect and keeps at most four free ones. The single effect
        // obtained is centred horizontally at 30% of the panel height; for example, panel y 200
        // and height 500 give y 350.
        particlePool = new ParticleEffectPool(ParticleFactory.createGameOverParticles(), 1, 4);
        final ParticleEffectPool.PooledEffect particle = particlePool.obtain();
        particle.setPosition(panel.x + panel.width * 0.5f, panel.y + panel.height * 0.3f);
        particles.add(particle);
    }
}
