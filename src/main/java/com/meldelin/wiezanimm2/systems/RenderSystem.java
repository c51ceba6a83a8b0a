/*
 * Draws each frame in three sprite-batch passes followed by a lighting pass. An optional night-sky
 * pass comes first, then a world pass using the scrolling camera, then a HUD pass using the fixed
 * hudCamera, and finally the RaySystem's light handler renders over everything. Entity sets come
 * from annotated subscriptions whose includes and excludes keep each entity in exactly one pass.
 * Tower pieces are not drawn from a subscription but from the GameplayState model's id list. The
 * blend function is switched between straight alpha and premultiplied alpha before each group that
 * needs it.
 */
package com.meldelin.wiezanimm2.systems;

import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.meldelin.wiezanimm2.components.CloudComponent;
import com.meldelin.wiezanimm2.components.HangingJellyComponent;
import com.meldelin.wiezanimm2.components.JelliesShadowComponent;
import com.meldelin.wiezanimm2.components.LogoComponent;
import com.meldelin.wiezanimm2.components.NightSkyBackgroundComponent;
import com.meldelin.wiezanimm2.components.NightStarComponent;
import com.meldelin.wiezanimm2.components.Nimm2PlaneComponent;
import com.meldelin.wiezanimm2.components.TowerJellyComponent;
import com.meldelin.wiezanimm2.components.TutorialComponent;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.App;
import my.altenor.artemis.components.BitmapFontComponent;
import my.altenor.artemis.components.HUDComponent;
import my.altenor.artemis.components.SpineComponent;
import my.altenor.artemis.components.SpriteComponent;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.Point2;
import unnamed.ScaleUtil;

public class RenderSystem extends OrthographicRenderingSystem {
	private boolean isNightSky;

	private GameplayState state;
	/**
	 * General world textures exclude HUD, cloud, tower, hanging, star and shadow entities, because
	 * each of those groups is drawn by its own subscription at a different point in the draw
	 * order.
	 */
	private @AspectDescriptor(all = { TransformComponent.class, TextureComponent.class }, exclude = {
			HUDComponent.class, CloudComponent.class, TowerJellyComponent.class, HangingJellyComponent.class,
			NightStarComponent.class, JelliesShadowComponent.class }) EntitySubscription texturesSub;

	/**
	 * Logo entities are split out of the HUD textures so that they are drawn after, and therefore
	 * on top of, the other HUD textures.
	 */
	private @AspectDescriptor(all = { TransformComponent.class, TextureComponent.class, HUDComponent.class }, exclude = {
			LogoComponent.class }) EntitySubscription hudTexturesSub;
	private @AspectDescriptor(all = { TransformComponent.class, TextureComponent.class, HUDComponent.class,
			LogoComponent.class }) EntitySubscription hudLogosSub;
	private @AspectDescriptor(all = { BitmapFontComponent.class, HUDComponent.class }) EntitySubscription hudFontsSub;

	private @AspectDescriptor(all = Nimm2PlaneComponent.class) EntitySubscription planesSub;
	private @AspectDescriptor(all = CloudComponent.class) EntitySubscription cloudsSub;
	private @AspectDescriptor(all = JelliesShadowComponent.class) EntitySubscription jelliesShadowSub;
	private @AspectDescriptor(all = { TutorialComponent.class, SpriteComponent.class }) EntitySubscription tutorialBgSub;
	private @AspectDescriptor(all = { TutorialComponent.class, SpineComponent.class }) EntitySubscription tutorialSpineSub;
	private @AspectDescriptor(all = HangingJellyComponent.class) EntitySubscription hangingJelliesTexturesSub;

	private @AspectDescriptor(all = NightStarComponent.class) EntitySubscription nightStars;
	private @AspectDescriptor(all = NightSkyBackgroundComponent.class) EntitySubscription nightSkyBg;

	@Wire
	private RaySystem raySystem;

	@AspectDescriptor(all = TowerJellyComponent.class)
	private EntitySubscription towerJelliesTexturesSub;

	public RenderSystem() {
		super();

		batch.setProjectionMatrix(camera.combined);
	}

	public static void calculate() {
		new RenderSystem();
	}

	@Override
	public float getScreenVsDesignScale() {
		return ScaleUtil.getViewScale();
	}

