/*
 * Timer task that, when it fires, turns processing back on for the coin and item spawn systems,
 * but only for those the engine has.
 */
package unnamed;

public class PauseGameTask extends com.badlogic.gdx.utils.Timer.Task {
    private com.badlogic.ashley.core.Engine engine;

    public PauseGameTask(com.badlogic.ashley.core.Engine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // Each system is looked up again after the null check; a missing system is skipped.
        if (engine.getSystem(CoinSpawnSystem.class) != null)
            engine.getSystem(CoinSpawnSystem.class).setProcessing(true);
        if (engine.getSystem(ItemSpawnSystem.class) != null)
            engine.getSystem(ItemSpawnSystem.class).setProcessing(true);
    }
}
