/*
 * Creates the gameplay HUD entities: a score board texture near the bottom-left corner, a logo
 * near the top-right corner, and a text entity that shows the score. Each gets a transform
 * position in world units, computed from region pixel sizes times MPP, plus a huds component. The
 * @Wire fields must be injected before use. The inset padding is 3% of virtual.x on both axes.
 */
package com.meldelin.wiezanimm2.factories;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;

import my.altenor.artemis.components.BitmapFontComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.FontManager;
import unnamed.WorldHolder;

public class ScoreFactory {

	@Wire
	private ComponentMappers mappers;
	@Wire
	private WorldHolder world;

	/**
	 * position is only read. Shifting x left by half the board's getRegionWidth() and giving targetWidth the
	 * full getRegionWidth() makes the centred text span position.x plus or minus half the board.
	 */
	public int createScore(Vector2 position){
		int entity = world.getWorld().create();
		Vector2 transformPosition = mappers.transforms.create(entity).position;
		TextureRegion region = GameAssets.gameAtlas.findRegion("score_board");

		// Worked example with a 200x100 px board and MPP 0.01: the text sits at x = position.x - 1
		// and y = position.y + 0.1.
		transformPosition.x = position.x - region.getRegionWidth()*0.5f*OrthographicRenderingSystem.MPP;
		transformPosition.y = position.y + region.getRegionHeight()*0.1f*OrthographicRenderingSystem.MPP;

		mappers.huds.create(entity);
		BitmapFontComponent bitmapFontComponent = mappers.bitmapFonts.create(entity);
		// Text size is 40% of the board region's getRegionHeight() times MPP.
		float font_size = (region.getRegionHeight()*OrthographicRenderingSystem.MPP)*0.4f;
		BitmapFont bitmapFont = FontManager.getFont("chalkduster", Color.RED, font_size);
		// Otherwise libGDX rounds glyph positions to whole units, which is coarse at world-unit
		// scale.
		bitmapFont.setUseIntegerPositions(false);
		bitmapFontComponent.bitmapFont = bitmapFont;
		bitmapFontComponent.text = "0";
		bitmapFontComponent.targetWidth = region.getRegionWidth()*OrthographicRenderingSystem.MPP;
		// centered
		bitmapFontComponent.halign = 1;

		return entity;
	}

	public int createScoreBoard(){
		int entity = world.getWorld().create();
		Vector2 position = mappers.transforms.create(entity).position;

		TextureRegion region = GameAssets.gameAtlas.findRegion("score_board");
		float padding = OrthographicRenderingSystem.virtual.x*0.03f;

		// Worked example with virtual.x 10, a 200x100 px board and MPP 0.01: padding is 0.3, so x
		// = 1 + 0.3 = 1.3 and y = 0.5 + 0.3 = 0.8.
		position.x = region.getRegionWidth()*0.5f * OrthographicRenderingSystem.MPP + padding;
		position.y = region.getRegionHeight()*0.5f * OrthographicRenderingSystem.MPP + padding;

		mappers.textures.create(entity).region = region;
		mappers.huds.create(entity);

		return entity;
	}

	public int createLogo(){
		int entity = world.getWorld().create();
		Vector2 position = mappers.transforms.create(entity).position;

		TextureRegion region = GameAssets.gameAtlas.findRegion("logo");
		float padding = OrthographicRenderingSystem.virtual.x*0.03f;

		// This mirrors the board layout from the top-right corner: virtual size minus half the
		// region minus the padding.
		position.x = OrthographicRenderingSystem.virtual.x - region.getRegionWidth()*0.5f * OrthographicRenderingSystem.MPP - padding;
		position.y = OrthographicRenderingSystem.virtual.y - region.getRegionHeight()*0.5f * OrthographicRenderingSystem.MPP - padding;

		mappers.textures.create(entity).region = region;
		mappers.huds.create(entity);
		mappers.gameplayLogoMapper.create(entity);

		return entity;
	}
}
