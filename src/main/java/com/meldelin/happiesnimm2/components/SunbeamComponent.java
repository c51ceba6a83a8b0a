/*
 * Field-less, non-pooled component whose presence alone marks an entity.
 */
package com.meldelin.happiesnimm2.components;

import com.artemis.Component;

public class SunbeamComponent extends Component {
}
