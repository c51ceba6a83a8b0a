/*
 * Empty component; it only marks the entities that have it.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;

public class Gravity2 implements Component{
}
