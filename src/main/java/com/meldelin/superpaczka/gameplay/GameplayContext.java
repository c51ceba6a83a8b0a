/*
 * Assembles the gameplay world. systems() lists the logic systems in processing order, starting
 * with skeleton placement and tweening, then map, jellies, obstacles, clocks, game over, balloon
 * and HUD. beans() supplies the shared objects for injection: placers, resolvers, a Spine renderer
 * and archetypes, then each module's beans, then MotionPostProcessing last. A static block
 * computes GameWorld's scale when the class is first initialized, so PPM and MPP are set before
 * either list is built.
 */
package com.meldelin.superpaczka.gameplay;

import com.artemis.BaseSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.meldelin.superpaczka.common.spine.artemis.SpineGraphicsSystem;
import com.meldelin.superpaczka.gameplay.baloon.Balloon;
import com.meldelin.superpaczka.gameplay.clocks.Clocks;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterMovementProcessor;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterPlacer;
import com.meldelin.superpaczka.gameplay.engine.MotionPostProcessing;
import com.meldelin.superpaczka.gameplay.engine.SpineBoundsChecker;
import com.meldelin.superpaczka.gameplay.engine.TransformPlacer;
import com.meldelin.superpaczka.gameplay.engine.TweenManagerSystem;
import com.meldelin.superpaczka.gameplay.gameover.GameOver;
import com.meldelin.superpaczka.gameplay.hud.HUD;
import com.meldelin.superpaczka.gameplay.jellies.Jellies;
import com.meldelin.superpaczka.gameplay.map.Map;
import com.meldelin.superpaczka.gameplay.obstacles.Obstacles;

import unnamed.BeanProvider;
import unnamed.SpineStampResolver;

class GameplayContext implements BeanProvider {
	final static BaseSystem[] systems() {
		Array<BaseSystem> systems = new Array<>();
		// Placed first, so skeletons are positioned and animated before the module systems in this
		// array run.
		systems.add(new SpineGraphicsSystem());
		systems.add(new TweenManagerSystem());

		systems.addAll(Map.otherSystems().toArray());

		systems.addAll(Jellies.systems());
		systems.addAll(Obstacles.systems());
		systems.addAll(Clocks.systems());
		systems.addAll(GameOver.systems());
		systems.addAll(Balloon.systems());
		systems.addAll(HUD.systems());
		return systems.toArray(BaseSystem.class);
	}

	@Override
	final public Object[] beans() {
		final SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
		// The Spine renderer is set to draw with premultiplied alpha, so the atlases it draws must
		// use premultiplied colours.
		skeletonRenderer.setPremultipliedAlpha(true);
		final Array<Object> beans = new Array<>(new Object[]{
				new TransformPlacer(),
				new SpineStampResolver(),
				new GameWorld(),
				skeletonRenderer,
				new Archetypes(),
				new SpineBoundsChecker(),
				new FlyingCharacterPlacer(),
				new FlyingCharacterMovementProcessor()
		});

		// each module's bean array is added as a single element
		beans.addAll(
				Clocks.beans(),
				Balloon.beans(),
				HUD.beans(),
				GameOver.beans(),
				Map.beans(),
				Jellies.beans(),
				Obstacles.beans()
		);

		beans.add(
				new MotionPostProcessing()
				);

		return beans.toArray();
	}
	
	static{
		// Runs once, at class initialization, and needs Gdx.graphics to be available by then.
		new GameWorld().resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
}
