/*
 * Interface giving libGDX's LifecycleListener, with its pause, resume and dispose callbacks, a
 * name in this package.
 */
package unnamed;

public interface Lifecycle extends com.badlogic.gdx.LifecycleListener {
}
