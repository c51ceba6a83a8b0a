/*
 * Slides a jelly, a title and a pepperoni entity into the positions they already hold, from off
 * screen. Each transform position is changed in place: its current x is saved as the end value,
 * then x is moved off screen. The jelly and title start to the left and the pepperoni to the
 * right. One parallel timeline then tweens all three back, so callers must place the entities at
 * their final x before calling.
 */
package com.meldelin.wiezanimm2.actions;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.equations.Quint;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import com.meldelin.wiezanimm2.ComponentMappers;

import my.altenor.TweenManagerHolder;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class AnimateJellySlide {

	@Wire
	private ComponentMappers world;

	public void animate(int jellyId, int titleId, int pepperoniId) {
		Quint easeMethod = TweenEquations.easeInOutQuint;
		
		Vector2 pos1 = world.transforms.get(jellyId).position;
		Vector2 pos2 = world.transforms.get(titleId).position;
		Vector2 pos3 = world.transforms.get(pepperoniId).position;
		
		TextureRegion jellyRegion = world.textures.get(jellyId).region;
		float jellyEnd = pos1.x;
		// Starts the jelly centre half its region width, in world units via MPP, left of x zero.
		pos1.x = -jellyRegion.getRegionWidth() * 0.5f * OrthographicRenderingSystem.MPP;
		
		float titleEnd = pos2.x;
		new GlyphLayout(world.bitmapFonts.get(titleId).bitmapFont, "0");
		pos2.x = -OrthographicRenderingSystem.virtual.x * 0.5f;
		
		float pepperoniEnd = pos3.x;
		pos3.x = OrthographicRenderingSystem.virtual.x + world.textures.get(pepperoniId).region.getRegionWidth() * OrthographicRenderingSystem.MPP * 0.5f;

		// The pepperoni starts after 0.5 s and the jelly and title after 2 s, each moving for 0.7
		// s, so the pepperoni arrives first.
		Timeline timeLine = Timeline.createParallel();
		timeLine.beginParallel()
			.push(Tween.to(pos1, 2, 0.7f).ease(easeMethod).target(jellyEnd).delay(2))
			.push(Tween.to(pos2, 2, 0.7f).ease(easeMethod).target(titleEnd).delay(2))
			.push(Tween.to(pos3, 2, 0.7f).ease(easeMethod).target(pepperoniEnd).delay(0.5f))
			.end().build().start(TweenManagerHolder.tweenManager);
		
	}
}
