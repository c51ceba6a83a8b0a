package unnamed;

public class PauseGameTask extends com.badlogic.gdx.utils.u0.a {
    private com.badlogic.ashley.core.d engine;

    public PauseGameTask(com.badlogic.ashley.core.d engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // Either spawn system may be absent from the engine, so each is checked first.
        if (engine.b(CoinSpawnSystem.class) != null)
            engine.b(CoinSpawnSystem.class).b(true);
        if (engine.b(ItemSpawnSystem.class) != null)
            engine.b(ItemSpawnSystem.class).b(true);
    }
}
