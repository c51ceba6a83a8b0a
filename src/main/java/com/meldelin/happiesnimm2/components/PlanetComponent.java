package com.meldelin.happiesnimm2.components;

import com.artemis.Component;

/**
 * Marker class for planet entities
 */
public class PlanetComponent extends Component {
}
