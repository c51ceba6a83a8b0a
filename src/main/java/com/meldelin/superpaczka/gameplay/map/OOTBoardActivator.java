/*
 * Shows and hides the out-of-time board as game-time events arrive. init registers the event
 * handlers and creates the board entity, which starts disabled. NoMuchTimeLeft shows the board
 * with its "show up" animation, places it, and loops a warning sound. ExtraTime that brings the
 * timer above 30 plays the animation backwards and attaches a listener. When that reversed play
 * completes, the listener disables the spine and removes the entity from the draw list. The board
 * is added to and removed from MapElements.sorted by hand, with forced sorts each time.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.AnimationState;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.events.ExtraTime;
import com.meldelin.superpaczka.gameplay.events.NoMuchTimeLeft;
import com.meldelin.superpaczka.gameplay.events.NoMuchTimeLeftTicTac;

import net.mostlyoriginal.api.event.common.EventSystem;
import net.mostlyoriginal.api.event.common.Subscribe;

import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Initializable;

class OOTBoardActivator implements Initializable, Disposable {

	@Wire
	private EventSystem eventSystem;

	@Wire
	private Camera camera;

	@Wire
	private MapElements mapElements;

	@Wire
	private OOTBoardPlacer ootBoardPlacer;

	@Wire
	private GameTimerSystem gameTimerSystem;

	@Wire
	private OOTBoardFactory ootBoardFactory;

	private Timer.Task tictacSoundStar;

	/**
	 * Board entity id from OOTBoardFactory; init must run before active or deactivate use it.
	 */
	private int entityId;

	private ComponentMapper<Spine> spines;

	private ComponentMapper<Transform> transforms;


	/** Hides the board once the reversed animation has completed. */
	private AnimationState.AnimationStateListener boardHideListener(Spine spine) {
		// The adapter captures both the spine and this activator's entityId, so it hides only this
		// board.
		return new AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(AnimationState.TrackEntry event) {
				super.complete(event);
				// Only the reversed show-up hides the board, not a later showing's completions.
				if (event.getTimeScale() >= 0) return;
				spine.disabled = true;
				// Draw-list removal and a forced sort are both needed, because MapElements no
				// longer sorts on its own after its first second.
				mapElements.sorted.removeValue(entityId);
				mapElements.sort(true);
				// The listener removes itself, so each deactivate leaves at most one hide listener
				// behind once it finishes.
				if (spine.spineGraphic != null) {
					spine.spineGraphic.animationState.removeListener(this);
				}
			}
		};
	}

	/**
	 * The timescale is reset to 1 because a previous deactivate left track 0 running backwards.
	 * The skeleton position is copied from the transform after placement, so the drawn board
	 * matches its placed transform.
	 */
	void active() {
		Spine spine = spines.get(entityId);
		Transform transform = transforms.get(entityId);

		spine.disabled = false;
		spine.spineGraphic.skeleton.setToSetupPose();
		spine.spineGraphic.trackHandler.restartAnimation("show up", false);
		spine.spineGraphic.animationState.getCurrent(0).setTimeScale(1f);
		ootBoardPlacer.place(transform);
		spine.spineGraphic.skeleton.setPosition(transform.position.x, transform.position.y);
		mapElements.sorted.add(entityId);
		mapElements.sort(true);
	}

	void deactivate() {
		Spine spine = spines.get(entityId);
		// With no track playing, or with the board already hidden, there is nothing to reverse.
		if (spine.disabled || spine.spineGraphic.animationState.getTracks().size <= 0) {
			return;
		}

		// play the show-up animation backwards
		spine.spineGraphic.animationState.getCurrent(0).setTimeScale(-1);
		spine.spineGraphic.animationState.addListener(boardHideListener(spine));
	}

	/**
	 * Stops both warning sounds and cancels the pending task if one was set.
	 */
	@Override
	public void dispose() {
		if (tictacSoundStar != null) {
			tictacSoundStar.cancel();
			tictacSoundStar = null;
		}
		GameAssets.Sounds.noMuchTime.stop();
		GameAssets.Sounds.tictac.stop();
	}

	@Subscribe
	public void extraTime(ExtraTime event) {
		GameAssets.Sounds.tictac.stop();
		// Tic-tac always stops, but the board hides only if the new total exceeds 30. Example: 25
		// + 10 = 35 hides it, while 15 + 10 = 25 keeps it shown.
		if (gameTimerSystem.gameTimer.time + event.getExtraSeconds() > 30) {
			deactivate();
			GameAssets.Sounds.noMuchTime.stop();
		}
	}

	@Override
	public void init() {
		eventSystem.registerEvents(this);
		// The board entity is created once and reused for every show and hide.
		entityId = ootBoardFactory.factory();
	}

	@Subscribe
	public void noMuchTimeLeft(NoMuchTimeLeft event) {
		active();
		GameAssets.Sounds.noMuchTime.loop();
	}



	@Subscribe
	public void noMuchTimeLeftTicTac(NoMuchTimeLeftTicTac event) {
		GameAssets.Sounds.tictac.play();
	}

}
