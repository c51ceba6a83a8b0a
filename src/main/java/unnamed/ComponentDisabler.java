package unnamed;

public class ComponentDisabler {

    /**
     * Calls setProcessing(false) now, and setProcessing(true) later from the task handed to
     * Timer.schedule with 0.5f.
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
