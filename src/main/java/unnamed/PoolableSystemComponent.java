package unnamed;

public class PoolableSystemComponent implements com.badlogic.ashley.core.a , com.badlogic.gdx.utils.e0.a{

	/**
	 * There is nothing to clear because the class holds no fields.
	 */
	@Override
	public void reset() {
	}

}
