/*
 * Draws the map. The first render call only bakes the background layers into the SpriteCache and
 * returns without drawing. Later frames draw that cache inside the post-processing pass, then the
 * world-space front layer, carousel, clouds, back layer and logo, then the HUD items and at most
 * one overlay through a screen-sized camera. It holds the overlay state (moduleOverlay, the
 * dialogs stack, popup) that MapGestureListener reads and replaces. resize2 lays out the sprites
 * and pushes background spines down where they overlap module icons.
 */
package com.meldelin.nimm2.megaapp.map.mapstates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.models.SpineModel;
import my.altenor.states.AppRenderer;

import unnamed.ArrowHint;
import unnamed.BackgroundLayers;
import unnamed.BadgePopup;
import unnamed.BadgeAchievedPopup;
import unnamed.GameCarousel;
import unnamed.SpineActor2;
import unnamed.SpineIconWidget;
import unnamed.SpriteFactory2;
import unnamed.ScreenSettings;
import unnamed.StarLayer;
import unnamed.StarRatingPanel;
import unnamed.ToastMessage;

public class MapRenderer extends AppRenderer<MapState> {
    public final BackgroundLayers bubbleLayer;

    public final GameCarousel moduleLayer;
    public final ArrowHint physicsWorld;

    private final Sprite logoSprite;
    private final Sprite bushSprite;
    public final Sprite badgeIconSprite;

    private final SkeletonRenderer spineRenderer;
    private final SpriteCache postBatch;
    /**
     * -1 means the background cache has not been built yet.
     */
    private int postTextureId;

    public final MapPostProcessing postProcessing;

    public StarRatingPanel moduleOverlay;
    public BadgePopup popup;

    public final Array<BadgeAchievedPopup> dialogs = new Array<BadgeAchievedPopup>();

    public final Array<Sprite> clouds = new Array<Sprite>();

    public final OrthographicCamera uiCamera = new OrthographicCamera();

    public final ToastMessage pointerHint = new ToastMessage();

    private final OrthographicCamera hudCamera = new OrthographicCamera();

