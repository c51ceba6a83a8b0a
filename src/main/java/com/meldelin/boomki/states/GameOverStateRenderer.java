/*
 * The game-over screen is built here. The constructor reads the score, the best score and the
 * new-record flag, lays out each sprite and label, then slides them in with tweens. The layout
 * order matters: the background's y needs the ground's height, the score texts and labels are
 * placed relative to the popup, and animateIn reads every final position before moving items off
 * screen. A new record also plays a sound and starts a particle effect at screen centre. render
 * draws everything back to front and frees the particle effect once it completes.
 */
package com.meldelin.boomki.states;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.ScoreManager;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.TweenManagerHolder;
import my.altenor.states.AppRenderer;

import unnamed.BitmapLabel;
import unnamed.FontManager;
import unnamed.ModuleResourceLoader;
import unnamed.BoomkiScaleUtils;
import unnamed.ScreenSize;
import unnamed.BoomkiSpriteFactory;

public class GameOverStateRenderer extends AppRenderer<GameOverState>
{
    /**
     * These fields are public so the controller can hit-test the buttons and update the particles.
     */
    public Sprite background;
    public Sprite ground;
    public Sprite popup;
    public Sprite logo;
    public Sprite playButton;
    public Sprite menuButton;
    public Sprite scoreText;
    public Sprite bestScoreText;
    public BitmapLabel scoreValueLabel;
    public BitmapLabel bestScoreValueLabel;
    public Sprite packshots;
    /**
     * This is null unless a new record was set, and null again once render sees the effect has
     * completed.
     */
    public ParticleEffect particles;

    /**
     * Text widths are measured in layoutScores and used only to centre the value labels.
     */
    private float scoreLabelWidth;
    private float bestScoreLabelWidth;

    /**
     * Captured once at construction; render uses it to hide the best score value.
     */
    private boolean newRecord = false;
    private int score;
    private int bestScore;

    public GameOverStateRenderer(GameOverState state)
    {
        super(state);
        Array<Sprite> sprites = new Array<Sprite>();


        score = ScoreManager.getInstance().getScore();
        bestScore = ScoreManager.getInstance().loadHighScore();
        newRecord = ScoreManager.getInstance().isNewHighscore();
        // The ground must be laid out before the background, whose y uses ground.getHeight().
        layoutGround();
        layoutBackground();
        // The popup has to be placed before layoutScores, which positions text from the popup's y
        // and height.
        layoutPopup();
        layoutLogo();
        layoutPlayButton();
        layoutPackshots();
        layoutMenuButton();
        layoutScores();
        if (newRecord)
        {
            Assets.SoundAssets.newHighscoreSound.play();
            initParticles();
        }
        // This runs last because it stores each laid-out position as the tween target before
        // moving the item away.
        animateIn();

    }

    /**
     * x = (screenWidth - getWidth()) * 0.5, so a 1080 screen with getWidth() of 400 gives 340.
     * Vertically it is centred on 41% of the scaled height.
     */
    private void layoutPackshots()
    {
        packshots = BoomkiSpriteFactory.createSprite(Assets.textureAtlas2, "menu-packshots");
        // The size is halved before positioning, so the centring below uses the halved size.
        packshots.setSize(packshots.getWidth() * 0.5f, packshots.getHeight() * 0.5f);
        packshots.setPosition((ScreenSize.getScreenWidth() - packshots.getWidth()) * 0.5f, BoomkiScaleUtils.scaleHeight(0.41f) - packshots.getHeight() * 0.5f);
    }

