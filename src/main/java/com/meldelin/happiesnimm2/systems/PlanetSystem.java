/*
 * process snaps each planet body's x to the camera and keeps its y. rotatePlanet then turns the
 * planet only while the player pushes from an edge with a non-zero velocity. The turn is scaled by
 * the player's x speed over the circumference. The raw angle keeps accumulating, and the
 * normalized copy is set on the body. setPlanet must run first, since it sets that circumference
 * as a divisor.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.annotations.Wire;
import com.artemis.Aspect;
import com.artemis.systems.IteratingSystem;
import com.artemis.World;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.PlanetComponent;
import com.meldelin.happiesnimm2.systems.rendering.RenderSystem;

import my.altenor.artemis.components.PhysicBodyComponent;

import unnamed.AngleUtils;
import unnamed.PlanetGeometry;

/**
 * Keeps the planet body under the camera horizontally and turns it while the player pushes from a
 * screen edge. The angle is published to PlanetGeometry.
 */
public class PlanetSystem extends IteratingSystem {

    private float planetRadius;

    /**
     * Holds 2πR; it stays 0 until setPlanet runs.
     */
    private float planetRadiusMulPI2;

    private float planetMass;

    private float planetAngleRad;
    /**
     * Unbounded running angle, of which planetAngleRad is the normalized copy.
     */
    private float planetAngleRadRaw;

    @Wire private HappiesWorld mappers;

    private Vector2 tmp = new Vector2();

    private Vector3 vec3Tmp = new Vector3();

    private Vector2 planetCenter = new Vector2();

    private Vector2 tmp2 = new Vector2();

    private Vector2 planetVelocity = new Vector2();

    private Vector2 planetAccelerate = new Vector2();

    private RenderSystem renderSystem;

    private PlayerMovementSystem movementInputSystem;

    public PlanetSystem() {
        super(
            Aspect.all(PlanetComponent.class)
        );
    }

    public float getPlanetAngleRad() {
        return planetAngleRad;
    }

    public float getPlanetAngleRadRaw() {
        return planetAngleRadRaw;
    }

    /**
     * Returns the shared tmp2, so callers get the same instance, which changes on the next call;
     * the two orbit systems copy it with set.
     */
    public Vector2 getPlanetCenter() {
        return tmp2.set(planetCenter);
    }

    public float getPlanetRadius() {
        return planetRadius;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override protected void initialize() {
        movementInputSystem = world.getSystem(PlayerMovementSystem.class);
        renderSystem = world.getSystem(RenderSystem.class);
    }

    private void rotatePlanet(Body body) {
        Vector2 spd = movementInputSystem.getPlayerVelocity();
        Vector2 pos = movementInputSystem.getPlayerAcceleration();
        if(movementInputSystem.isPushingFromScreenEdgeNow()
            && spd.isZero() == false
            ) {
            float angleRad = planetAngleRadRaw;

            // the offset is added to the angle in degrees, then converted back
            float offset = Math.abs(spd.x) / planetRadiusMulPI2 * 360 * MathUtils.degreesToRadians;
            // The sign of spd.x picks the direction; a velocity with x = 0 but non-zero y leaves
            // the angle unchanged.
            if (spd.x > 0) {
                angleRad = (angleRad * MathUtils.radiansToDegrees + offset) * MathUtils.degreesToRadians;
            } else if (spd.x < 0) {
                angleRad = (angleRad * MathUtils.radiansToDegrees - offset) * MathUtils.degreesToRadians;
            }

            planetAngleRadRaw = angleRad;
            angleRad = AngleUtils.normalizeRadians(angleRad);
            planetAngleRad = angleRad;

            // tmp still holds the camera-aligned position that process set just before this call.
            body.setTransform(tmp, angleRad);
        }
    }

    private void rotatePlanet3(Body planetBody) {
    }

    @Override protected void process(int entityId) {
        PhysicBodyComponent physicComp = mappers.physicBodies.get
            (entityId);

        tmp.set(physicComp.body.getPosition());
        tmp.x = renderSystem.camera.position.x;

        physicComp.body.setTransform(tmp, physicComp.body.getAngle());
        rotatePlanet(physicComp.body);

        // Stored after rotatePlanet, so getPlanetCenter reports this frame's position.
        planetCenter.set(tmp);

        // PlanetGeometry.angleOffset is read by NpcMovementSystem when it restores an npc's orbit angle.
        if(PlanetGeometry.angleOffset != planetAngleRad) {
            PlanetGeometry.angleOffset = planetAngleRad;
        }
    }

    /**
     * Resets both angles to angleRad, so the raw accumulation starts again from there.
     */
    public void setPlanet(Vector2 planetCenter, float planetRadius,
                          float angleRad) {
        this.planetCenter.set(planetCenter);
        this.planetRadius = planetRadius;
        this.planetRadiusMulPI2 = planetRadius * MathUtils.PI2;
        this.planetAngleRad = angleRad;
        this.planetAngleRadRaw = angleRad;
    }
}
