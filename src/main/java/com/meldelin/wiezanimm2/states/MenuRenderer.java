/*
 * Builds and draws the menu scene. The constructor creates the background, top and button sprites,
 * scatters clouds, builds the best-score label and schedules the intro. Each cloud's position and
 * type are also queued with CloudFactory, which GameplayState checks before making its own clouds.
 * When the intro ends, the MenuInputProcessor in the input multiplexer is enabled, so menu input
 * stays off until then. render draws clouds, background, top sprites, buttons, the popup when
 * present and the score label, in that order, within one batch.
 */
package com.meldelin.wiezanimm2.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Predicate;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.factories.CloudFactory;
import com.meldelin.wiezanimm2.factories.MenuFactory;
import com.meldelin.wiezanimm2.input.MenuInputProcessor;
import com.meldelin.wiezanimm2.systems.CloudsSystem;

import my.altenor.states.AppRenderer;

import unnamed.RulesMenu;
import unnamed.ScaleUtil;
import unnamed.ScoreLabel;
import unnamed.SpriteFactory2;

public class MenuRenderer extends AppRenderer<MenuState> {
    public Array<Sprite> backgroundSprites = new Array<>();
    public Array<Sprite> buttons = new Array<>();
    public Array<Sprite> topSprites = new Array<>();
    public Array<Sprite> cloudSprites = new Array<>();

    private final MenuFactory spriteFactory = new MenuFactory();

    public Sprite titleSprite, logoSprite, playSprite, settingsSprite, creditsSprite;
    public RulesMenu popup;
    public ScoreLabel mascot;

    /**
     * Picks a random scenario; each of the two cases adds twenty clouds of a random type cloud0 to
     * cloud7, centered on a random x across the screen width. A scenario without a case adds none.
     */
    private void addClouds() {
        CloudsSystem.Scenario currentSetting = CloudsSystem.Scenario.random();
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();

        switch (currentSetting) {
            case CLOUDY:
                for (int i = 0; i < 20; i++) {
                    String cloudType = "cloud" + MathUtils.random(0, 7);
                    Sprite cloud = SpriteFactory2.createSprite(GameAssets.normalBlendingAtlas, cloudType, ScaleUtil.getViewScale());
                    // Rows start at height*0.5 and step height/10. With height 1000, cloud 19 sits
                    // near 2400, offset by half of cloud.getHeight().
                    cloud.setPosition(width * MathUtils.random(0.0F, 1.0F) - cloud.getWidth() * .5f, height * .5f + height * i / 10f - cloud.getHeight() * .5f);
                    // Queuing the spawn lets gameplay place its clouds where the menu drew them.
                    CloudFactory.addPending(new CloudFactory.CloudSpawn(new Vector2(cloud.getX(), cloud.getY()), cloudType));
                    cloudSprites.add(cloud);
                }
                break;
            case SOFT:
                for (int i = 0; i < 20; i++) {
                    String cloudType = "cloud" + MathUtils.random(0, 7);
                    Sprite cloud = SpriteFactory2.createSprite(GameAssets.normalBlendingAtlas, cloudType, ScaleUtil.getViewScale());
                    // SOFT rows step height times 0.2 instead of height/10; with height 1000,
                    // cloud 19 sits near 4300 before the half-height offset.
                    cloud.setPosition(width * MathUtils.random(0.0F, 1.0F) - cloud.getWidth() * .5f, height * .5f + height * (i * 0.2f) - cloud.getHeight() * .5f);
                    CloudFactory.addPending(new CloudFactory.CloudSpawn(new Vector2(cloud.getX(), cloud.getY()), cloudType));
                    cloudSprites.add(cloud);
                }
                break;
        }
    }

    public MenuRenderer(MenuState state) {
        super(state);

        backgroundSprites.addAll(spriteFactory.createLandscape());
        backgroundSprites.addAll(spriteFactory.createTrees());
        backgroundSprites.addAll(spriteFactory.createGrass());
        backgroundSprites.addAll(spriteFactory.createBushes());
        topSprites.addAll(spriteFactory.createZelkas());
        buttons.add(titleSprite = spriteFactory.createPackshot());
        buttons.add(logoSprite = spriteFactory.createLogo());
        buttons.add(playSprite = spriteFactory.createPlayButton());
        buttons.add(settingsSprite = spriteFactory.createInfoButton());
        buttons.add(creditsSprite = spriteFactory.createSoundButton());
        addClouds();

        // Scale that makes the best-score texture 65% of the screen width; with a 1080-wide screen
        // and a 540-wide texture it is 1.3.
        float dpi = Gdx.graphics.getWidth() * .65f / GameAssets.bestScoreTexture.getWidth();
        mascot = new ScoreLabel(ModuleIdent.WIEZA, new TextureRegion(GameAssets.bestScoreTexture), MegaAppAssets.scoreFont, new Vector2(Gdx.graphics.getWidth() * .5f, 0), dpi);
        // Only a positive score moves the text, to 29% of the background's width past the label's
        // x and 60% of its height.
        if (mascot.score > 0)
            mascot.textPosition.set(mascot.position.x + mascot.background.getWidth() * 0.29f, mascot.background.getHeight() * .6f);


        //start intro animation, keeping input off
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // The intro starts 0.6 s after construction and runs on the state's tween manager,
                // which MenuController advances each frame.
                spriteFactory.playIntro(() -> {
                    Array<InputProcessor> processors = ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors();
                    // The first processor of exactly the MenuInputProcessor class is enabled; if
                    // none matches, next() throws, the error is logged and input stays off.
                    try {
                        ((MenuInputProcessor) processors.select((Predicate<InputProcessor>) input -> input.getClass() == MenuInputProcessor.class)
                                .iterator().next()).setEnabled(true);
                    } catch (Exception e) {
                        Gdx.app.error("MenuRenderer", e.getLocalizedMessage(), e);
                    }
                }, state.tweenManager);
            }
        }, .6f);
    }

    @Override
    public void render(Batch batch) {
        // Clouds and the score label share one blend function; the source factor switches from 770
        // to 1 for background, top sprites, buttons and popup, then back.
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.setBlendFunction(770, 771);
        for (Sprite sprite : this.cloudSprites) {
            sprite.draw(batch);
        }
        batch.setBlendFunction(1, 771);

        for (Sprite tree : this.backgroundSprites) {
            tree.draw(batch);
        }

        for (Sprite grass : this.topSprites) {
            grass.draw(batch);
        }

        for (Sprite button : this.buttons) {
            button.draw(batch);
        }

        if (popup != null) popup.draw(batch);
        batch.setBlendFunction(770, 771);
        mascot.draw(batch);

        batch.end();
    }

    @Override
    public void resize2(int width, int height) {

    }


    @Override
    public void dispose() {

    }
}
