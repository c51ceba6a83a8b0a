/*
 * A Spine animation listener that ends an airplane flight. When fly_out completes, it clears the
 * activator's currentTween and airplaneDown, disables the Spine and removes itself from the
 * animation state.
 */
package com.meldelin.superpaczka.gameplay.airplane;

import com.esotericsoftware.spine.AnimationState;
import com.meldelin.superpaczka.common.components.Spine;

class OnAirplaneGone extends AnimationState.AnimationStateAdapter {
  /**
   * A single shared instance. Each call to instance() rebinds its spine and activator, so it acts
   * on whichever were passed last.
   */
  private static final OnAirplaneGone instance = new OnAirplaneGone();

  private Spine spine;
  private AirplaneActivator airplaneActivator;

  static OnAirplaneGone instance(final Spine spine, final AirplaneActivator airplaneActivator) {
    instance.spine = spine;
    instance.airplaneActivator = airplaneActivator;
    return instance;
  }

  @Override
  public void complete(AnimationState.TrackEntry entry) {
    super.complete(entry);

    if (entry.getAnimation().getName().equals("fly_out")) {
      airplaneActivator.currentTween = null;
      airplaneActivator.airplaneDown = false;
      spine.disabled = true;
      spine.spineGraphic.animationState.removeListener(this);
    }
  }
}
