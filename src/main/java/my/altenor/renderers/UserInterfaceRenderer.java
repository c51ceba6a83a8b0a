/*
 * Renderer base owning a scene2d Stage on a ScaledViewport2; AppState leaves the input multiplexer
 * empty for states that use it.
 */
package my.altenor.renderers;

import com.badlogic.gdx.scenes.scene2d.Stage;

import my.altenor.states.AppRenderer;
import my.altenor.states.AppState;

import unnamed.ScaledViewport2;

public abstract class UserInterfaceRenderer<T extends AppState> extends AppRenderer {
    public Stage stage;

    public UserInterfaceRenderer(AppState state) {
        super(state);
        stage = new Stage(new ScaledViewport2());
    }
}
