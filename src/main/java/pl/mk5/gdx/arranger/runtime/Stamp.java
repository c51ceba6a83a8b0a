/*
 * Stamp read from JSON that can also be attached as a pooled component. copyTo gives the target
 * fresh position and size objects but drops components, so a stored copy never carries any. Stamps
 * order by layer, ascending.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;

public class Stamp extends PooledComponent implements Comparable<Stamp> {

    public String name;
    public Vector2 position;
    public Size size;
    public RenderType type = RenderType.TEXTURE;
    public ComponentStamp[] components;
    public int layer;

    public Stamp() {
    }

    public Stamp(String name, Vector2 position, Size size, RenderType type) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.type = type;
    }

    public void copyTo(Stamp stamp) {
        stamp.name = name;
        // Position and size must be non-null here, because both are copied through constructors
        // that read their fields.
        stamp.position = new Vector2(position);
        stamp.size = new Size(size);
        stamp.type = type;
        stamp.components = null;
        stamp.layer = layer;
    }

    @Override
    protected void reset() {
        name = null;
        type = RenderType.TEXTURE;
        size.clear();
        position.setZero();
        components = null;
        layer = 0;
    }

    @Override
    public int compareTo(Stamp o) {
        // Example: layers 2 and 5 give -3, so the layer-2 stamp sorts first.
        return layer - o.layer;
    }

}
