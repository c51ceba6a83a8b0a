/*
 * Runs each entity's orbit movement as a timeline. state counts from 0 to duration while the
 * entity moves, writing interpolated angle and distance into its OrbitOrientationComponent, then
 * counts up to duration plus standingDuration while it stands. At the end, ONCE removes the
 * component, and LOOP swaps the endpoints and draws a new standing time. Spine models get a walk
 * animation, an idle animation and a flip toward the direction of travel. processSystem stores
 * world.delta before iterating.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.annotations.Wire;
import com.artemis.Aspect;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.OrbitMovementComponent;
import com.meldelin.happiesnimm2.components.OrbitOrientationComponent;
import com.meldelin.happiesnimm2.pojos.OrbitMovement;

import my.altenor.models.SpineModel;

import unnamed.ShuffleDeck;

public class OrbitMovementSystem extends IteratingUpdatingSystem {

    private float dt;

    @Wire private HappiesWorld mappers;

    public OrbitMovementSystem() {
        super(Aspect.all(
            OrbitMovementComponent.class,
            OrbitOrientationComponent.class
        ));
    }

    private ShuffleDeck random1To4 = new ShuffleDeck(1, 4);

    @Override protected void process(int entityId) {
        OrbitMovementComponent orbitMoveComp = mappers.orbitMovementMapper.get(entityId);

        SpineModel model = orbitMoveComp.hasSpine ?
            mappers.spines.get(entityId).spine : null;

        float duration = orbitMoveComp.duration;
        // With a duration of 0 this is true from the start, so the division by duration below
        // never runs.
        if(orbitMoveComp.state >= duration) {

            if(orbitMoveComp.state >= duration + orbitMoveComp.standingDuration) {

                // Resetting state and walking lets a LOOP pass restart at 0 and set the walk
                // animation again.
                orbitMoveComp.state = 0;
                orbitMoveComp.walking = false;

                switch(orbitMoveComp.runtimeMode) {

                case ONCE:
                    // This takes the entity out of this system, and for characters it puts them
                    // back into NpcMovementSystem's idle subscription.
                    mappers.orbitMovementMapper.remove(entityId);
                    break;
                case LOOP:
                    // The swap makes the next pass run back the other way, and only the quantities
                    // this mode moves are swapped.
                    if(orbitMoveComp.movementMode == OrbitMovement.MovementMode.ALL
                        || orbitMoveComp.movementMode ==
                        OrbitMovement.MovementMode.ONLY_ANGLE) {
                        float from = orbitMoveComp.fromRad;
                        orbitMoveComp.fromRad = orbitMoveComp.toRad;
                        orbitMoveComp.toRad = from;
                    }
                    if(orbitMoveComp.movementMode == OrbitMovement.MovementMode.ALL
                        || orbitMoveComp.movementMode ==
                        OrbitMovement.MovementMode.ONLY_DISTANCE ) {
                        float from = orbitMoveComp.fromDistance;
                        orbitMoveComp.fromDistance = orbitMoveComp.toDistance;
                        orbitMoveComp.toDistance = from;
                    }
                    orbitMoveComp.standingDuration = random1To4.next();
                    break;
                }

            } else {
                // The moving phase clamps state to exactly duration, so this equality holds only
                // on the first standing frame, and the idle animation is set once per stop.
                if(model != null && MathUtils.isEqual(orbitMoveComp.state,
                    orbitMoveComp.duration)) {
                    model.setAnimation("sbay", true);


                }

                orbitMoveComp.state = com.badlogic.gdx.math.MathUtils
                    .clamp(orbitMoveComp.state + dt,
                        orbitMoveComp.duration,
                        orbitMoveComp.duration +
                            orbitMoveComp.standingDuration);

            }
            return;
        }

        OrbitOrientationComponent orbitComp = mappers.orbitOrientationMapper
            .get(entityId);

        if(model != null) {
            String runAnim = orbitMoveComp.movementAnimationName;
            if(runAnim != null) {
                // walking keeps setAnimation from restarting the loop on every frame of the same
                // move.
                if(!orbitMoveComp.walking) {
                    model.setAnimation(orbitMoveComp.movementAnimationName, true);
                    orbitMoveComp.walking = true;
                }
            }
            // A positive root scale with a falling angle is mirrored, and so is a negative scale
            // with a rising angle. Equal angles keep the current facing.
            if(model.skeleton.getRootBone().getScaleX() > 0
                && orbitMoveComp.fromRad >
                orbitMoveComp.toRad) {
                model.skeleton.getRootBone().setScaleX(-model.skeleton.getRootBone().getScaleX());
            } else if(model.skeleton.getRootBone().getScaleX() < 0
                && orbitMoveComp.fromRad <
                orbitMoveComp.toRad) {
                model.skeleton.getRootBone().setScaleX(-model.skeleton.getRootBone().getScaleX());
            }
        }

        if(orbitMoveComp.movementMode == OrbitMovement.MovementMode.ALL
            || orbitMoveComp.movementMode == OrbitMovement.MovementMode
            .ONLY_ANGLE) {
            // The fraction runs from 0 toward 1; with duration 2 and state 0.5, the interpolation
            // is applied at 0.25.
            orbitComp.angle = orbitMoveComp.interpolation.apply(
                orbitMoveComp.fromRad,
                orbitMoveComp.toRad,
                orbitMoveComp.state / orbitMoveComp.duration
            );
        }

        if(orbitMoveComp.movementMode == OrbitMovement.MovementMode.ALL
            || orbitMoveComp.movementMode ==
            OrbitMovement.MovementMode.ONLY_DISTANCE) {
            orbitComp.orbitDistance = orbitMoveComp.interpolation.apply(
                orbitMoveComp.fromDistance,
                orbitMoveComp.toDistance,
                orbitMoveComp.state / orbitMoveComp.duration
            );
        }

        // The cap at duration gives the phase check above an exact value once the move time is
        // spent.
        orbitMoveComp.state = MathUtils.clamp(orbitMoveComp.state + dt, 0,
            orbitMoveComp.duration);
    }

    @Override protected void processSystem() {
        dt = world.delta;
        super.processSystem();
    }
}
