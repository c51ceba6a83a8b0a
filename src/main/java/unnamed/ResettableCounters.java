/*
 * A pooled component holding an amount and a capacity; reset restores both to 100 for reuse.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class ResettableCounters implements Component, Pool.Poolable {
	
	public int amount = 100;
	public int capacity = 100;

	@Override
	public void reset() {	
		amount = 100;
		capacity = 100;
	}	

}
