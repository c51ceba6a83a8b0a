/*
 * Holds a Runnable that BasicInputSystem runs when a tap lands inside the entity's bounds.
 */
package my.altenor.artemis.components;

import com.artemis.Component;

public class TapComponent extends Component {

    public Runnable action;

}
