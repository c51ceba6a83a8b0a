/*
 * Sets up UI hooks only for the SUPER_PACZKA module: after one second it shows the home page, and
 * it registers state guards on the module's menu and gameplay states, which it looks up by class
 * name. The menu guard's first callback shows the home page and enables the map, while the
 * gameplay guard's first callback shows only the home button and disables the map. Any failure,
 * such as a missing class, is logged and skips the rest of the setup.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.GameStateManager;

class GameCustomActions {
    void handleModule(AppModuleWrapper moduleWrapper) {
        if (moduleWrapper.moduleIdent == ModuleIdent.SUPER_PACZKA) {
            try {
                // Timer.schedule runs the task once, after a delay of 1 s.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        ((UiScreen) Gdx.app.getApplicationListener()).showPage(GeneralUI.BTN_HOME, 8);
                    }
                }, 1f);
                // The menu callback posts its UI work with postRunnable and returns true at once;
                // the second callback of each guard does nothing.
                moduleWrapper.app.getStateManager().protectState(Class.forName("com.meldelin.superpaczka.menu.MenuScreen"),
                        new GameStateManager.StateAcl(
                                () -> {Gdx.app.postRunnable(()->{
                                    ((UiScreen) Gdx.app.getApplicationListener()).showPage(GeneralUI.BTN_HOME, 8);
                                    ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(true);
                                });return true;},
                                () -> {}
                        )
                );
                // Class.forName throws ClassNotFoundException when the class is not on the
                // classpath, which sends control to the catch before the gameplay guard is
                // registered.
                Class.forName("com.meldelin.superpaczka.gameplay.GameplayState");
                moduleWrapper.app.getStateManager().protectState(Class.forName("com.meldelin.superpaczka.gameplay.GameplayState"),
                        new GameStateManager.StateAcl(
                                () -> {((UiScreen) Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(false); return true;},
                                () -> {}
                        )
                );
            } catch (Exception e) {
                // Logs only the message, without a stack trace.
                Gdx.app.error("GameCustomActions", e.getLocalizedMessage());
            }
        }
    }
}
