/*
 * Steps box2dWorld once per update before any entity is processed, then copies each body's pose
 * into its entity's transform. The system owns the world and disposes it with itself. Iteration
 * counts are read at every step, so their setters take effect on the next update.
 */
package my.altenor.artemis.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import my.altenor.artemis.components.PhysicBodyComponent;
import my.altenor.artemis.components.TransformComponent;

/**
 * Steps box2dWorld once per world update, then moves each entity's transform to its body: the
 * point txOffset in the body's own frame, and the body angle in degrees.
 */
public class Box2DPhysicsSystem extends IteratingSystem {

    public final World box2dWorld;

    private int velocityIterations = 6;
    private int positionsIterations = 2;

    private ComponentMapper<PhysicBodyComponent> bodyMapper;
    private ComponentMapper<TransformComponent> transformMapper;

    public Box2DPhysicsSystem(Vector2 gravity) {
        super(Aspect.all(PhysicBodyComponent.class, TransformComponent.class));
        // True lets resting bodies sleep; entities marked alwaysAwake are woken again on every
        // update.
        box2dWorld = new World(gravity, true);
    }

    public Vector2 getGravity() {
        return box2dWorld.getGravity();
    }

    public void setVelocityIterations(int velocityIterations) {
        this.velocityIterations = velocityIterations;
    }

    public void setPositionsIterations(int positionsIterations) {
        this.positionsIterations = positionsIterations;
    }

    @Override
    protected void begin() {
        // begin runs before any process call, so every transform copies the pose after this step.
        box2dWorld.step(world.delta, velocityIterations, positionsIterations);
    }

    @Override
    protected void process(int entityId) {
        PhysicBodyComponent physic = bodyMapper.get(entityId);
        Body body = physic.body;
        // An entity with no body yet keeps its transform unchanged.
        if (body == null) return;
        if (physic.alwaysAwake) {
            body.setAwake(true);
        }
        TransformComponent transform = transformMapper.get(entityId);
        // Example: a txOffset of (1,0) on a body at (2,3) turned 90 degrees gives a position of
        // (2,4).
        transform.position.set(body.getWorldPoint(physic.txOffset));
        transform.rotation = body.getAngle() * MathUtils.radiansToDegrees;
    }

    @Override
    protected void dispose() {
        box2dWorld.dispose();
    }
}
