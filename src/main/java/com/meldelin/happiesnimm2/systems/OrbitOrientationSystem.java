/*
 * Puts every entity with an OrbitOrientationComponent on a circle around the planet each frame.
 * processSystem copies the center and angles from PlanetSystem, then sends each entity down the
 * body path or the transform path according to hasPhysicBody. The position is the center plus a
 * vector of length globeRadius + orbitDistance, pointing at the planet angle plus the entity's
 * angle. Disabled entities stay where they are. globeRadius comes only from setOrbit, and the
 * center passed there is replaced on the next frame.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.annotations.Wire;
import com.artemis.Aspect;
import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.OrbitOrientationComponent;
import com.meldelin.happiesnimm2.systems.rendering.RenderSystem;

import my.altenor.artemis.components.TransformComponent;

public class OrbitOrientationSystem extends BaseSystem {
    public static final float RAD_90_DEGREE = 1.5707964f;

    public static final float RAD_270_DEGREE = 4.712389f;

    @Wire private HappiesWorld mappers;

    private EntitySubscription transformsSub;

    private EntitySubscription physicsBodiesSub;

    private PlanetSystem planetSystem;

    private EntitySubscription orbitOrientedSub;

    private RenderSystem renderSystem;

    private float globeRadius;

    /**
     * Normalized planet angle, from getPlanetAngleRad.
     */
    private float orbitAngle;

    /**
     * Unwrapped planet angle, used only for scaled transforms.
     */
    private float orbitAngleRaw;

    private Vector2 tmp = new Vector2();

    private Vector2 tmp2 = new Vector2();

    private Vector2 tmp3 = new Vector2();

    private Vector2 orbitCenter = new Vector2();

    private Vector2 distance = new Vector2();

    @Override protected void initialize() {
        super.initialize();

        planetSystem = world.getSystem(PlanetSystem.class);

        orbitOrientedSub = world.getAspectSubscriptionManager().get(Aspect.all(
            OrbitOrientationComponent.class
        ));
    }

    protected void processOrbitOrientedObjects(IntBag entities) {
        int[] ents = entities.getData();
        for (int i = 0, s = entities.size(); s > i; i++) {
            OrbitOrientationComponent orbitComp =
                mappers.orbitOrientationMapper.get(ents[i]);

            if(orbitComp.hasPhysicBody) {
                processPhysicBody(ents[i], orbitComp);
            } else {
                processTransform(ents[i], orbitComp);
            }
        }
    }

    protected void processPhysicBody(int entityId,
                                     OrbitOrientationComponent orbitComp) {
        if(orbitComp.disabled) {
            return;
        }

        Body body = mappers.physicBodies.get(entityId).body;

        tmp.set(orbitCenter);
        // setAngleRad keeps the length and replaces the direction, so (0, r) supplies only the
        // radius; r = 6 at angle 0 becomes (6, 0).
        tmp2.set(0, globeRadius + orbitComp.orbitDistance)
            .setAngleRad(orbitAngle + orbitComp.angle);

        tmp.add((tmp2));

        // distance equals tmp2 here, the outward offset the rotation is derived from.
        distance.set(tmp).sub(orbitCenter);
        // With updateRotation the angle is the outward direction minus 90 degrees, in radians;
        // otherwise body.getAngle() is passed back.
        body.setTransform(tmp.x, tmp.y,
            orbitComp.updateRotation ? distance.nor().angleRad()
                - RAD_90_DEGREE : body.getAngle());
    }


    /**
     * Batch helpers look up each entity's orientation component and delegate to the two-argument
     * methods.
     */
    protected void processPhysicsBodies(IntBag physicsBodies) {
        int[] ents = physicsBodies.getData();
        for (int i = 0, s = physicsBodies.size(); s > i; i++) {
            processPhysicBody(ents[i]);
        }
    }

    protected void processTransforms(IntBag entities) {
        for (int i = 0, s = entities.size(); s > i; i++) {
            processTransform(entities.getData()[i]);
        }
    }

    @Override protected void processSystem() {
        orbitCenter.set(planetSystem.getPlanetCenter());
        orbitAngle = planetSystem.getPlanetAngleRad();
        orbitAngleRaw = planetSystem.getPlanetAngleRadRaw();

        processOrbitOrientedObjects(orbitOrientedSub.getEntities());
    }

    public void setOrbit(Vector2 center, float globeRadius) {
        orbitCenter.set(center);
        this.globeRadius = globeRadius;
    }

    protected void processPhysicBody(int entityId) {
        processPhysicBody(entityId, mappers.orbitOrientationMapper.get(entityId));
    }

    protected void processTransform(int entityId) {
        processTransform(entityId, mappers.orbitOrientationMapper.get(entityId));
    }

    protected void processTransform(int entityId,
                                    OrbitOrientationComponent orbitComp) {
        if(orbitComp.disabled) {
            return;
        }

        // This local named world shadows the system's world field for the rest of the method.
        TransformComponent world = mappers.transforms.get(entityId);

        tmp.set(orbitCenter);
        tmp2.set(0, globeRadius + orbitComp.orbitDistance);
        float orbitPlanetOffset = orbitComp.velocityScale;
        // A velocityScale of 1 follows the normalized angle directly. Any other scale multiplies
        // the raw angle, so the result grows smoothly without jumping at the wrap. A raw angle of
        // 7 with scale 0.5 gives 3.5 plus the entity's angle.
        tmp2.setAngleRad(orbitPlanetOffset == 1 ? orbitAngle + orbitComp
            .angle : orbitAngleRaw * orbitPlanetOffset + orbitComp.angle);
        tmp.add((tmp2));

        distance.set(tmp).sub(orbitCenter);
        world.position.set(tmp);

        // This path works in degrees, because Vector2.angle returns degrees, so 90 is subtracted
        // rather than RAD_90_DEGREE.
        if (orbitComp.updateRotation) {
            //orient position to center point of orbit ball
            world.rotation = distance.nor().angle() - 90;
        }
    }
}
