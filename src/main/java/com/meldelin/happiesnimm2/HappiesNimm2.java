/*
 * Plugs this game into the App framework. It names HappiesGameConfig and HappiesAssets as the
 * config and assets classes, and returns 0.25 seconds as the default frame time cap. configure
 * sets the resolution mode and Spine rendering options, and registers a tween accessor.
 */
package com.meldelin.happiesnimm2;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.CoreConfig;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.models.SpineModel;
import my.altenor.resolution.SimpleResolutionResolver;

import unnamed.EmptyActions;
import unnamed.TextureComponentAlphaAccessor;
import unnamed.UiScreen;

public class HappiesNimm2 extends App {

    @Override
    public Class<? extends CoreConfig> getCoreConfigClass() {
        return HappiesGameConfig.class;
    }

    @Override
    public Class<? extends AssetsHolder> getAssetsHolderClass() {
        return HappiesAssets.class;
    }

    @Override
    public void configure() {
        SimpleResolutionResolver.mode = SimpleResolutionResolver.Mode.LARGEST_SIDE;
        SpineModel.getSharedRenderer().setPremultipliedAlpha(true);
        SpineModel.setUseSkeletonPrefix(false);
        // Tween can animate a TextureComponent only after an accessor is registered for that type,
        // so this must run before any such tween starts.
        Tween.registerAccessor(TextureComponent.class, new TextureComponentAlphaAccessor());
    }

    @Override
    public float getDefaultFrameTimeCap() {
        return 0.25f;
    }

    /**
     * Clears batch before super.dispose runs, then calls show with GeneralUI.BTN_HOME on the
     * current application listener. Like createBatch, this needs that listener to be a UiScreen.
     */
    @Override
    public void dispose() {
        batch = null;
        super.dispose();
        EmptyActions.doNothing();
        ((UiScreen) Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    protected com.badlogic.gdx.graphics.g2d.Batch createBatch() {
        // Gdx.app.getApplicationListener() must return a UiScreen here, or the cast throws ClassCastException.
        return ((UiScreen) Gdx.app.getApplicationListener()).getAtlas();
    }

}
