/*
 * Framework entry point: it names GameConfig and GameAssets, registers tween accessors and an
 * empty input multiplexer, borrows its sprite batch from the host application and stops the music
 * before the base teardown.
 */
package com.meldelin.superpaczka;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.InputMultiplexer;

import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.CoreConfig;

import pl.mk5.gdx.arranger.runtime.Texture;

import unnamed.SpineActor;
import unnamed.TweenTargetAccessor;
import unnamed.TextureAlphaAccessor;

public class SuperPaczkaGame 
	extends App
{
	@Override
	public Class<? extends CoreConfig> getCoreConfigClass() {
		return GameConfig.class;
	}
	
    @Override
    public void configure()
    {
        // Tween needs an accessor registered for each target class before tweens on that class can
        // run.
        Tween.registerAccessor(Texture.class, new TextureAlphaAccessor());
        Tween.registerAccessor(SpineActor.class, new TweenTargetAccessor());
        com.badlogic.gdx.Gdx.input.setInputProcessor(new InputMultiplexer());
    }

    /**
     * The host's batch is shared, which is why dispose() drops it instead of disposing it.
     */
    @Override
    protected com.badlogic.gdx.graphics.g2d.Batch createBatch()
    {
        // Throws ClassCastException if the running application listener is not a UiScreen.
        return ((unnamed.UiScreen) com.badlogic.gdx.Gdx.app.getApplicationListener()).getAtlas();
    }

    @Override
    public void dispose()
    {
    	this.batch = null;
    	// Looping music plays until stopped, so it is stopped here before the base class tears
    	// down.
    	GameAssets.Sounds.loopMusic.stop();
        super.dispose();
    }

    @Override
    public Class<? extends AssetsHolder> getAssetsHolderClass()
    {
        return GameAssets.class;
    }
}
