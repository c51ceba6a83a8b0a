/*
 * Empty component; it only marks whether an entity has it.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;

public class Jumpable implements Component { }
