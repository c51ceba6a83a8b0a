package com.meldelin.nimm2.megaapp.map.mapstates;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.o;
import com.meldelin.nimm2.megaapp.RenderResources;
import com.meldelin.nimm2.megaapp.Resources;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.models.SpineModel;
import my.altenor.states.AppRenderer;

import unnamed.ArrowHint;
import unnamed.BackgroundLayers;
import unnamed.BadgePopup;
import unnamed.BadgeWidget2;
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

    private final o spineRenderer;
    private final SpriteCache postBatch;
    private int postTextureId;

    public final MapPostProcessing postProcessing;

    public StarRatingPanel moduleOverlay;
    public BadgePopup popup;

    public final Array<BadgeWidget2> dialogs = new Array<BadgeWidget2>();

    public final Array<Sprite> clouds = new Array<Sprite>();

    public final OrthographicCamera uiCamera = new OrthographicCamera();

    public final ToastMessage pointerHint = new ToastMessage();

    private final OrthographicCamera hudCamera = new OrthographicCamera();

    public MapRenderer(MapState state) {
        super(state);

        SpineModel.setUseSkeletonPrefix(false);
        SpineModel.getRenderer().a(true);

        spineRenderer = new o();
        spineRenderer.a(true);
        postBatch = RenderResources.spriteCache;
        // -1 means the background cache has not been built yet.
        postTextureId = -1;

        bubbleLayer = new BackgroundLayers();

        logoSprite = SpriteFactory2.createSprite(Resources.Assets.c("nimm2_logo"), ScreenSettings.getScale());
        bushSprite = SpriteFactory2.createSprite(Resources.Assets.c("bg_bush"), ScreenSettings.getScale());
        badgeIconSprite = SpriteFactory2.createSprite(Resources.Assets.c("icon-badges"), ScreenSettings.getScale());

        for (int a = 0; a < 2; ++a)
            clouds.add(SpriteFactory2.createSprite(Resources.Assets.c("cloud" + (a + 1)), ScreenSettings.getScale()));

        moduleLayer = new GameCarousel();
        physicsWorld = new ArrowHint();

        postProcessing = new MapPostProcessing();

        resize2(Gdx.graphics.c(), Gdx.graphics.a());
    }

    @Override
    public void render(com.badlogic.gdx.graphics.g2d.a batch) {
        // the first frame only builds the cached background
        if (postTextureId == -1) {
            postBatch.t();
            postBatch.s();
            bubbleLayer.renderAll(postBatch);
            postTextureId = postBatch.u();
            return;
        }

        hudCamera.b(false);
        camera.a();

        uiCamera.m = camera.m;
        uiCamera.position.x = camera.position.x;

        // postBatch is a shared RenderResources cache and is only reset here.
        postBatch.b(camera.f);

        postProcessing.render();

        // GL_BLEND with SRC_ALPHA, ONE_MINUS_SRC_ALPHA
        Gdx.f.c(3042);
        Gdx.f.a(1, 771);

        if (postBatch.h()) {
            postBatch.end();
        }

        postBatch.begin();
        postBatch.a(postTextureId);
        postBatch.end();

        // Blending is switched back off once the cached background is drawn.
        Gdx.f.r(3042);

        batch.setBlendFunction(1, 771);

        batch.b(camera.f);
        batch.begin();

        bubbleLayer.renderFrontLayer(batch, this.spineRenderer);

        moduleLayer.draw(batch, this.spineRenderer);

        for (int a = 0; a < clouds.size; ++a)
            clouds.get(a).draw(batch);


        bubbleLayer.renderBackLayer(batch, this.spineRenderer);

        logoSprite.draw(batch);

        // From here on, drawing is in fixed screen space rather than map space.
        batch.b(hudCamera.f);

        bushSprite.draw(batch);
        physicsWorld.draw(batch);
        badgeIconSprite.draw(batch);

        // Only one layer is drawn, in the same priority as the tap handling. The pointer hint only
        // shows together with the popup.
        if (moduleOverlay != null) {
            moduleOverlay.draw(batch);
        } else if (!dialogs.isEmpty()) {
            dialogs.b().draw(batch);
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

        // A zero width means the first call, made from the constructor. Later calls keep the
        // camera's y and only recenter x.
        if (camera.viewportWidth == 0) {
            camera.setToOrtho(false, width, height);
            uiCamera.setToOrtho(false, width, height);
        } else {
            camera.viewportWidth = width;
            camera.viewportHeight = height;
            camera.position.x = camera.viewportWidth / 2;
        }

        uiCamera.position.set(camera.position);

        logoSprite.b(width * 0.5f - logoSprite.L() * 0.44f, height * 1f - logoSprite.E());
        bushSprite.b(Gdx.graphics.c() * 0.5f - bushSprite.L() * 0.5f, 0f);

        bubbleLayer.resize(width, height);
        moduleLayer.resize(width, height);
        physicsWorld.resize(width, height);

        // Null during the first call, because the renderer is constructed before the controller.
        if (state.controller != null)
            state.controller.cameraController.resize(width, height);

        resizeOverlays(width, height);

        badgeIconSprite.b(Gdx.graphics.c() - badgeIconSprite.L() * 1.1f, badgeIconSprite.L() * 0.1f);
        clouds.get(0).b(0, Gdx.graphics.a() * 0.84f);
        clouds.get(1).b(Gdx.graphics.c() - clouds.get(1).L(), Gdx.graphics.a() * 0.86f);

        Circle spineBoundsA = new Circle(), spineBoundsB = new Circle();

        // moves background spines down where they overlap a module icon
        for (int a = 0; a < bubbleLayer.backLayer.actors.size; ++a) {
            SpineActor2 target = (SpineActor2) bubbleLayer.backLayer.actors.get(a);
            // The back-layer radius is 0.35 of height, but icons use their full height, so icons
            // claim the larger area.
            spineBoundsA.set(target.skeleton.g(), target.skeleton.h(), target.getHeight() * 0.35f);

            for (int b = 0; b < moduleLayer.entries.size; ++b) {
                SpineIconWidget icon = (SpineIconWidget) moduleLayer.entries.get(b);
                SpineActor2 actor = icon.spineActor;

                spineBoundsB.set(actor.skeleton.g(),
                        actor.skeleton.h(),
                        actor.getHeight() * 1f);
                if (spineBoundsA.overlaps(spineBoundsB)) {
                    // The shift applies once for each overlapping icon.
                    target.skeleton.b(target.skeleton.h() - target.getWidth() * 0.1f);
                }
            }
        }
    }

    public void resizeOverlays(int width, int height) {
        if (moduleOverlay != null)
            moduleOverlay.resize(width, height);

        if (!dialogs.isEmpty()) {
            // Every dialog is resized, not only the one being drawn.
            for (int it = 0; it < dialogs.size; ++it)
                dialogs.get(it).resize(width, height);
        }

        if (popup != null)
            popup.resize(width, height);
    }

    public void dispose() {
        postProcessing.dispose();
    }

    public void showModule(int stars, ModuleIdent module) {
        moduleOverlay = new StarRatingPanel(module, stars);

        // Updates the star count on the carousel entry that matches the module.
        for (int a = 0; a < moduleLayer.getEntries().size; ++a) {
            StarLayer layer = (StarLayer) moduleLayer.getEntries().get(a);
            if (layer.getIdent() == module)
                layer.setStars(stars);
        }

        moduleLayer.resize(Gdx.graphics.c(), Gdx.graphics.a());
    }
}
