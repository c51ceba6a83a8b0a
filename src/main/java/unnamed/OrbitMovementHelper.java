/*
 * Builds OrbitMovement plans for HappiesWorld entities and copies them into their
 * OrbitMovementComponents. startOrbit picks a random radius and start angle when given zero, and
 * derives angle and distance ranges from the entity's OrbitOrientationComponent. moveTo aims an
 * entity at a player position around the planet centre and drops any turn of more than a quarter
 * turn. Both hand their plan to applyMovement, which maps plan fields onto component fields.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.OrbitMovementComponent;
import com.meldelin.happiesnimm2.components.OrbitOrientationComponent;
import com.meldelin.happiesnimm2.pojos.OrbitMovement;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class OrbitMovementHelper {
   /**
    * Filled by Artemis wiring; it supplies the mappers and the physics body lists used below.
    */
   @com.artemis.annotations.Wire private HappiesWorld world;

   public void startOrbit(int id, OrbitMovement.MovementMode movementMode, float radius, float startAngle) {
      // create adds the movement component if it is absent; the orientation component must already
      // exist, because its fields are read below.
      OrbitMovementComponent movementComponent = world.orbitMovementMapper.create(id);
      OrbitOrientationComponent orientationComponent = world.orbitOrientationMapper.get(id);

      // px is the horizon distance for a random height between 0.8 and 2.0 at the planet radius;
      // it feeds both the radius range and the angle offset.
      float px = DistanceUtils.getHorizonDistance(com.badlogic.gdx.math.MathUtils.random(0.8f, 2.0f), PlanetGeometry.getRadius());
      // Zero means pick at random: the radius falls in [1.1 + px, 2 * px + 1.6], so px 1 gives
      // [2.1, 3.6]; a caller cannot ask for a radius of exactly zero.
      if (radius == 0) {
         radius = com.badlogic.gdx.math.MathUtils.random(1.1f + px, 2.0f * px + 1.6f);
      }
      if (startAngle == 0) {
         // A start angle of zero becomes a random value in [1, 4].
         startAngle = com.badlogic.gdx.math.MathUtils.random(1f, 4f);
      }

      OrbitMovement movement = new OrbitMovement();
      movement.setRadius(radius);
      movement.setStartAngle(startAngle);
      movement.setMovementMode(movementMode);
      // speed gets the current angle and offsetX the current angle plus px; applyMovement later
      // orders these two into fromRad and toRad.
      if (movementMode == OrbitMovement.MovementMode.ALL || movementMode == OrbitMovement.MovementMode.ONLY_ANGLE) {
         movement.setSpeed(orientationComponent.angle);
         movement.setOffsetX(orientationComponent.angle + px);
      }
      // offsetY holds the current distance and period the target distance; applyMovement copies
      // them to fromDistance and toDistance.
      if (movementMode == OrbitMovement.MovementMode.ALL || movementMode == OrbitMovement.MovementMode.ONLY_DISTANCE) {
         movement.setOffsetY(orientationComponent.orbitDistance);
         // The target distance is the current orbit distance plus MathUtils.random(0.5, 0.9) times
         // MathUtils.random().
         movement.setPeriod(orientationComponent.orbitDistance + com.badlogic.gdx.math.MathUtils.random(0.5f, 0.9f) * com.badlogic.gdx.math.MathUtils.random());
      }

      applyMovement(movementComponent, orientationComponent, movement);
      movementComponent.movementMode = movementMode;
   }

   /**
    * The zeros make startOrbit pick the radius and start angle at random.
    */
   public void startOrbitAuto(int id, OrbitMovement.MovementMode movementMode) {
      startOrbit(id, movementMode, 0, 0);
   }

   /**
    * Copies a plan into the component: radius goes to duration, startAngle to standingDuration,
    * offsetY to fromDistance and period to toDistance; the label, looping flag and both modes
    * follow.
    */
   public void applyMovement(OrbitMovementComponent movementComponent, OrbitOrientationComponent orientationComponent, OrbitMovement movement) {
      movementComponent.duration = movement.getRadius();
      movementComponent.standingDuration = movement.getStartAngle();

      OrbitMovement.MovementMode movementMode = movement.getMovementMode();
      if (movementMode == OrbitMovement.MovementMode.ALL || movementMode == OrbitMovement.MovementMode.ONLY_ANGLE) {
         // When offsetX is below the current angle, fromRad takes the larger of speed and offsetX
         // and toRad the smaller; otherwise the order is reversed. Example: angle 2, speed 2 and
         // offsetX 2.5 give fromRad 2 and toRad 2.5.
         if (movement.getOffsetX() < orientationComponent.angle) {
            movementComponent.fromRad = movement.getSpeed() < movement.getOffsetX() ? movement.getOffsetX() : movement.getSpeed();
            movementComponent.toRad = movement.getSpeed() < movement.getOffsetX() ? movement.getSpeed() : movement.getOffsetX();
         } else {
            movementComponent.fromRad = movement.getSpeed() < movement.getOffsetX() ? movement.getSpeed() : movement.getOffsetX();
            movementComponent.toRad = movement.getSpeed() < movement.getOffsetX() ? movement.getOffsetX() : movement.getSpeed();
         }
      }
      // Modes other than ALL and ONLY_DISTANCE leave the component's distance fields as they were.
      if (movementMode == OrbitMovement.MovementMode.ALL || movementMode == OrbitMovement.MovementMode.ONLY_DISTANCE) {
         movementComponent.fromDistance = movement.getOffsetY();
         movementComponent.toDistance = movement.getPeriod();
      }
      movementComponent.movementAnimationName = movement.getLabel();
      movementComponent.hasSpine = movement.isLooping();
      movementComponent.movementMode = movementMode;
      movementComponent.runtimeMode = movement.getRuntimeMode();
   }

   public void moveTo(int id, OrbitMovement.RuntimeMode runtimeMode, Vector2 playerPos, boolean flipXTarget) {
      // angleDistance is the player's angle and distance measured from the planet centre.
      PolarVector angleDistance = DirectionCalculator.resolve(PlanetGeometry.getCenter(), playerPos);
      if (flipXTarget) {
         // With flipXTarget, the angle is shifted back by PlanetGeometry.angleOffset and
         // normalized again.
         angleDistance.angle = AngleUtils.normalizeRadians(angleDistance.angle - PlanetGeometry.angleOffset);
      }

      OrbitOrientationComponent orientationComponent = world.orbitOrientationMapper.get(id);
      Body body = world.physicBodies.get(id).body;

      // Height of the player above the planet surface; it is clamped below to become the target
      // distance.
      float distanceToCover = angleDistance.getDistance() - PlanetGeometry.getRadius();
      // Vector2.sub changes playerPos itself, so the caller's vector holds the offset from the
      // body afterwards; angleDistance was resolved before this for that reason.
      float distance = playerPos.sub(body.getPosition()).len();
      // A distance of 6 with an npc speed of 2 gives a duration of 3.
      float duration = distance < 0 ? world.npcMapper.get(id).speed / distance : distance / world.npcMapper.get(id).speed;

      float from = AngleUtils.normalizeRadians(orientationComponent.angle);
      float to = AngleUtils.normalizeRadians(angleDistance.getAngle());
      // The target is taken on the side of the shorter way around.
      if (to - from > com.badlogic.gdx.math.MathUtils.PI) {
         // For example, from 0.2 and to 6.0 differ by 5.8, which is more than PI, so to becomes
         // about -0.28, a turn of about 0.48.
         to -= com.badlogic.gdx.math.MathUtils.PI2;
      } else if (from - to > com.badlogic.gdx.math.MathUtils.PI) {
         to += com.badlogic.gdx.math.MathUtils.PI2;
      }

      // more than a quarter turn (PI / 2), logged in degrees
      if (Math.abs(from - to) > 1.5707964f) {
         com.badlogic.gdx.Gdx.app.log("Npc", "to long movement, drop. from: " + from * com.badlogic.gdx.math.MathUtils.radiansToDegrees + ", to: " + to * com.badlogic.gdx.math.MathUtils.radiansToDegrees);
         // The move is dropped before any movement component is created, so the entity keeps its
         // current one.
         return;
      }

      OrbitMovementComponent movementComponent = world.orbitMovementMapper.create(id);

      OrbitMovement movement = new OrbitMovement();
      // Here radius carries the duration and startAngle is 0; applyMovement copies them to
      // duration and standingDuration.
      movement.setRadius(duration);
      movement.setStartAngle(0);
      movement.setOffsetY(orientationComponent.orbitDistance);
      // The target distance is the height above the surface, kept between 0 and 1.85 times the
      // virtual height; virtual.y 10 caps it at 18.5.
      movement.setPeriod(com.badlogic.gdx.math.MathUtils.clamp(distanceToCover, 0.0f, OrthographicRenderingSystem.virtual.y * 1.85f));
      // from and to are stored as speed and offsetX; applyMovement orders them by comparing
      // offsetX with the current angle.
      movement.setSpeed(from);
      movement.setOffsetX(to);
      // Mode ALL makes both the angle and the distance branches of applyMovement run.
      movement.setRuntimeMode(OrbitMovement.RuntimeMode.ONCE);
      movement.setMovementMode(OrbitMovement.MovementMode.ALL);

      applyMovement(movementComponent, orientationComponent, movement);
   }
}
