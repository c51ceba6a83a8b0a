package com.meldelin.snakenimm2.states;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.d;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.b;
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

    public k background;

    public k title;

    public k shadow;

    public k replayButton;

    public k panel;


    public AnimatedPair homeButton;

    public AnimatedPair retryButton;

    public k[] buttons;

    public TextLabel scoreLabel;

    public AnimatedPair[] effects;
    public f particlePool;
    private b<f.a> particles = new b<>();

    public GameOverRenderer(GameOverState state) {
        super(state);
        createWidgets();
        // createWidgets must run first because both calls read replayButton's bounds.
        animateButtonsIn(replayButton.D());
        spawnParticles(replayButton.D());
    }

    @Override
    public void render(a batch) {
        batch.begin();
        background.a(batch);
        title.a(batch);
        // blending (3042 = GL_BLEND) is switched on only for the particles
        d.f.c(3042);
        renderParticles(batch);
        d.f.r(3042);

        for (k face : buttons) {
            face.a(batch);
        }
        replayButton.a(batch);
        panel.a(batch);
        scoreLabel.drawWrapped(batch, scoreLabel.getOutlineWidth(), 1, false);

        homeButton.drawActors(batch);
        retryButton.drawActors(batch);

        if (shadow != null) {
            shadow.a(batch);
        }
        batch.end();
    }

    @Override
    public void resize2(int width, int height) {
    }


    /**
     * Each button's laid-out position is stored, the button is moved to the centre of board, then
     * it is tweened back. With board x 100 and width 400, a button 100 wide starts at x 250.
     */
    protected void animateButtonsIn(Rectangle board) {
        int buttonsLen = buttons.length;
        final Vector2[] dstPositions = new Vector2[buttonsLen];
        for (int i = 0; i < buttonsLen; i++) {
            dstPositions[i]= new Vector2(buttons[i].M(), buttons[i].N());
            buttons[i].b(
                    board.x + (board.width - buttons[i].L()) * 0.5f,
                    board.y + (board.height - buttons[i].E()) * 0.5f
            );
        }

        // Indices 0 to 3 are used directly, so buttons needs at least four entries. Any beyond the
        // fourth stay centred. Starts are staggered 0.2 s apart and each tween runs 1.5 s.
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

        d.a.a(new Runnable() {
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
        // shadow is never created on WebGL, which is why render null-checks it.
        if (d.a.b() != Application.ApplicationType.WebGL) {
            shadow = GameOverFactory.createLogo();
        }
        replayButton = GameOverFactory.createBoard();
        // setupInput saves a new best score on its first call. It is called here, again below and
        // in GameOverState's constructor, and it returns the same answer each time.
        panel = GameOverFactory.createResultLabel(replayButton.D(), state.setupInput());

        homeButton = new AnimatedPair(
                GameOverFactory.createAgainButtons(new Vector2(replayButton.M(), replayButton.N())),
                new OpenGamePlayAction()
        );

        // retryButton is placed from homeButton's first actor, so homeButton must be built first.
        retryButton = new AnimatedPair(
                GameOverFactory.createHomeButtons(
                        new Vector2(homeButton.actors[0].M(), homeButton.actors[0].N())
                ),
                new GoToMenuRunnable()
        );

        buttons = GameOverFactory.createFaces(replayButton.D());
        scoreLabel = GameOverFactory.createScoreLabel(replayButton.D());

        // The label is moved by a quarter of E() only when a new best score was set.
        if (state.setupInput()) {
            scoreLabel.i(scoreLabel.N() - scoreLabel.E() * 0.25f);
        }

        scoreLabel.setText(GameProgress.score + " pkt");

        // This order is the hit-test order used by GameOverInputProcessor.
        effects = new AnimatedPair[] { homeButton, retryButton};
    }

    protected void renderParticles(a batch) {
        int len = particles.size;
        if (len == 0) {
            return;
        }

        // The loop runs backwards so particles.b(i) can remove the current entry without shifting
        // entries still to be visited.
        for (int i = len - 1; i >= 0; i--) {
            final f.a particle = particles.get(i);
            particle.a(batch, d.b.d());
            if (particle.t()) {
                particle.w();
                particles.b(i);
            }
        }
    }

    protected void spawnParticles(Rectangle panel) {
        // Each call creates a new pool. The single effect sits at the horizontal centre, 30% up
        // the panel. With panel y 200 and height 500, it sits at y 350.
        particlePool = new f(ParticleFactory.createGameOverParticles(), 1, 4);
        final f.a particle = particlePool.obtain();
        particle.a(panel.x + panel.width * 0.5f, panel.y + panel.height * 0.3f);
        particles.add(particle);
    }
}
