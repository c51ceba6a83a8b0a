/*
 * Each frame, shifts every entity that has a ParallaxPlan and a Texture horizontally by the camera
 * x, scaled by the plan's parallax factor and direction. For plans marked infinite, the base
 * position steps by one texture width whenever the camera drifts more than a width away from it,
 * so a repeating texture keeps covering the view.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.ComponentMapper;
import com.artemis.annotations.All;
import com.artemis.annotations.Wire;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.components.ParallaxPlan;

import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

@All({ParallaxPlan.class, Texture.class})
class ParallaxTexturesPlansSystem extends com.artemis.systems.IteratingSystem {

    private ComponentMapper<Transform> transforms;
    private ComponentMapper<Texture> textures;
    private ComponentMapper<ParallaxPlan> parallaxPlans;

    @Wire
    private Camera camera;

    @Override
    protected void process(final int entityId) {
        final Transform transform = transforms.get(entityId);
        final Texture texture = textures.get(entityId);
        final ParallaxPlan parallaxPlan = parallaxPlans.get(entityId);

        // do not change position if parallax is 0
        final float parallax = parallaxPlan.parallax;
        if (parallax == 0) return;

        final Vector2 position = transform.position;
        final Vector2 basePosition = parallaxPlan.basePosition;

        // With base x 2, camera x 10, parallax 0.5 and direction 1, x becomes 2 + 10 * 0.5 = 7.
        position.x = basePosition.x + camera.main.position.x * parallax * parallaxPlan.direction;

        if (parallaxPlan.infinite) {
            // This is the camera x less its parallax share, which is compared with the base to
            // decide when to wrap. For example, camera 10 with parallax 0.5 gives 5.
            final float matchingPosition = camera.main.position.x * (1f - parallax);

            // With width 4 and base 0, a matching position of 5 exceeds 4, so the base becomes 4.
            // Only one width is stepped per frame, so a larger jump needs several frames to catch
            // up.
            if (matchingPosition > basePosition.x + texture.size.width) basePosition.x += texture.size.width;

            else if (matchingPosition < basePosition.x - texture.size.width) basePosition.x -= texture.size.width;
        }
    }
}
