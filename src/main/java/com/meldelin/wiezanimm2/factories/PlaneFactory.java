/*
 * Spawns a spine plane with a looping "fly" animation as an entity. A lerp component carries it at
 * one fixed height from left of zero to 1.5 virtual widths. The mappers and renderSystem fields
 * are injected by Artemis.
 */
package com.meldelin.wiezanimm2.factories;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.systems.RenderSystem;

import my.altenor.artemis.components.LerpComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;
import my.altenor.models.SpineModel;

import unnamed.ModelLoader2;
import unnamed.ViewScale;
import unnamed.WorldHolder;

public class PlaneFactory {

	@Wire
	private WorldHolder world;
	@Wire
	private RenderSystem renderSystem;
	@Wire
	private ComponentMappers mappers;

	public int createPlane(){
		int entity = world.getWorld().create();
		Vector2 position = mappers.transforms.create(entity).position;

		SpineModel spine = ModelLoader2.createSpine(GameAssets.spinesAtlas, "nimm2_plane",
				ViewScale.getWorldScale()*0.9f,
				false);
		spine.setAnimation("fly", true);
		mappers.spines.create(entity).spine = spine;

		// x starts at minus the spine's height. y lies 0.5 to 1.0 virtual heights above the camera
		// centre; for example, MathUtils.random(5, 10) = 7 gives 0.7 * virtual.y.
		position.x = -spine.getHeight();
		position.y = renderSystem.camera.position.y + OrthographicRenderingSystem.virtual.y * (MathUtils.random(5, 10)*0.1f);

		mappers.nimm2PlaneMapper.create(entity);

		LerpComponent comp = mappers.lerps.create(entity);
		comp.start.set(position);
		// The end point keeps the start y, so the path is horizontal, and it takes 20 in the
		// lerp's duration units.
		comp.end.set(OrthographicRenderingSystem.virtual.x*1.5f, position.y);
		comp.reverseMode = false;
		comp.duration = 20;

		return entity;
	}
}
