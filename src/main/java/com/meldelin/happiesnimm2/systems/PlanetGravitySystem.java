/*
 * Pulls each body that has a PlanetGravityComponent toward the planet center with an
 * inverse-square force, and turns the body to match its position around the center. processSystem
 * copies the center from PlanetSystem before iterating, so all bodies in a frame use the same
 * center.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.annotations.Wire;
import com.artemis.Aspect;
import com.artemis.EntitySubscription;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.PlanetGravityComponent;

public class PlanetGravitySystem extends com.meldelin.happiesnimm2.systems.IteratingUpdatingSystem {

    private static final float GRAVITY = 100f;

    private float orbitAngle;

    private EntitySubscription planetSub;

    private Vector2 orbitCenter = new Vector2();

    private Vector2 distance = new Vector2();

    private Vector2 forceV2 = new Vector2();

    private PlanetSystem planetSystem;

    private Body planetBody;

    @Wire private HappiesWorld mappers;

    @Override protected void initialize() {
        super.initialize();

        planetSystem = world.getSystem(PlanetSystem.class);
    }

    @Override protected void process(int entityId) {
        Body body = mappers
            .physicBodies.get(entityId).body;

        distance.set(body.getPosition()).sub(orbitCenter);

        float dst = distance.len();
        // Negative so the force points at the center: dst = 5 gives -4 times
        // body.getMass(). A body exactly at the center has dst = 0 and divides by
        // zero.
        float force = -GRAVITY * body.getMass() / (dst * dst);
        // nor() changes distance in place, so it is a unit vector from here on; its angle, read
        // below, does not change.
        forceV2.set(distance.nor().scl(force));

        // Applying the force at the world center adds no torque, and wake set to true also moves
        // sleeping bodies.
        body.applyForce(forceV2, body.getWorldCenter(), true);
        // The angle becomes the outward direction minus 90 degrees, converted to radians for
        // Box2D. A body straight above the center gets angle 0.
        body.setTransform(body.getPosition(),
            (distance.angle() - 90)
                *
                MathUtils.degreesToRadians);

    }

    public PlanetGravitySystem() {
        super(Aspect.all(
            PlanetGravityComponent.class
        ));
    }

    @Override protected void processSystem() {
        orbitCenter.set(planetSystem.getPlanetCenter());
        orbitAngle = planetSystem.getPlanetAngleRad();
        super.processSystem();
    }
}
