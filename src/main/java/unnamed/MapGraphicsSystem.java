/*
 * GraphicsSystem subclass built from a MapRenderer, adding no behaviour of its own.
 */
package unnamed;

import com.meldelin.nimm2.megaapp.map.mapstates.MapRenderer;

import my.altenor.states.GraphicsSystem;

public class MapGraphicsSystem extends GraphicsSystem {

    public MapGraphicsSystem(MapRenderer renderer) {
    }
}
