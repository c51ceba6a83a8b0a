/*
 * Draws the loading screen: a spine animation, two side cloud sprites over a cloud background
 * effect, a dotted loading label, and a notice label for download progress or errors. Nothing is
 * drawn until ready is set. resize2 lays out every element. Once an error notice has been shown,
 * resize2 keeps the notice and raises the animation instead of rebuilding the loading label.
 */
package com.meldelin.nimm2.megaapp.loading;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.MegaAppAssets;

import my.altenor.TweenManagerHolder;
import my.altenor.states.AppRenderer;

import unnamed.CloudEffect;
import unnamed.SpineActor2;
import unnamed.SpriteFactory2;
import unnamed.TextLabel;

public class LoadingRenderer extends AppRenderer<LoadingState> {

    /**
     * ShowGameStep sets this flag; until then render only clears the screen.
     */
    boolean ready;
    /**
     * This becomes null after an error notice; render and LoadingController both check for null
     * before using it.
     */
    TextLabel messageLabel;
    TextLabel noticeLabel;
    /**
     * Once true, resize2 positions noticeLabel and no longer rebuilds messageLabel.
     */
    boolean noticeShown;
    private final Array<Sprite> clouds = new Array<>();
    private CloudEffect cloudEffect;
    /**
     * resize2 uses the last, longest entry to fix the label's position.
     */
    final String[] loadingTexts = {"ŁADOWANIE.", "ŁADOWANIE..", "ŁADOWANIE..."};
    SpineActor2 spineAnimation;
    private com.esotericsoftware.spine.SkeletonRenderer skeleton;

