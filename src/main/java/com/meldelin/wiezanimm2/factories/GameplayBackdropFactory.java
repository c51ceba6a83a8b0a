/*
 * Creates the static gameplay backdrop as entities in the GameplayState world: bushes, two
 * landscape layers, trees, and a shadow that fades in. Each method creates new entities, gives
 * each one a transform position in world units and a texture component holding an atlas region,
 * and returns nothing, so callers never receive the entity ids. Positions come from region pixel
 * sizes times OrthographicRenderingSystem.MPP and from the virtual size. The @Wire fields must be
 * injected by Artemis before any method runs, and calling a method twice adds a second set of
 * entities.
 */
package com.meldelin.wiezanimm2.factories;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.TweenManagerHolder;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class GameplayBackdropFactory {

	/**
	 * Injected by Artemis; supplies the mappers that create the transform, texture and shadow
	 * components.
	 */
	@Wire
	private ComponentMappers mappers;
	/**
	 * Every entity here is created in the world this state returns.
	 */
	@Wire
	private GameplayState gameplayState;

	/**
	 * Worked example with a 200 by 100 px region and MPP 0.01: the left bush gets x =
	 * 200*0.25*0.01 = 0.5 and y = 100*0.5*0.01 = 0.5.
	 */
	public void createBushes(){
		int entityLeft = gameplayState.getWorld().create();
		int entityRight = gameplayState.getWorld().create();

		Vector2 positionLeft = mappers.transforms.create(entityLeft).position;
		Vector2 positionRight = mappers.transforms.create(entityRight).position;

		TextureRegion regionLeft = GameAssets.gameAtlas.findRegion("bush_left");
		TextureRegion regionRight = GameAssets.gameAtlas.findRegion("bush_right");

		// Left bush x is a quarter of its getRegionWidth() times MPP, and the right bush sits at virtual.x.
		// Both y values are half the region's getRegionHeight() times MPP.
		positionLeft.x = (regionLeft.getRegionWidth()*0.25f) * OrthographicRenderingSystem.MPP;
		positionLeft.y = (regionLeft.getRegionHeight()*0.5f) * OrthographicRenderingSystem.MPP;
		positionRight.x = OrthographicRenderingSystem.virtual.x;
		positionRight.y = (regionRight.getRegionHeight()*0.5f) * OrthographicRenderingSystem.MPP;

		mappers.textures.create(entityLeft).region = regionLeft;
		mappers.textures.create(entityRight).region = regionRight;
	}

	public void createLandscape(){
		int entityLandscapeLight = gameplayState.getWorld().create();
		Vector2 positionLandscapeLight = mappers.transforms.create(entityLandscapeLight).position;
		TextureAtlas.AtlasRegion regionLandscapeLight;
		regionLandscapeLight = GameAssets.gameAtlas.findRegion("landscape_light");
		// Both layers are centred on the virtual width and differ in y only by the grass-height
		// factor, so the light layer sits higher.
		positionLandscapeLight.x = OrthographicRenderingSystem.virtual.x * 0.5f;
		// Uses the same 1 and 0.73 factors of the "grass" getRegionHeight() as
		// MenuFactory.createLandscape. Keep both in step.
		positionLandscapeLight.y = GameAssets.gameAtlas.findRegion("grass").getRegionHeight()*1f*OrthographicRenderingSystem.MPP;
		mappers.textures.create(entityLandscapeLight).region = regionLandscapeLight;

		// With a 100 px grass region and MPP 0.01 this layer sits at y = 0.73, while the light
		// layer sits at y = 1.
		int entityLandscape = gameplayState.getWorld().create();
		Vector2 positionLandscape = mappers.transforms.create(entityLandscape).position;
		TextureAtlas.AtlasRegion regionLandscape = GameAssets.gameAtlas.findRegion("landscape");
		positionLandscape.x = OrthographicRenderingSystem.virtual.x * 0.5f;
		positionLandscape.y = GameAssets.gameAtlas.findRegion("grass").getRegionHeight()*0.73f*OrthographicRenderingSystem.MPP;
		mappers.textures.create(entityLandscape).region = regionLandscape;
	}

	public void createShadow(){
		int entity = gameplayState.getWorld().create();
		Vector2 position = mappers.transforms.create(entity).position;

		// This region comes from normalBlendingAtlas, while the other backdrop regions here come
		// from gameAtlas.
		TextureAtlas.AtlasRegion region = GameAssets.normalBlendingAtlas.findRegion("shadow_large");

		position.x = OrthographicRenderingSystem.virtual.x * 0.5f;
		position.y = OrthographicRenderingSystem.virtual.y * 0.1f;

		mappers.textures.create(entity).region = region;
		TextureComponent textureComponent = mappers.textures.get(entity);
		// Alpha starts at 0 and stays there until the tween below begins, after its 0.5 s delay.
		textureComponent.alpha = 0;
		mappers.jelliesShadowMapper.create(entity);

		// One 1.4 s linear tween of type 1 toward 1 on the texture component, wrapped in a
		// parallel timeline whose 0.5 s delay holds back the whole group. The timeline runs on the
		// shared TweenManagerHolder.tweenManager, so it only advances while that manager is
		// updated.
		Timeline.createParallel().beginParallel().
				push(Tween.to(mappers.textures.get(entity), 1, 1.4f).ease(TweenEquations.easeNone).target(1)).end()
				.delay(0.5f)
				.build().start(TweenManagerHolder.tweenManager);
	}

	/**
	 * Worked example with a 300 px wide tree region, MPP 0.01 and virtual.x 10: the left tree sits
	 * at x = 1.5 and the right tree at 10 - 1.5 = 8.5.
	 */
	public void createTrees(){
		int entityLeft = gameplayState.getWorld().create();
		int entityRight = gameplayState.getWorld().create();

		Vector2 positionLeft = mappers.transforms.create(entityLeft).position;
		Vector2 positionRight = mappers.transforms.create(entityRight).position;

		TextureRegion regionLeft = GameAssets.gameAtlas.findRegion("tree_left");
		TextureRegion regionRight = GameAssets.gameAtlas.findRegion("tree_right");

		// Each tree is inset from its own edge by half its getRegionWidth() times MPP: the left at that half,
		// the right at virtual.x minus the same half.
		positionLeft.x = regionLeft.getRegionWidth()*0.5f*OrthographicRenderingSystem.MPP;
		positionLeft.y = regionLeft.getRegionHeight()*0.5f*OrthographicRenderingSystem.MPP;
		positionRight.x = OrthographicRenderingSystem.virtual.x - regionRight.getRegionWidth()*OrthographicRenderingSystem.MPP*0.5f;
		positionRight.y = regionRight.getRegionHeight()*0.5f*OrthographicRenderingSystem.MPP;

		mappers.textures.create(entityLeft).region = regionLeft;
		mappers.textures.create(entityRight).region = regionRight;
	}

}
