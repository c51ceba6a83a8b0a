package unnamed;

public class ComponentDisabler {

    /**
     * Calls b(false) now, and b(true) later from the task handed to u0.b with 0.5f.
     */
    public static void disableHeroTemporarily(final com.badlogic.ashley.core.d engine) {
        engine.b(GameRenderSystem.class).b(false);
        com.badlogic.gdx.utils.u0.b(new com.badlogic.gdx.utils.u0.a() {
            @Override
            public void run() {
                engine.b(GameRenderSystem.class).b(true);
            }
        }, 0.5f);
    }
}