    private void initParticles()
    {
        particles = new ParticleEffect();

        // The effect is loaded from the BOOMKI module's resources, with its images taken from
        // particlesAtlas.
        particles.load(ModuleResourceLoader.loadFromModule(ModuleIdent.BOOMKI, "particles/gameover-particles"), Assets.particlesAtlas);

        int amount = particles.getEmitters().size;

        // The scale is ScreenSize.scale * 0.3 + 1, so a scale of 1 enlarges the effect to 1.3
        // times and a scale of 2 to 1.6 times.
        particles.scaleEffect((float) ScreenSize.scale * 2 * 0.15f + 1);
        for (int i = 0; i < amount; i++)
        {
            // Every emitter starts from the screen centre, for example 540, 960 on a 1080 by 1920
            // screen.
            particles.getEmitters().get(i).setPosition(ScreenSize.getScreenWidth() * .5f, ScreenSize.getScreenHeight() * .5f);
        }
        particles.start();
        // With false, the emitters do not reset the batch blend function after drawing, and the
        // effect is drawn last in render.
        particles.setEmittersCleanUpBlendFunction(false);
    }

    private void layoutPopup()
    {
        popup = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "game-over-popup");
        // The popup is centred across the screen with its top edge at scaleHeight(0.775); a popup
        // 800 wide on a 1080 screen gives x = 140.
        popup.setPosition((ScreenSize.getScreenWidth() - popup.getWidth()) * 0.5f, BoomkiScaleUtils.scaleHeight(0.775f) - popup.getHeight());
    }


    /**
     * Each item keeps its laid-out spot as the tween target and starts off screen: the logo and
     * packshots to the left, the texts, labels and popup to the right, and the buttons below. All
     * tweens last 0.5 s with easeInOutExpo, and the packshots start 0.25 s late. The tweens only
     * move while TweenManagerHolder.tweenManager is being updated.
     */
    private void animateIn()
    {
        float logoPosX;
        float logoPosY;

        logoPosX = logo.getX();
        logoPosY = logo.getY();
        logo.setX(-logo.getWidth());
        Tween.to(logo, 1, 0.5f)
             .target(logoPosX, logoPosY)
             .ease(TweenEquations.easeInOutExpo)
             .start(TweenManagerHolder.tweenManager);

        float scoreTextPosX;
        float scoreTextPosY;

        scoreTextPosX = scoreText.getX();
        scoreTextPosY = scoreText.getY();
        // The starting x is the screen width plus the item's own width, so the item begins wholly
        // past the right edge.
        scoreText.setX(ScreenSize.getScreenWidth() + scoreText.getWidth());
        Tween.to(scoreText, 1, 0.5f)
             .target(scoreTextPosX, scoreTextPosY)
             .ease(TweenEquations.easeInOutExpo)
             .start(TweenManagerHolder.tweenManager);

        float bestScoreTextPosX;
        float bestScoreTextPosY;

        bestScoreTextPosX = bestScoreText.getX();
        bestScoreTextPosY = bestScoreText.getY();
        bestScoreText.setX(ScreenSize.getScreenWidth() + bestScoreText.getWidth());
        Tween.to(bestScoreText, 1, 0.5f)
             .target(bestScoreTextPosX, bestScoreTextPosY)
             .ease(TweenEquations.easeInOutExpo)
             .start(TweenManagerHolder.tweenManager);

        float scoreValueTextPosX;
        float scoreValueTextPosY;

        scoreValueTextPosX = scoreValueLabel.getX();
        scoreValueTextPosY = scoreValueLabel.getY();
        scoreValueLabel.setX(ScreenSize.getScreenWidth() + scoreValueLabel.getWidth());
        Tween.to(scoreValueLabel, 1, 0.5f)
             .target(scoreValueTextPosX, scoreValueTextPosY)
             .ease(TweenEquations.easeInOutExpo)
             .start(TweenManagerHolder.tweenManager);

        float bestScoreValueTextPosX;
        float bestScoreValueTextPosY;

        bestScoreValueTextPosX = bestScoreValueLabel.getX();
        bestScoreValueTextPosY = bestScoreValueLabel.getY();
        bestScoreValueLabel.setX(ScreenSize.getScreenWidth() + bestScoreValueLabel.getWidth());
        Tween.to(bestScoreValueLabel, 1, 0.5f)
             .target(bestScoreValueTextPosX, bestScoreValueTextPosY)
             .ease(TweenEquations.easeInOutExpo)
             .start(TweenManagerHolder.tweenManager);

        float packshotsPosX;
        float packshotsPosY;

        packshotsPosX = packshots.getX();
        packshotsPosY = packshots.getY();
        packshots.setX(-packshots.getWidth());
        Tween.to(packshots, 1, 0.5f)
             .target(packshotsPosX, packshotsPosY)
             .delay(0.25f)
             .ease(TweenEquations.easeInOutExpo)
             .start(TweenManagerHolder.tweenManager);

        float playButtonPosX = playButton.getX();
        float playButtonPosY = playButton.getY();
        // The play button starts one getHeight() below zero, and the menu button three times its getHeight()
        // below, so they come up from under the screen.
        playButton.setY(-playButton.getHeight());
        Tween.to(playButton, 1, 0.5f)
             .target(playButtonPosX, playButtonPosY)
             .ease(TweenEquations.easeInOutExpo)
             .start(TweenManagerHolder.tweenManager);

        float menuButtonPosX = menuButton.getX();
        float menuButtonPosY = menuButton.getY();
        menuButton.setY(-menuButton.getHeight()*3f);
        Tween.to(menuButton, 1, 0.5f)
             .target(menuButtonPosX, menuButtonPosY)
             .ease(TweenEquations.easeInOutExpo)
             .start(TweenManagerHolder.tweenManager);

        float popupPosX = popup.getX();
        float popupPosY = popup.getY();
        popup.setX(ScreenSize.getScreenWidth() + popup.getWidth());
        Tween.to(popup, 1, 0.5f)
             .target(popupPosX, popupPosY)
             .ease(TweenEquations.easeInOutExpo)
             .start(TweenManagerHolder.tweenManager);
    }

    private void layoutBackground()
    {
        TextureRegion bgRegion = Assets.textureAtlas1.findRegion("game-bg");

        background = new Sprite(bgRegion);

        background.setSize(bgRegion.getRegionWidth() * Assets.getScaleFactor(),
                              bgRegion.getRegionHeight() * Assets.getScaleFactor());

        // A background wider than the screen is centred with a negative x, so 1200 wide on a 1080
        // screen gives -60; a narrower one stays at 0.
        float bgPositionX = background.getWidth() > ScreenSize.getScreenWidth()
            ? -(background.getWidth() - ScreenSize.getScreenWidth()) * 0.5f
            : 0;

        // Example: screen height 1920, background getHeight() 2000, ground getHeight() 300 gives y = 220.
        float bgPositionY = ScreenSize.getScreenHeight() - background.getHeight() + ground.getHeight();

        Gdx.app.log("renderer", "Background position: x=" + bgPositionX + ", y=" + bgPositionY);
        background.setPosition(bgPositionX,
                             bgPositionY
        );
    }

    private void layoutPlayButton()
    {
        playButton = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "game-over-play");
        // The play button is centred with its top at scaleHeight(0.275), above the menu button,
        // whose top is at scaleHeight(0.145).
        playButton.setPosition((ScreenSize.getScreenWidth() - playButton.getWidth()) * 0.5f, BoomkiScaleUtils.scaleHeight(0.275f) - playButton.getHeight());
    }

    private void layoutScores()
    {
        // This reads the flag from ScoreManager again rather than using newRecord, and the
        // new-record case swaps both captions.
        if (!ScoreManager.getInstance().isNewHighscore())
        {
            scoreText = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "txt-wynik");
            bestScoreText = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "txt-najlepszy-wynik");
        }
        else
        {
            scoreText = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "txt-nowy-rekord");
            bestScoreText = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "txt-gratulacje");
        }

        // Captions sit at 55% and 30% of the popup height above its bottom, so a popup at y 400
        // and 600 tall puts them at 730 and 580.
        scoreText.setPosition((ScreenSize.getScreenWidth() - scoreText.getWidth()) * 0.5f, popup.getY() + popup.getHeight() * 0.55f);
        bestScoreText.setPosition((ScreenSize.getScreenWidth() - bestScoreText.getWidth()) * 0.5f, popup.getY() + popup.getHeight() * 0.3f);

        // Font sizes follow the popup width, at 14% and 8%, so a popup 800 wide gives 112 and 64.
        scoreValueLabel = new BitmapLabel(FontManager.getFont("dosis-180px",
                                                              Color.WHITE,
                                                              popup.getWidth() * 0.14f
        ));

        bestScoreValueLabel = new BitmapLabel(FontManager.getFont("dosis",
                                                                  Color.WHITE,
                                                                  popup.getWidth() * 0.08f
        ));

        // One GlyphLayout measures both numbers in their own fonts, so each value can be centred
        // by its real text width.
        GlyphLayout layout = new GlyphLayout();

        layout.setText(scoreValueLabel.getFont(), score + "");
        scoreLabelWidth = layout.width;
        layout.setText(bestScoreValueLabel.getFont(), bestScore + "");
        bestScoreLabelWidth = layout.width;

        scoreValueLabel.setText(score + "");
        bestScoreValueLabel.setText(bestScore + "");

        // x = (screen width - text width) / 2, so 1080 and 200 give 440, and y is one hundredth of
        // the scaled height below the caption's bottom.
        scoreValueLabel.setPosition((ScreenSize.getScreenWidth() - scoreLabelWidth) * 0.5f, scoreText.getY() - BoomkiScaleUtils.scaleHeight(0.01f));
        bestScoreValueLabel.setPosition(( ScreenSize.getScreenWidth() - bestScoreLabelWidth) * 0.5f, bestScoreText.getY() -  BoomkiScaleUtils.scaleHeight(0.01f));
    }

    /**
     * The ground sits flush with the screen bottom at y = 0 and, when wider than the screen, is
     * centred the same way as the background.
     */
    private void layoutGround()
    {
        TextureRegion groundRegion = Assets.textureAtlas1.findRegion("game-ground");

        ground = new Sprite(groundRegion);
        ground.setSize(groundRegion.getRegionWidth() * Assets.getScaleFactor(),
                          groundRegion.getRegionHeight() * Assets.getScaleFactor());

        float bgPositionX = ground.getWidth() > ScreenSize.getScreenWidth()
            ? -(ground.getWidth() - ScreenSize.getScreenWidth()) * 0.5f
            : 0;

        ground.setPosition(bgPositionX,
                          0);
    }

    private void layoutLogo()
    {
        logo = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "logo-medium");
        // The logo's top edge is at scaleHeight(0.98).
        logo.setPosition((ScreenSize.getScreenWidth() - logo.getWidth()) * 0.5f, BoomkiScaleUtils.scaleHeight(0.98f) - logo.getHeight());
    }

    private void layoutMenuButton()
    {
        menuButton = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1, "game-over-menu-btn");
        menuButton.setPosition((ScreenSize.getScreenWidth() - menuButton.getWidth()) * 0.5f, BoomkiScaleUtils.scaleHeight(0.145f) - menuButton.getHeight());
    }

    @Override
    public void resize2(int width, int height)
    {

    }

    @Override
    public void render(Batch batch)
    {
        // Draw order sets the stacking: scenery, popup, texts and numbers, then the logo, the
        // buttons and finally the particles on top.
        batch.begin();

        background.draw(batch);
        ground.draw(batch);
        popup.draw(batch);
        packshots.draw(batch);
        scoreText.draw(batch);
        bestScoreText.draw(batch);
        scoreValueLabel.drawText(batch, score + "");
        // On a new record the best score value is not drawn, leaving only the captions and the
        // current score.
        if (!newRecord)
        {
            bestScoreValueLabel.drawText(batch, bestScore + "");
        }
        logo.draw(batch);
        playButton.draw(batch);
        menuButton.draw(batch);

        if (particles != null)
        {
            particles.draw(batch);
        }
        batch.end();

        // This is checked after batch.end, so the effect is freed outside drawing; the null also
        // stops the controller's updates.
        if (particles != null && particles.isComplete())
        {
            particles.dispose();
            particles = null;
        }
    }

    @Override
    public void dispose()
    {

    }
}
