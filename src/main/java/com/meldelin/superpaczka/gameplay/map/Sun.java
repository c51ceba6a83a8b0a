/*
 * Singleton component holding the sun's texture, transform and a base position from which
 * WeatherSystem computes the sun's x each frame. The constructor sets the initial placement, and
 * resize moves the sun to the real screen height. Both recompute the base with the same formula.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.Component;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.GameWorld;

import net.mostlyoriginal.api.Singleton;

import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Resizable;

@Singleton
public class Sun extends Component implements Resizable {

    /**
     * Fraction of the camera x added to the base to get the sun's x. It is small, so the sun
     * barely drifts.
     */
    public static final float PARALLAX = 0.04f;

    public final Texture texture = new Texture();
    public final Transform transform = new Transform();
    public final Vector2 basePosition = new Vector2();

    public Sun() {
        texture.region = GameAssets.textures.findRegion("sunlight");

        texture.size.set(2.9999993f, 0f);

        transform.position.set(2.9217768f, 2.7855f);
        transform.origin.y = 1f;

        // The base is shifted left by half the virtual width times PARALLAX, so the sun sits at
        // its set x when the camera x is half the virtual width. A width of 20 gives an offset of
        // -0.4.
        basePosition.set(transform.position.cpy().add(-GameWorld.virtual.width * 0.5f * PARALLAX, 0f));
    }

    @Override
    public void resize(final int width, final int height) {
        // Only y follows the real height; x goes back to the constructor's value. cpy keeps
        // position unchanged while the base is computed.
        transform.position.set(2.9217768f, GameWorld.real.height);

        basePosition.set(transform.position.cpy().add(-GameWorld.virtual.width * 0.5f * PARALLAX, 0f));
    }
}
