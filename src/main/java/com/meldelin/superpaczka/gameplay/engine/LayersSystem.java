/*
 * An Artemis system with no per-frame work: processSystem is empty and initialize only defers to
 * the base class.
 */
package com.meldelin.superpaczka.gameplay.engine;

import com.artemis.BaseSystem;
import com.artemis.EntityManager;

public class LayersSystem extends BaseSystem {
  private EntityManager entityManager;

  @Override
  protected void initialize() {
    super.initialize();
  }

  @Override
  protected void processSystem() {

  }
}
