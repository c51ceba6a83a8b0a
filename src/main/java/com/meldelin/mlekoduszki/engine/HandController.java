/*
 * Schedules and drives a big hand enemy that sneaks in beside the player, then punches or
 * retreats. Two timers share the work. The spawn timer runs only while no sneak is in progress and
 * every 4 s may start one; the sneak timer, -1 when idle, counts a sneak's lifetime and sends the
 * hand out after 12 s unless it is punching. punch cancels the sneak, and grab tweens the player
 * sprite to the hand's hitbox height.
 */
package com.meldelin.mlekoduszki.engine;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.mlekoduszki.models.BigHand;
import com.meldelin.mlekoduszki.models.GhostPlayer;

import my.altenor.TweenManagerHolder;

import unnamed.Updatable;

public class HandController implements Updatable {

	/**
	 * Empty type accepted by grab; grab does not read it.
	 */
	abstract public static class GrabTarget {

	}

	private BigHand 	hand;
	private float 		timer;
    private float       sneakTimer;

	private boolean 	grabbing;

	public Vector2      handPosition;
	public Vector2      targetPosition;

    private GhostPlayer player;

    private Timeline timeline;

	public HandController(BigHand hand, GhostPlayer player) {
		this.hand = hand;
		this.timer = 0;
        this.sneakTimer = -1;

		this.grabbing = false;

        this.handPosition = new Vector2();
        this.targetPosition = new Vector2();

        this.player = player;
	}

	private void spawnHand() {
		// Fires only when the hand is idle; MathUtils.random(int, int) includes both ends, so 90
		// of its 101 values pass.
		if (hand.state == BigHand.State.NO_STATE && MathUtils.random(0, 100) < 90) {
			Gdx.app.log("BigHandManager", "Tworze reke!!");
            float spread = MathUtils.random(0.4f, 0.8f);
			// The side is random, and the height lies 40 to 80 percent of a screen above the
			// player; e.g. player Y 200, screen 1000 and spread 0.5 give 700.
			sneak(MathUtils.randomBoolean(), player.sprite.getY() + spread * Gdx.graphics.getHeight());
		}

	}

	public void update(float dt) {

        // While a sneak runs, the spawn timer is frozen.
        if (sneakTimer >= 0 ) {
            updateSneak(dt);
            return;
        }

		timer += dt;

		if (timer >= 4.0f) {
			spawnHand();
			timer = 0;
		}

	}


    public void punch(float remainingTime) {
        Gdx.app.log("Hand", "punch, delay: " + remainingTime);

        sneakTimer = -1;
        timer = 0;

        // Zero delay switches state now; otherwise punched is set at once and the PUNCH state is
        // applied by a Timer task after remainingTime seconds.
        if (remainingTime == 0) {
            hand.setState(BigHand.State.PUNCH);
            return;
        }

        hand.punched = true;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                hand.setState(BigHand.State.PUNCH);
            }
        }, remainingTime);


	}

    private void updateSneak(float dt) {

        if (sneakTimer == -1)
            return;

        sneakTimer += dt;

        if (sneakTimer >= 12) {
            sneakTimer = -1;

            // A punch already under way is not interrupted by the timeout.
            if (hand.state != BigHand.State.PUNCH) {
                retreat();
            }
        }

    }

    private void retreat() {
        hand.setState(BigHand.State.GOING_OUT);
    }


    public void grab(GhostPlayer player, GrabTarget target) {
		grabbing = true;
		float finalHeight = hand.hitBox.getY();

        // The tween is built only on the first grab; later grabs update the stored positions but
        // start no new tween.
        if (timeline == null) {
            timeline = Timeline
            .createParallel().beginParallel()
            .push(Tween.to(player.sprite, 5, 0.3f).target(finalHeight))
            .end().start(TweenManagerHolder.tweenManager);
        }

        handPosition.x = hand.sprite.getX();
        handPosition.y = hand.sprite.getY();
        targetPosition.x = player.sprite.getX();
        targetPosition.y = finalHeight;

	}


	public boolean isGrabbing() {
		return grabbing;
	}

	private void sneak(boolean leftSide, float pos) {
        Gdx.app.log("Hand", "sneaking");

        // A request is ignored while another sneak is running; a new sneak also resets the 4 s
        // spawn timer.
        if (sneakTimer >= 0) {
            return;
        }

        sneakTimer = 0;
        timer = 0;
		hand.setFlipped(leftSide);
		hand.sprite.setY( pos );
		// The sprite takes the animation frame for its current state time before updatePosition
		// and the state change.
		hand.sprite.setRegion((TextureRegion) hand.sprite.getAnimation().getKeyFrame(hand.sprite.getStateTime()));
		hand.updatePosition();
		hand.setState(BigHand.State.GOING_IN);
		hand.active = true;
	}


}
