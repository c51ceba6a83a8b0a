/*
 * Base for libGDX timer tasks that keep an Ashley engine given at construction.
 */
package unnamed;

import com.badlogic.ashley.core.Engine;

public abstract class EngineTask extends com.badlogic.gdx.utils.Timer.Task {
    protected Engine engine;

    public EngineTask(Engine engine) {
        this.engine = engine;
    }
}
