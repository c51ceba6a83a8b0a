/*
 * Adds the tutorial overlay as two entities, each tagged by tutorialMapper: a translucent black
 * sheet over the whole virtual area and a spine hint near the centre that loops its "hint"
 * animation.
 */
package com.meldelin.wiezanimm2.factories;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;

import my.altenor.artemis.systems.OrthographicRenderingSystem;
import my.altenor.models.SpineModel;

import unnamed.ModelLoader2;
import unnamed.ViewScale;
import unnamed.WorldHolder;

public class TutorialFactory {

	@Wire
	private ComponentMappers mappers;
	@Wire
	private WorldHolder world;

	public void createTutorial(){
		int entity = world.getWorld().create();

		// background:
		Sprite sprite = new Sprite(GameAssets.whitePixelTexture);
		// The colour is copied because Color.BLACK is a shared constant, and setting alpha on it
		// directly would change black everywhere it is used.
		Color color = Color.BLACK.cpy();
		color.a = 0.4f;
		sprite.setColor(color);
		sprite.setBounds(0, 0, OrthographicRenderingSystem.virtual.x, OrthographicRenderingSystem.virtual.y);

		mappers.sprites.create(entity).sprite = sprite;

		mappers.tutorialMapper.create(entity);

		// hint:
		entity = world.getWorld().create();

		SpineModel spine = ModelLoader2.createSpine(GameAssets.spinesAtlas, "tutorial_hint", ViewScale.getWorldScale());
		mappers.spines.create(entity).spine = spine;
		Vector2 position = mappers.transforms.create(entity).position;
		// Placed at 45% of the virtual width and height, a little left of and below the centre.
		position.set(OrthographicRenderingSystem.virtual.x * 0.45f, OrthographicRenderingSystem.virtual.y * 0.45f);
		mappers.tutorialMapper.create(entity);

		spine.setAnimation("hint", true);
	}
}
