/*
 * Draws each frame in a fixed order: the background gradient and sun in HUD space, then weather
 * entities and the sorted map elements in world space. Elements drawn later appear on top. Forced
 * re-sorts are driven by MapElementsChanged events.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.components.OOTimeBoard;
import com.meldelin.superpaczka.gameplay.components.Weather;
import com.meldelin.superpaczka.gameplay.engine.MotionPostProcessing;
import com.meldelin.superpaczka.gameplay.engine.render.BaseRenderSystem;
import com.meldelin.superpaczka.gameplay.events.MapElementsChanged;

import net.mostlyoriginal.api.event.common.Subscribe;

class MapRenderer extends BaseRenderSystem {

	@Wire
	private Camera camera;

	@Wire
	private MotionPostProcessing motionPostProcessing;

	/**
	 * Weather entities are excluded from MapElements, so they are drawn only here, before and
	 * beneath the map elements.
	 */
	@AspectDescriptor(all = Weather.class)
	private EntitySubscription weather;

	@Wire
	private MapElementRenderer mapElementRenderer;

	@Wire
	private MapElements mapElements;

	private GradientBackground gradientBackground;

	private Sun sun;

	private OOTimeBoard ooTimeBoard;

	@Override
	protected void initialize() {
		super.initialize();
	}

	@Subscribe
	public void onMapElementsChanged(MapElementsChanged e) {
		mapElements.sort(true);
	}

	@Override
	protected void processSystem() {

		camera.main.update();

		// GL_ONE, GL_ONE_MINUS_SRC_ALPHA
		batch.setBlendFunction(1, 771);
		// The HUD projection keeps the gradient and sun fixed on screen while the main camera
		// scrolls.
		batch.setProjectionMatrix(camera.hud.combined);

		batch.begin();
		// The gradient is drawn with blending off, so it overwrites whatever is beneath it.
		batch.disableBlending();
		renderGradient(gradientBackground.gradient);
		batch.enableBlending();

		renderTexture(sun.texture, sun.transform);

		// From here on, entities are drawn in world coordinates and scroll with the main camera.
		batch.setProjectionMatrix(camera.main.combined);

		renderTexturesBag(weather.getEntities());

		mapElementRenderer.render(batch, mapElements.sorted);
	}

	@Override
	public void resize(int width, int height) {
		// The gradient and sun size themselves to the screen, separately from the base resize.
		super.resize(width, height);
		gradientBackground.resize(width, height);
		sun.resize(width, height);
	}
}
