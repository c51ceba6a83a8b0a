/*
 * Plugs this game into the App framework by naming its config and asset holder classes and
 * borrowing its batch from the hosting UiScreen. configure registers tween accessors, the clear
 * color and blend factors. dispose drops the batch reference before the base dispose, resets
 * tutorial state and shows the host's home button.
 */
package com.meldelin.wiezanimm2;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.wiezanimm2.systems.TutorialSystem;

import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.CoreConfig;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.models.SpineModel;

import unnamed.BodyTweenAccessor;
import unnamed.ColorTransition;
import unnamed.TextureComponentAlphaAccessor;
import unnamed.UiScreen;
import unnamed.VectorTweenAccessor;

public class WiezaGame extends App
{

    @Override
    public Class<? extends CoreConfig> getCoreConfigClass() {
        return WiezaAppConfig.class;
    }

    @Override
    public void configure()
    {
        // Each registration lets Tween animate values of that class; tweening a type with no
        // registered accessor fails at runtime.
        Tween.registerAccessor(Body.class, new BodyTweenAccessor());
        Tween.registerAccessor(TextureComponent.class, new TextureComponentAlphaAccessor());
        Tween.registerAccessor(ColorTransition.class, new VectorTweenAccessor());

        SpineModel.setUseSkeletonPrefix(false);

        // Opaque clear color built from byte components, each divided by 255.
        clearColor = new Color(0x67 / 255f, 0xe4 / 255f, 0xfa / 255f, 1f);

        // GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
        stateManager.setBlendSource(770);
        stateManager.setBlendDestination(771);
    }

    @Override
    public void dispose()
    {
        // Cleared before super.dispose, since this batch comes from the host UiScreen's getAtlas
        // rather than being created here.
        this.batch = null;
        super.dispose();

        TutorialSystem.resetTutorialState();
        ((UiScreen) Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
    }

    @Override
    protected Batch createBatch()
    {
        // Requires the running ApplicationListener to be a UiScreen; otherwise the cast throws
        // ClassCastException.
        return ((UiScreen) Gdx.app.getApplicationListener()).getAtlas();
    }

    @Override
    public Class<? extends AssetsHolder> getAssetsHolderClass() {
        return GameAssets.class;
    }
}
