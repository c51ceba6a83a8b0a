/*
 * Component without fields; only whether an entity carries it matters.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;

public class Health implements Component {
}
