/*
 * Pooled component with two offsets, an enabled flag and a frame counter; reset restores the
 * initial values: zero, true and one.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class ScaleState implements Component, Pool.Poolable {

	public float offsetX;
	public float offsetY;
	
	public boolean enabled = true;
	
	public int frame = 1;

	@Override
	public void reset() {
		this.offsetX = this.offsetY = 0;
		this.enabled = true;
		this.frame = 1;
	}

}
