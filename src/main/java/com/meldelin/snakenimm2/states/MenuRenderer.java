/*
 * Builds and draws the main menu: background, footer, three button pairs, two Spine models, an
 * animated header, an optional foreground logo and a best-score label. resize2 resets the camera,
 * rebuilds every widget and queues four entrance timelines; the constructor calls it with the
 * screen size. render draws in one batch pass. On the first frame after a rebuild it schedules the
 * queued timelines and the splash sound, then empties the queue so they start only once.
 */
package com.meldelin.snakenimm2.states;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.effects.AnimatedPair;
import com.meldelin.snakenimm2.effects.Transitions;
import com.meldelin.snakenimm2.factories.MenuFactory;

import my.altenor.TweenManagerHolder;
import my.altenor.models.SpineModel;
import my.altenor.states.AppRenderer;

import unnamed.AnimatedBanner;
import unnamed.FrameSwitchAction;
import unnamed.OpenGamePlayAction;
import unnamed.RulesStateOpener;
import unnamed.ScoreLabel;
import unnamed.SnakeButtonLayout;

public class MenuRenderer extends AppRenderer<MenuState> {

    public Sprite background;

    public Sprite foreground;

    public Sprite footer;

    public AnimatedBanner header;

    public AnimatedPair playButton;

    public AnimatedPair soundButton;

    public AnimatedPair helpButton;

    /**
     * The play, sound and help pairs, in that order.
     */
    public AnimatedPair[] buttons;

    public SpineModel logo;

    public ScoreLabel bestScoreLabel;
    public SpineModel ribbon;

    /**
     * Entrance timelines waiting to start; resize2 fills the list and render empties it.
     */
    public Array<Timeline> timelines;


    public MenuRenderer(MenuState state) {
        super(state);
        resize2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(Batch batch) {
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        batch.setBlendFunction(770, 771);
        background.draw(batch);
        footer.draw(batch);

        helpButton.drawActors(batch);
        soundButton.drawActors(batch);
        playButton.drawActors(batch);
        logo.draw(batch);
        ribbon.draw(batch);
        header.draw(batch);

        // foreground is never created on WebGL.
        if (foreground != null) {
            foreground.draw(batch);
        }
        bestScoreLabel.draw(batch);
        batch.end();

        // Clearing right after scheduling leaves the tasks intact, since each one captured its own
        // timeline.
        if (timelines.size > 0) {
            startTimelines();
            timelines.clear();
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public void resize2(int width, int height) {
        // y-up orthographic camera sized to the given width and height.
        camera.setToOrtho(false, width, height);
        // A fresh list replaces any timelines from an earlier resize2 that had not yet started.
        timelines = new Array<>();
        createWidgets();
        timelines.add(header.createTimeline());
        timelines.add(Transitions.createEntranceFromRightTimeline(logo));
        timelines.add(Transitions.createEntranceTimeline(ribbon));

        timelines.add(Transitions.createTransitionTimeline(soundButton, helpButton));
        buttons = new AnimatedPair[] { playButton, soundButton, helpButton };
    }

    protected void createWidgets() {
        background = MenuFactory.createBackground();

        playButton = new AnimatedPair(new Sprite[] {MenuFactory.createPlayButton()},
                new OpenGamePlayAction());
        logo = MenuFactory.createStartAnimation();
        // Layout is chained: the header comes from the play button's bounds, the foreground from
        // the header, help from play, sound from help and the footer from sound, so creation order
        // matters.
        header = AnimatedBanner.create(playButton.actors[0].getBoundingRectangle());
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
            foreground = MenuFactory.createLogo(header.getBounds());
        }
        ribbon = MenuFactory.createAlternateStartAnimation();

        // The texture is scaled to 65% of the width. With width 1080 and getWidth() 540, scale is 1.3.
        float scale = Gdx.graphics.getWidth() * 0.65f / SnakeAssets.bestScoreTexture.getWidth();
        MathUtils.ceil(SnakeAssets.bestScoreTexture.getHeight() * scale * 0.49f);
        // The label is positioned at half the screen width and y 0, and scaled by scale.
        bestScoreLabel =new ScoreLabel(ModuleIdent.SNAKE, new TextureRegion(SnakeAssets.bestScoreTexture),
                MegaAppAssets.scoreFont, new Vector2(Gdx.graphics.getWidth() * 0.5f, 0), scale);

        // With a score of 0 or less, the text, alignment and wrap stay as ScoreLabel set them.
        if (bestScoreLabel.score > 0) {
            bestScoreLabel.text = "NAJLEPSZY WYNIK: " + bestScoreLabel.score;
            bestScoreLabel.alignment = 1;
            bestScoreLabel.wrapWidth = bestScoreLabel.background.getWidth();
            // Text sits at 57% of the background's getHeight().
            bestScoreLabel.textPosition.set(
                    bestScoreLabel.background.getX(),
                    bestScoreLabel.background.getHeight() * 0.57f
            );
        }

        helpButton = new AnimatedPair(
            MenuFactory.createRulesButton(playButton.actors[0].getBoundingRectangle()),
            new RulesStateOpener()
        );

        Sprite[] soundButtons = MenuFactory.createSoundButton(helpButton.actors[0].getBoundingRectangle());
        // FrameSwitchAction gets the first sound sprite plus the "btn_sound" and "btn_sound_off"
        // regions to switch between.
        soundButton = new AnimatedPair(soundButtons, new FrameSwitchAction(
                soundButtons[0],
                SnakeAssets.mainScreensAtlas.findRegion("btn_sound"),
                SnakeAssets.mainScreensAtlas.findRegion("btn_sound_off")
        ));

        footer = MenuFactory.createPackshot(soundButton.actors[0].getBoundingRectangle());

        // Overlap is resolved only after every widget it checks or moves exists.
        SnakeButtonLayout.avoidButtonOverlap(helpButton, soundButton, footer);
        SnakeButtonLayout.avoidButtonOverlap(soundButton, logo);
    }

    protected void startTimelines() {
        // Every timeline and the splash sound wait the same 0.1 s on the libGDX Timer, so they all
        // start together.
        for (final Timeline timeline : timelines) {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    timeline.start(TweenManagerHolder.tweenManager);
                }
            }, 0.1f);
        }

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                SnakeAssets.SoundLibrary.splashScreenSound.play(0.8f);
            }
        }, 0.1f);
    }
}