	@Override
	public Point2 getVirtualSize() {
		// The height is fixed at 8 world units and the width follows the screen's aspect ratio;
		// for example, a 1920x1080 screen gives 1920/1080*8 ≈ 14.22 by 8.
		return new Point2((float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight() * 8, 8);
	}

	@Override
	protected void initialize() {
		super.initialize();
	}

	@Override
	protected void processSystem() {
		camera.update();

		// Once a night-sky background entity has been seen, the flag latches to true and this
		// method never clears it.
		if (!isNightSky) {
			isNightSky = nightSkyBg.getEntities().size() > 0;
		}

		if (isNightSky) {
			// The gradient background is drawn in screen-fixed HUD coordinates. The projection is
			// then switched back inside the same begin/end, so clouds and stars scroll with the
			// world camera.
			batch.setProjectionMatrix(hudCamera.combined);
			batch.begin();
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			renderGradientSpritesBag(nightSkyBg.getEntities());
			batch.setProjectionMatrix(camera.combined);

			renderTexturesBag(cloudsSub.getEntities());
			renderTexturesBag(nightStars.getEntities());
			batch.end();
		}

		batch.setProjectionMatrix(camera.combined);
		batch.begin();

		// render background
		if (!isNightSky) {
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			renderTexturesBag(cloudsSub.getEntities());
		}

		// With source factor GL_ONE, the texture colors are expected to already be multiplied by
		// alpha. This blend mode is restored after each straight-alpha group below.
		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// planes
		renderSpinesBag(planesSub.getEntities());

		renderTexturesBag(texturesSub.getEntities());

		// The camera counts as near the ground while its y is below one viewport height, for
		// example y < 8 with the default virtual height.
		if (camera.position.y < camera.viewportHeight) {
			// shadows only while the camera is near the ground
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			renderTexturesBag(jelliesShadowSub.getEntities());
			batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}

		// The gameplay state is looked up once on the first frame and cached. This relies on the
		// current state being a GameplayState at that moment.
		if (state == null) {
			state = (GameplayState) App.getInstance().getStateManager().getCurrentState();
		}

		// Each value is an entity id whose spine is drawn in list order, so later tower pieces
		// overlap earlier ones.
		Array<Integer> indices = state.model.values;
		if (indices.size > 0) {
			for (int i : indices) {
				renderSpine(i);
			}
		}

		// tutorial overlay is drawn with the HUD projection
		if (tutorialBgSub.getEntities().size() > 0) {
			batch.setProjectionMatrix(hudCamera.combined);
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			renderSpritesBag(tutorialBgSub.getEntities());
			batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
			renderSpinesBag(tutorialSpineSub.getEntities());
			batch.setProjectionMatrix(camera.combined);
		}

		// Hanging jellies are drawn last in the world pass, on top of the tower and the tutorial
		// overlay.
		renderSpinesBag(hangingJelliesTexturesSub.getEntities());

		batch.end();

		batch.setProjectionMatrix(hudCamera.combined);
		batch.begin();

		// hud branch
		batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderTexturesBag(hudTexturesSub.getEntities());
		renderTexturesBag(hudLogosSub.getEntities());
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		renderFontsBag(hudFontsSub.getEntities());
		batch.end();

		// Lights are rendered after both batches have ended, so they are applied over the world
		// and the HUD using the world camera.
		raySystem.rayHandler.setCamera(camera);
		raySystem.rayHandler.render();
	}

	@Override
	public void resize(int width, int height) {
		computeWorld(width, height);


		// A zero width means the camera has never been sized, so setToOrtho both sizes and centers
		// it. On later resizes only the viewport changes and x is re-centered, while y is kept so
		// the vertical scroll position survives.
		if (camera.viewportWidth == 0) {
			camera.setToOrtho(false, virtual.x, virtual.y);
		} else {
			// keep the vertical position, re-center horizontally
			camera.viewportWidth = virtual.x;
			camera.viewportHeight = virtual.y;
			
			camera.position.x = camera.viewportWidth / 2f;
		}

		hudCamera.setToOrtho(false, virtual.x, virtual.y);
		// The HUD camera is always centered on its viewport, so HUD coordinates run from 0 to the
		// virtual size.
		hudCamera.position.set(hudCamera.viewportWidth / 2, hudCamera.viewportHeight / 2, 0);
	}

}