    public LoadingRenderer(LoadingState state) {
        super(state);
        // Scale is the smaller of Gdx.graphics.getWidth() and Gdx.graphics.getHeight() divided by
        // 2048; for example, 1024 gives 0.5.
        float scale = (Gdx.graphics.getWidth() < Gdx.graphics.getHeight() ? Gdx.graphics.getWidth() : Gdx.graphics.getHeight()) / 2048.0f;
        spineAnimation = new SpineActor2(MegaAppAssets.atlas, Gdx.files.internal("spines/loading.skel"), scale);
        skeleton = new com.esotericsoftware.spine.SkeletonRenderer();
        skeleton.setPremultipliedAlpha(true);
        spineAnimation.setAnimation("sbay", true);
        // The tween runs on the shared tween manager and animates the spine actor from 0 over 0.35
        // s.
        Timeline.createParallel()
            .beginParallel()
            .push(Tween.from(spineAnimation, 1, 0.35f).target(0).ease(Sine.INOUT))
            .end().start(TweenManagerHolder.tweenManager);
        // The side clouds are 1.5 times the animation scale. resize2 relies on index 0 being the
        // left cloud and index 1 the right.
        clouds.addAll(SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("loading_cloud_left"), scale * 1.5f),
            SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("loading_cloud_right"), scale * 1.5f));
        cloudEffect = new CloudEffect(new com.badlogic.gdx.graphics.g2d.TextureRegion(MegaAppAssets.cloudTexture));
        cloudEffect.start(Color.valueOf("48b8d9"), Color.valueOf("ddffff"), true);
        // Layout runs once here, so the clouds and labels have positions before any resize event
        // arrives.
        resize2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(Batch batch) {
        // The screen is cleared even before ready, so it stays black while the early steps run.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(16640);
        if (!ready) {
            return;
        }
        batch.begin();
        batch.setProjectionMatrix(camera.combined);
        batch.setBlendFunction(1, 771);
        cloudEffect.draw(batch);
        spineAnimation.draw(batch, skeleton);
        for (Sprite sprite : clouds) {
            sprite.draw(batch);
        }
        // The labels are drawn after the blend function changes, so this order decides which blend
        // each element uses.
        batch.setBlendFunction(770, 771);
        if (messageLabel != null) {
            messageLabel.drawWrapped(batch, messageLabel.getOutlineWidth(), 8, false);
        }
        if (noticeLabel != null) {
            noticeLabel.drawWrapped(batch, noticeLabel.getOutlineWidth(), 1, false);
        }
        batch.end();
    }

    @Override
    public void resize2(int width, int height) {
        Gdx.app.log("LoadingRender", "width, height: " + width + " - " + height);
        // The camera uses the width and height passed in, while the sprites and label widths read
        // Gdx.graphics directly; the two agree only when resize2 gets the current screen size.
        camera.setToOrtho(false, width, height);
        // The left cloud sits at x 0 and 20% up the screen; the right cloud is flush with the
        // right edge at 80% up. On a 1000x2000 screen, a 300-wide right cloud lands at (700,
        // 1600).
        clouds.get(0).setPosition(0, Gdx.graphics.getHeight() * 0.2f);
        clouds.get(1).setPosition(Gdx.graphics.getWidth() - clouds.get(1).getWidth(), Gdx.graphics.getHeight() * 0.8f);
        cloudEffect.resize(width, height);
        if (!noticeShown) {
            spineAnimation.skeleton.setPosition(width * 0.5f, height * 0.5f);
            // The label is rebuilt on every resize and reset to the first text; the controller's
            // next text tick then replaces it.
            messageLabel = new TextLabel(MegaAppAssets.messageFont);
            messageLabel.setOutlineWidth(Gdx.graphics.getWidth());
            // positioned with the longest text so the label does not move while the dots change
            messageLabel.setText(loadingTexts[2]);
            // The label is centred horizontally and placed 0.51 animation widths below the
            // skeleton's y.
            messageLabel.setPosition(width * 0.5f - messageLabel.getWidth() * 0.5f, spineAnimation.skeleton.getY() - spineAnimation.getWidth() * 0.51f);
            messageLabel.setText(loadingTexts[0]);
        } else {
            // When a notice is shown, the animation sits at 60% of the height so the notice label
            // fits below it.
            spineAnimation.skeleton.setPosition(width * 0.5f, height * 0.6f);
            noticeLabel.setPosition(0, spineAnimation.skeleton.getY() - spineAnimation.getWidth() * 0.51f);
        }
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            // On iOS the viewport is multiplied by Gdx.graphics.getDensity() rounded up; for
            // example, 2.5 becomes 3.
            Gdx.gl.glViewport(0, 0, (int) (Gdx.graphics.getWidth() * Math.ceil(Gdx.graphics.getDensity())), (int) (Gdx.graphics.getHeight() * Math.ceil(Gdx.graphics.getDensity())));
        }
    }

    @Override
    public void dispose() {
    }

    /**
     * Drops the loading label and places the notice 0.51 animation widths below the skeleton.
     * noticeShown keeps resize2 from bringing the loading label back.
     */
    public void showNoDriveSpace() {
        messageLabel = null;
        noticeLabel = new TextLabel(MegaAppAssets.noticeFont);
        noticeLabel.setOutlineWidth(Gdx.graphics.getWidth());
        noticeLabel.setText("PAMIĘĆ PEŁNA!\nZWOLNIJ MIEJSCE NA DYSKU\nI SPRÓBUJ PONOWNIE.");
        noticeLabel.setPosition(0, spineAnimation.skeleton.getY() - spineAnimation.getWidth() * 0.51f);
        noticeShown = true;
    }

    /**
     * Uses the same layout as showNoDriveSpace, with the connection text.
     */
    public void showNoInternet() {
        messageLabel = null;
        noticeLabel = new TextLabel(MegaAppAssets.noticeFont);
        noticeLabel.setOutlineWidth(Gdx.graphics.getWidth());
        noticeLabel.setText("PRZY PIERWSZYM URUCHOMIENIU\nWYMAGANE JEST POŁĄCZENIE\nZ INTERNETEM\n\nSPRAWDŹ CZY JESTEŚ\nPOŁĄCZONY Z INTERNETEM");
        noticeLabel.setPosition(0, spineAnimation.skeleton.getY() - spineAnimation.getWidth() * 0.51f);
        noticeShown = true;
    }

    /**
     * The notice is placed 1.75 label heights below messageLabel, so messageLabel must be
     * non-null. Hiding drops only the label and leaves noticeShown unchanged.
     */
    public void showDownloadNotice(boolean show) {
        if (show) {
            noticeLabel = new TextLabel(MegaAppAssets.noticeFont);
            noticeLabel.setOutlineWidth(Gdx.graphics.getWidth());
            noticeLabel.setText("TRWA POBIERANIE DODATKOWYCH\nPLIKÓW, JESZCZE CHWILKA");
            noticeLabel.setPosition(0, messageLabel.getY() - messageLabel.getHeight() * 1.75f);
        } else {
            noticeLabel = null;
        }
    }
}
