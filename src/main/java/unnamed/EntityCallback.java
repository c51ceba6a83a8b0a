/*
 * Callback interface whose single method receives a PooledEngine instance.
 */
package unnamed;

public interface EntityCallback {

	void accept(com.badlogic.ashley.core.PooledEngine entity);
	
}
