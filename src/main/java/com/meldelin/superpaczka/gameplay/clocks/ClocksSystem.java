/*
 * Drives clocks each frame. It first resolves the touch point once, then visits every entity with
 * a Clock. Each active clock that is tapped dispatches ten seconds of extra time and is
 * deactivated. The cooldown timer is advanced once per clock with the frame delta, and each call
 * that returns false re-rolls that clock's visibility.
 */
package com.meldelin.superpaczka.gameplay.clocks;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.superpaczka.gameplay.components.Clock;
import com.meldelin.superpaczka.gameplay.events.ExtraTime;

import net.mostlyoriginal.api.event.common.EventSystem;

import unnamed.CooldownTimer;

class ClocksSystem extends BaseSystem {

	@AspectDescriptor(all = Clock.class)
	private EntitySubscription subscription;

	@Wire private ClockActivator clockActivator;
	@Wire private ClockTapProcessor clockTapProcessor;

	private ComponentMapper<Clock> clocks;
	private EventSystem eventSystem;

	/**
	 * Started at 15 seconds; it gates how often clocks are re-rolled.
	 */
	private final CooldownTimer updateBarrier = new CooldownTimer(15f);

	private void processClock(int id) {
		if (!clocks.get(id).active) {
			return;
		}

		if (clockTapProcessor.process(id)) {
			// The clock is deactivated right after the event, so a single tap grants time only
			// once.
			eventSystem.dispatch(ExtraTime.get(10));
			clockActivator.deactivate(id);
		}
	}

	private void tryToActivate(int id) {
		// 30% chance: a clock that is already active is moved off-screen again, and any other
		// clock is hidden.
		if (MathUtils.randomBoolean(0.3f)) {
			clockActivator.activate(id);
		} else {
			clockActivator.deactivate(id);
		}
	}

	@Override
	protected void processSystem() {
		IntBag entities = subscription.getEntities();

		// This must come before the loop because process reads the touch vector it fills.
		clockTapProcessor.preProcess();

		int[] ids = entities.getData();
		for (int i = 0, l = entities.size(); l > i; i++) {
			int id = ids[i];
			processClock(id);

			if (!updateBarrier.update(world.delta)) {
				tryToActivate(id);
			}
		}
	}
}
