/*
 * Sets up the night sky: one gradient sprite entity covering the virtual area, holding start and
 * target colour pairs, plus star entities placed above the camera. Each star starts at alpha 0
 * with a disabled state component. positionAboveCamera is public and overwrites any Vector2 it is
 * given.
 */
package com.meldelin.wiezanimm2.factories;

import com.artemis.annotations.Wire;
import com.artemis.World;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.systems.RenderSystem;

import my.altenor.artemis.components.GradientSpriteComponent;
import my.altenor.artemis.components.StateComponent;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.GradientSprite;

public class SkyFactory {

	@Wire
	private ComponentMappers mappers;
	@Wire
	private RenderSystem renderSystem;

	public void initSky(World world){
		int entity = world.create();

		GradientSprite sprite = new GradientSprite(new TextureRegion(GameAssets.whitePixelTexture));
		// The sprite's own gradient starts from the same colour pair that is stored below as
		// start1 and start2.
		sprite.setGradient(Color.valueOf("#67e4fa"), Color.valueOf("#67e4fa"), false);

		GradientSpriteComponent gradientComp = mappers.gradientSprites.create(entity);
		gradientComp.sprite = sprite;
		gradientComp.start1 = Color.valueOf("#67e4fa");
		gradientComp.start2 = Color.valueOf("#67e4fa");
		gradientComp.target1 = Color.valueOf("#2b4976");
		gradientComp.target2 = Color.valueOf("#2b4976");
		// Sized to the full virtual area and centred at half of it on each axis.
		sprite.setSize(OrthographicRenderingSystem.virtual.x, OrthographicRenderingSystem.virtual.y);

		Vector2 position = mappers.transforms.create(entity).position;
		position.x = OrthographicRenderingSystem.virtual.x*0.5f;
		position.y = OrthographicRenderingSystem.virtual.y*0.5f;

		mappers.nightSkyBackgroundMapper.create(entity);
	}

	public void spawnStars(World world, int count){
		// The post-decrement test runs the body count times: count = 3 gives three stars, count
		// = 0 gives none.
		while (count-->0){
			int entity = world.create();

			Vector2 position = mappers.transforms.create(entity).position;
			TextureComponent textureComp = mappers.textures.create(entity);

			// MathUtils.random(1, 4) includes both ends, so one of the regions star1 to star4 is
			// picked.
			textureComp.region = GameAssets.normalBlendingAtlas.findRegion("star"+MathUtils.random(1, 4));
			positionAboveCamera(position, textureComp.region);

			textureComp.alpha = 0;

			// register entity
			mappers.nightStarMapper.create(entity);
			mappers.targets.create(entity);

			// The state begins disabled, with sign 1 and a 0.4 s duration; nothing here enables
			// it.
			StateComponent stateComp = mappers.states.create(entity);
			float time = 0.4f;
			stateComp.duration = time;
			stateComp.sign = 1;
			stateComp.enabled = false;
		}
	}

	/**
	 * Overwrites both fields of result. The last term adds MathUtils.random(0, 10) steps of 0.1 * virtual.y on
	 * top of the base height.
	 */
	public void positionAboveCamera(Vector2 result, TextureRegion region){
		// Worked example with camera y 5, viewportHeight 10, a 20 px region, MPP 0.01, virtual.y
		// 10 and a draw of 3: y = 5 + 5 + 0.1 + 3 = 13.1. Even a draw of 0 puts the star half its
		// height above the viewport's top edge.
		float threshold = 0.1f;
		result.x = OrthographicRenderingSystem.virtual.x * MathUtils.random(0f, 1f);
		result.y = renderSystem.camera.position.y +
				renderSystem.camera.viewportHeight*0.5f +
				region.getRegionHeight()*0.5f*OrthographicRenderingSystem.MPP +
				MathUtils.random(0, 10)*threshold*OrthographicRenderingSystem.virtual.y;
	}
}
