/*
 * Holds a Runnable that BasicInputSystem runs on a touch up inside the entity's bounds.
 */
package my.altenor.artemis.components;

import com.artemis.Component;

public class TouchUpComponent extends Component {

    public Runnable action;

}
