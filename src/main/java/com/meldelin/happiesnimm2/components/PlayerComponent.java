package com.meldelin.happiesnimm2.components;

import com.artemis.Component;

/**
 * Marker class for player components
 */
public class PlayerComponent extends Component {
}
