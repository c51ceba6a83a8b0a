package unnamed;

public class PoolableComponent2 implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a {

	/**
	 * There is nothing to clear because the class holds no fields.
	 */
	@Override
	public void reset() {
	}

}
