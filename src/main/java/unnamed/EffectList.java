package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * The post-processor's effects in the order they were added; disposing the list disposes them.
 */
public class EffectList<T extends Disposable> extends Array<T> implements Disposable {

	public void append(T item) {
		add(item);
	}

	@Override
	public void dispose() {
		for (T item : this) {
			item.dispose();
		}
		clear();
	}
}
