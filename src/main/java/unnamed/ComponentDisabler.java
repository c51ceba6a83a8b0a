package unnamed;

public class ComponentDisabler {

    /**
     * Calls b(false) now, and b(true) later from the task handed to u0.b with 0.5f.
     */
    public static void disableHeroTemporarily(final com.badlogic.ashley.core.Engine engine) {
        engine.getSystem(GameRenderSystem.class).setProcessing(false);
        com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
            @Override
            public void run() {
                engine.getSystem(GameRenderSystem.class).setProcessing(true);
            }
        }, 0.5f);
    }
}
