/*
 * Empty component; only its presence on an entity carries meaning.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;

public class Tagged implements Component {
}
