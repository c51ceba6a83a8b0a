/*
 * Runnable that keeps a PooledEngine and passes it to ObstacleUseHandler.process each time it
 * runs, so that pass can be handed to an executor.
 */
package unnamed;

public class EngineRunnable implements Runnable {
	private com.badlogic.ashley.core.PooledEngine engine;
	
	
	public EngineRunnable(com.badlogic.ashley.core.PooledEngine engine){
		this.engine = engine;
	}

	@Override
	public void run() {
		ObstacleUseHandler.process(engine);
	}

	
}
