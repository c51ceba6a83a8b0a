/*
 * Marker component with no fields; an entity either has it or not.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;

public class Throwable implements Component {
}