    public MapRenderer(MapState state) {
        super(state);

        SpineModel.setUseSkeletonPrefix(false);
        SpineModel.getSharedRenderer().setPremultipliedAlpha(true);

        spineRenderer = new SkeletonRenderer();
        spineRenderer.setPremultipliedAlpha(true);
        postBatch = MegaAppAssets.spriteCache;
        postTextureId = -1;

        bubbleLayer = new BackgroundLayers();

        logoSprite = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("nimm2_logo"), ScreenSettings.getScale());
        bushSprite = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("bg_bush"), ScreenSettings.getScale());
        badgeIconSprite = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("icon-badges"), ScreenSettings.getScale());

        for (int a = 0; a < 2; ++a)
            clouds.add(SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("cloud" + (a + 1)), ScreenSettings.getScale()));

        moduleLayer = new GameCarousel();
        physicsWorld = new ArrowHint();

        postProcessing = new MapPostProcessing();

        resize2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // the first frame only builds the cached background
        if (postTextureId == -1) {
            postBatch.clear();
            postBatch.beginCache();
            bubbleLayer.renderAll(postBatch);
            postTextureId = postBatch.endCache();
            return;
        }

        hudCamera.update(false);
        camera.update();

        // uiCamera copies only zoom and X; its Y keeps the value set in resize2.
        uiCamera.zoom = camera.zoom;
        uiCamera.position.x = camera.position.x;

        postBatch.setProjectionMatrix(camera.combined);

        postProcessing.render();

        // GL_BLEND with SRC_ALPHA, ONE_MINUS_SRC_ALPHA
        Gdx.gl.glEnable(3042);
        Gdx.gl.glBlendFunc(1, 771);

        // Closes the cache batch if it was left drawing, since begin below requires it to be idle.
        if (postBatch.isDrawing()) {
            postBatch.end();
        }

        postBatch.begin();
        postBatch.draw(postTextureId);
        postBatch.end();

        Gdx.gl.glDisable(3042);

        batch.setBlendFunction(1, 771);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        bubbleLayer.renderFrontLayer(batch, this.spineRenderer);

        moduleLayer.draw(batch, this.spineRenderer);

        for (int a = 0; a < clouds.size; ++a)
            clouds.get(a).draw(batch);


        bubbleLayer.renderBackLayer(batch, this.spineRenderer);

        logoSprite.draw(batch);

        // The remaining items are drawn in screen pixel coordinates.
        batch.setProjectionMatrix(hudCamera.combined);

        bushSprite.draw(batch);
        physicsWorld.draw(batch);
        badgeIconSprite.draw(batch);

        // A module overlay hides dialogs and the popup, only the top dialog is drawn, and
        // pointerHint is drawn only together with the popup.
        if (moduleOverlay != null) {
            moduleOverlay.draw(batch);
        } else if (!dialogs.isEmpty()) {
            dialogs.peek().draw(batch);
        } else if (popup != null) {
            popup.draw(batch);
            pointerHint.draw(batch);
        }

        batch.end();

        postProcessing.flush();
    }

    @Override
    public void resize2(int width, int height) {
        hudCamera.setToOrtho(false, width, height);

        // A zero viewport width marks the first call, which fully initialises both cameras; later
        // calls keep the camera's Y and recentre X at half the width.
        if (camera.viewportWidth == 0) {
            camera.setToOrtho(false, width, height);
            uiCamera.setToOrtho(false, width, height);
        } else {
            camera.viewportWidth = width;
            camera.viewportHeight = height;
            camera.position.x = camera.viewportWidth / 2;
        }

        uiCamera.position.set(camera.position);

        // Places the logo's top edge at the top of the screen, slightly right of centre because
        // the offset is 0.44 of its width rather than 0.5.
        logoSprite.setPosition(width * 0.5f - logoSprite.getWidth() * 0.44f, height * 1f - logoSprite.getHeight());
        bushSprite.setPosition(Gdx.graphics.getWidth() * 0.5f - bushSprite.getWidth() * 0.5f, 0f);

        bubbleLayer.resize(width, height);
        moduleLayer.resize(width, height);
        physicsWorld.resize(width, height);

        if (state.controller != null)
            state.controller.cameraController.resize(width, height);

        resizeOverlays(width, height);

        // Insets the badge icon from the right and bottom edges by 10% of its width, matching the
        // bounds that tap tests.
        badgeIconSprite.setPosition(Gdx.graphics.getWidth() - badgeIconSprite.getWidth() * 1.1f, badgeIconSprite.getWidth() * 0.1f);
        clouds.get(0).setPosition(0, Gdx.graphics.getHeight() * 0.84f);
        clouds.get(1).setPosition(Gdx.graphics.getWidth() - clouds.get(1).getWidth(), Gdx.graphics.getHeight() * 0.86f);

        Circle backSpineBounds = new Circle(), iconBounds = new Circle();

        // moves background spines down where they overlap a module icon
        for (int a = 0; a < bubbleLayer.backLayer.rowTrees.size; ++a) {
            SpineActor2 target = bubbleLayer.backLayer.rowTrees.get(a);
            // Tree bounds use 35% of the tree height as radius, while icons below use their full
            // height.
            backSpineBounds.set(target.skeleton.getX(), target.skeleton.getY(), target.getHeight() * 0.35f);

            for (int b = 0; b < moduleLayer.entries.size; ++b) {
                SpineIconWidget icon = moduleLayer.entries.get(b);
                SpineActor2 actor = icon.spineActor;

                iconBounds.set(actor.skeleton.getX(),
                        actor.skeleton.getY(),
                        actor.getHeight() * 1f);
                if (backSpineBounds.overlaps(iconBounds)) {
                    // The shift is applied once per overlapping icon in this pass, so two overlaps
                    // move the tree down by 20% of its width.
                    target.skeleton.setY(target.skeleton.getY() - target.getWidth() * 0.1f);
                }
            }
        }
    }

    /**
     * Also called by MapGestureListener after it replaces the popup or an overlay consumes a tap.
     */
    public void resizeOverlays(int width, int height) {
        if (moduleOverlay != null)
            moduleOverlay.resize(width, height);

        if (!dialogs.isEmpty()) {
            for (int it = 0; it < dialogs.size; ++it)
                dialogs.get(it).resize(width, height);
        }

        if (popup != null)
            popup.resize(width, height);
    }

    public void dispose() {
        postProcessing.dispose();
    }

    /**
     * Replaces any open module overlay, loads the star count into every carousel entry for that
     * module (each entry is cast to StarLayer), then lays out the carousel again.
     */
    public void showModule(int stars, ModuleIdent module) {
        moduleOverlay = new StarRatingPanel(module, stars);

        for (int a = 0; a < moduleLayer.getEntries().size; ++a) {
            StarLayer layer = (StarLayer) moduleLayer.getEntries().get(a);
            if (layer.getModuleIdent() == module)
                layer.loadStars(stars);
        }

        moduleLayer.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }
}
