/*
 * Each frame, places the sun at its base x plus a small fraction of the camera x and pulses its
 * scale with the camera's horizontal position.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.BaseSystem;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.superpaczka.TempVectors;
import com.meldelin.superpaczka.gameplay.Camera;

class WeatherSystem extends BaseSystem {

    private Sun sun;

    @Wire
    private Camera camera;

    @Override
    protected void processSystem() {
        final Vector2 sunPosition = sun.transform.position;
        sunPosition.x = sun.basePosition.x + camera.main.position.x * Sun.PARALLAX;

        TempVectors.tmpVector2.set(sunPosition);

        // sin(2x) spans -1 to 1, but the clamp keeps the scale between 0.8 and 1, holding it at
        // 0.8 for negative values. One cycle takes pi units of camera x.
        final float sin = MathUtils.clamp(MathUtils.sin(camera.main.position.x * 2f), 0.8f, 1f);

        sun.transform.scale.set(sin, sin);
    }
}
