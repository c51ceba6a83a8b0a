/*
 * Empty component; it only marks an entity, and Mappers.Families matches entities on it.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;

public class Hero2 implements Component {
}
