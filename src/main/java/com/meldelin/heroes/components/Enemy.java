/*
 * Component with no data; it only tags the entities that carry it.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;

public class Enemy implements Component {
}
