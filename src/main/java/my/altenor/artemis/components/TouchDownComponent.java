/*
 * Holds a Runnable that BasicInputSystem runs on a touch down inside the entity's bounds.
 */
package my.altenor.artemis.components;

import com.artemis.Component;

public class TouchDownComponent extends Component {

    public Runnable action;

}
