/*
 * Marker component with no fields; its presence on an entity is all it conveys.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;

public class Destructible implements Component {
}
