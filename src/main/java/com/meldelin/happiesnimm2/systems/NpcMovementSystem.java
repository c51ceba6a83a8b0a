/*
 * Gives idle non-player characters one orbit move at a time, either toward a free spot near them
 * or toward the player. processSystem waits until a Timer sets enabled five seconds after
 * initialize, and it pauses while too many characters still carry an OrbitMovementComponent. It
 * caches the orbit center and radius once, reads the player's position and polar direction, and
 * runs process for each idle character. Each target goes to moveTo in ONCE mode;
 * OrbitMovementSystem later removes that component, which returns the character to npcSub.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.annotations.Wire;
import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.NpcComponent;
import com.meldelin.happiesnimm2.components.OrbitMovementComponent;
import com.meldelin.happiesnimm2.components.OrbitOrientationComponent;
import com.meldelin.happiesnimm2.components.ThrusterComponent;
import com.meldelin.happiesnimm2.pojos.OrbitMovement;

import my.altenor.artemis.components.PhysicBodyComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;
import my.altenor.artemis.systems.EntityEventListener;

import unnamed.GameplaySystem;
import unnamed.SteeringBody;
import unnamed.AngleUtils;
import unnamed.ProbeFinder;
import unnamed.DirectionCalculator;
import unnamed.CooldownTimer;
import unnamed.OrbitMovementHelper;
import unnamed.PolarVector;
import unnamed.PlanetGeometry;

public class NpcMovementSystem extends BaseSystem implements GameplaySystem, EntityEventListener {

    /**
     * Half-extents of the wander box: this one covers both x sides and the upper y side, and
     * DESIRED_MOVEMENT_RADIUS_2 covers the lower y side.
     */
    private static final float DESIRED_MOVEMENT_RADIUS = 0.5f;
    private static final float DESIRED_MOVEMENT_RADIUS_2 = 0.6f;
    /**
     * processSystem skips the frame only when the busy count is above this, so with exactly 2
     * characters moving, every idle one may still get a target.
     */
    private static final int MAX_MOVING_NPC = 2;

    private boolean enabled;

    @Wire private HappiesWorld mappers;

    @Wire private OrbitMovementHelper orbitMovementApplicator;

    private PlayerMovementSystem playerMovementSystem;

    private EntitySubscription npcSub;

    /**
     * Half-size of the square around orbitCenter that clampX and clampY enforce; it is set by
     * resize, and until then every bound collapses onto orbitCenter.
     */
    private float orbitMaxOffset;

    private CooldownTimer attackBarrier = new CooldownTimer(4.5f);

    private Vector2 playerPosition = new Vector2();

    private PolarVector playerPolarPosition = new PolarVector();

    private Vector2 tmp = new Vector2();

    private Vector2 positionTmp = new Vector2();

    private Vector2 targetPoint = new Vector2();

    private Vector2 desiredPoint = new Vector2();

    private Rectangle desiredMovement = new Rectangle();

    private ProbeFinder freePointFinder;

    private PolarVector polarTmp = new PolarVector();

    private Vector2 orbitCenter = new Vector2();

    private float orbitRadius = 0;

    private boolean first = true;

    private EntitySubscription busyNpcMovementSub;

    private boolean attackingEnabled = false;

    private float processingLimitRad = 0.7853982f;

    private float clampX(float x) {
        return com.badlogic.gdx.math.MathUtils.clamp(x,
            orbitCenter.x - orbitMaxOffset,
            orbitCenter.x + orbitMaxOffset
        );
    }

    private float clampY(float y) {
        return com.badlogic.gdx.math.MathUtils.clamp(y,
            orbitCenter.y - orbitMaxOffset,
            orbitCenter.y + orbitMaxOffset
        );
    }

    /**
     * The box is 1 wide and 1.1 tall, with 0.6 below the body and 0.5 above, and each edge is
     * clamped into the orbit bounds. A body at (3, 2), with center (0, 0) and offset 10, gives x
     * 2.5, y 1.4, width 1 and height 1.1. The same desiredMovement instance is returned every
     * time.
     */
    private Rectangle getDesiredMovementArea(Body body) {
        positionTmp.set(body.getPosition());

        float fromX = clampX(positionTmp.x - DESIRED_MOVEMENT_RADIUS);
        float fromY = clampY(positionTmp.y - DESIRED_MOVEMENT_RADIUS_2);
        float toX  = clampX(positionTmp.x + DESIRED_MOVEMENT_RADIUS);
        float toY  = clampY(positionTmp.y + DESIRED_MOVEMENT_RADIUS);

        desiredMovement.x = fromX;
        desiredMovement.y = fromY;
        desiredMovement.width = toX - fromX;
        desiredMovement.height = toY - fromY;

        return desiredMovement;
    }

    public void init() {
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override protected void initialize() {
        super.initialize();
        playerMovementSystem = world.getSystem(PlayerMovementSystem.class);

        // npcs with a physic body that are not moving along the orbit right now
        com.artemis.Aspect.Builder npcAspect = com.artemis.Aspect.exclude(OrbitMovementComponent.class);
        npcAspect.all(PhysicBodyComponent.class, NpcComponent.class);
        npcSub = world.getAspectSubscriptionManager().get(npcAspect);

        busyNpcMovementSub = world.getAspectSubscriptionManager().get(
            com.artemis.Aspect.all(
                PhysicBodyComponent.class,
                NpcComponent.class,
                OrbitMovementComponent.class
            )
        );

        freePointFinder = new ProbeFinder(null);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                enabled = true;
            }
        }, 5);


    }

    /**
     * When attacking is enabled and the player is within viewRange, the target is the player,
     * unless the player is above the top bound. Otherwise the target is a free spot in the wander
     * box, and no move starts when it is under 0.2 units away.
     */
    private void processWithCartesian(int entityId, Body bodyComp) {
        if (attackBarrier.update(world.delta)) {
            return;
        }


        // Zero also means "nothing found" in the check below, so a target at exactly (0, 0) counts
        // as missing.
        targetPoint.setZero();

        //if we are close to the player, target player
        NpcComponent npcComp = mappers.npcMapper.get(entityId);

        positionTmp.set(bodyComp.getPosition());
        if(attackingEnabled
            && tmp.set(positionTmp).sub(playerPosition).len() <= npcComp.viewRange) {
            targetPoint.set(playerPosition);

            if(targetPoint.y > orbitCenter.y + orbitMaxOffset) {
                return;
            }

        } else {
            Rectangle desiredMovement = getDesiredMovementArea(bodyComp);
            //find free spot to start moving to

            targetPoint.set(freePointFinder.findFreePosition(bodyComp, desiredMovement));
            if(tmp.set(targetPoint).sub(bodyComp.getPosition()).len() < 0.2f) {
                //close enough
                return;
            }
        }

        if(targetPoint.isZero()) {
            //no target point found
            return;
        }

        // In ONCE mode the component is dropped after the move and its standing time, and then
        // this character can be picked again.
        orbitMovementApplicator.moveTo(entityId,
            OrbitMovement.RuntimeMode.ONCE,
            targetPoint,
            true
        );
    }

    /**
     * Every character is tested against the same player angle, so in a given frame all idle
     * characters run or none do. An angle of 0.3 gives |0.3 - 0.785| = 0.485, which passes, and
     * 2.0 gives 1.215, which returns; only angles from 0 to twice processingLimitRad go on.
     */
    protected void process(int entityId) {
        Body bodyComp = mappers.physicBodies.get(entityId).body;

        //if in left or right screen area, do nothing ...
        if (Math.abs(playerPolarPosition.angle - processingLimitRad) > processingLimitRad) {
            return;
        }


        processWithCartesian(entityId, bodyComp);
    }

    /**
     * The first call only attaches a thruster with drag 0.11 and a top speed of 3.5 times the
     * character's speed. Later calls can dash it at the player, when attacking is allowed, the
     * player is in range and orientation is active. Setting orientationComp.disabled makes
     * OrbitOrientationSystem stop placing the body.
     */
    private void processWithThruster(int entityId, Body bodyComp) {
        if(mappers.thrusterMapper.has(entityId)) {

            NpcComponent npcComp = mappers.npcMapper.get(entityId);
            OrbitOrientationComponent orientationComp =
                mappers.orbitOrientationMapper.get(entityId);

            ThrusterComponent thruster = mappers.thrusterMapper.get(entityId);

            positionTmp.set(bodyComp.getPosition());
            if(!orientationComp.disabled && attackingEnabled
                && tmp.set(positionTmp).sub(playerPosition).len() <= npcComp.viewRange) {
                if (attackBarrier.update(world.delta)) {
                    return;
                }

                //set thruster to target player
                thruster.thruster.setVelocity(tmp.set(playerPosition).sub(positionTmp)
                    .nor().scl(npcComp.speed * 3.5f));

                orientationComp.disabled = true;
            }

            // After the dash stops, the angle and distance are rebuilt from where the body is now,
            // with the planet's current angle taken out, so orbiting resumes from that spot.
            if (orientationComp.disabled && thruster.thruster.isStopped()) {
                polarTmp.set(DirectionCalculator.computeVector(orbitCenter, bodyComp.getPosition()));
                orientationComp.angle = AngleUtils.normalizeRadians(
                    polarTmp.angle - PlanetGeometry.angleOffset);
                orientationComp.orbitDistance = polarTmp.distance - orbitRadius;
                orientationComp.disabled = false;
            }
        } else {
            SteeringBody thruster = mappers.thrusterMapper.create(entityId)
                .attachBody(bodyComp).thruster;
            thruster.setDrag(0.11f);
            thruster.setMaxSpeed(
                mappers.npcMapper.get(entityId).speed * 3.5f);
        }
    }

    @Override protected void processSystem() {
        if (!enabled || busyNpcMovementSub.getEntities().size()
            > MAX_MOVING_NPC) {
            return;
        }

        if(first) {
            orbitCenter.set(PlanetGeometry.getCenter());
            orbitRadius = PlanetGeometry.getRadius();

            first = false;
        }

        playerPosition.set(playerMovementSystem.getPlayerPosition());

        playerPolarPosition.set(
            DirectionCalculator.resolveDirection(orbitCenter, playerPosition)
        );

        IntBag entities = npcSub.getEntities();
        int[] ents = entities.getData();

        for (int i = 0, s = entities.size(); s > i; i++) {
            process(ents[i]);
        }
    }

    @Override
    public void resize(int width, int height) {

        // Width and height are ignored; the result is the planet radius plus 1.4 times virtual.y.
        orbitMaxOffset = PlanetGeometry.getRadius() * 1
            + OrthographicRenderingSystem.virtual.y * 1.4f;

    }

    public void setAttackingEnabled(boolean attackingEnabled) {
        this.attackingEnabled = attackingEnabled;
    }
}
