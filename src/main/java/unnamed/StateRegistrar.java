/*
 * Registers access rules for the menu and rules states with the game state manager. Each rule
 * pairs a check on whether that state's atlas field is non-null with an action that loads the
 * matching assets and then sets the state. The actions call setState on the manager given to the
 * constructor.
 */
package unnamed;

import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.states.MenuState;
import com.meldelin.snakenimm2.states.RulesState;

import my.altenor.states.GameStateManager;

public class StateRegistrar {
    private GameStateManager stateManager;

    public StateRegistrar(GameStateManager stateManager) {
        this.stateManager = stateManager;
    }

    public void registerStates() {
        stateManager.protectState(MenuState.class, new GameStateManager.StateAcl(
                new ThrowingSupplier<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // The check reads only whether the atlas field is non-null.
                        return SnakeAssets.mainScreensAtlas != null;
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        com.badlogic.gdx.Gdx.app.log("MenuState", "load assets");
                        SnakeAssets.loadMainScreens();
                        // Set after loading, so the check sees a non-null atlas if loading
                        // assigned it.
                        stateManager.setState(MenuState.class);
                    }
                }
        ));

        stateManager.protectState(RulesState.class, new GameStateManager.StateAcl(
                new ThrowingSupplier<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return SnakeAssets.rulesAtlas != null;
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        SnakeAssets.loadRules();
                        stateManager.setState(RulesState.class);
                    }
                }
        ));
    }
}
