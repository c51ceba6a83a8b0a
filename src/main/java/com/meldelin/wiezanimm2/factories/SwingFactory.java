/*
 * Builds a swing out of three Box2D pieces: a static sensor anchor at the top centre of the view,
 * a dynamic seat entity, and a distance joint between them. createSwingJoint reads the seat body
 * through the entity's physics-body component, so it needs createSwing to have run for that
 * entity, and it needs an anchor body such as the one from createSwingAnchor. Every body and joint
 * is created in the Box2D world of the given gameplay state's physics system. The seat entity also
 * gets the "hustawka" texture, a transform and a seat tag.
 */
package com.meldelin.wiezanimm2.factories;

import static my.altenor.artemis.systems.OrthographicRenderingSystem.MPP;
import static my.altenor.artemis.systems.OrthographicRenderingSystem.virtual;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.box2d.pojos.JellyBuilder;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.BodyFrictionUtils;
import unnamed.CollisionFilters;
import unnamed.Point2;

public class SwingFactory {

    @Wire
    private ComponentMappers mappers;

    /**
     * Anchors the joint 0.125 units below the anchor's centre and 0.125 above the seat's centre;
     * collideConnected is false, so the two joined bodies do not collide with each other.
     */
    public Joint createSwingJoint(GameplayState gameplay, Body anchorBody, int swingSeatEntity){
        Box2DPhysicsSystem physicsSystem = gameplay.physicsSystem;
        Body body = mappers.physicBodies.get(swingSeatEntity).body;

        BodyFrictionUtils.makeGrippy(body);

        DistanceJointDef rj = new DistanceJointDef();

        rj.bodyA = anchorBody;
        rj.bodyB = body;

        rj.localAnchorA.set(0, -0.125f);
        rj.localAnchorB.set(0, 0.125f);

        rj.collideConnected = false;
        // The rope length is 30% of the view height; a virtual.y of 10 gives 3 units.
        rj.length = OrthographicRenderingSystem.virtual.y * 0.3f;
        rj.dampingRatio = 1;
        // A nonzero frequency turns the joint into a spring; 20 Hz with a damping ratio of 1 makes
        // it stiff and critically damped.
        rj.frequencyHz = 20;

        Joint joint = physicsSystem.box2dWorld.createJoint(rj);

        return joint;
    }

    public int createSwing(GameplayState gameplay, Vector2 spawnPos){
        int swingSeatEntity = gameplay.getWorld().create();

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(spawnPos.x, spawnPos.y);

        Body body = gameplay.physicsSystem.box2dWorld.createBody(bodyDef);
        mappers.physicBodies.create(swingSeatEntity).body = body;
        mappers.swingSeatMapper.create(swingSeatEntity);
        PolygonShape shape = new PolygonShape();

        // The seat is as wide as the "hustawka" region in world units and 20 px * MPP high.
        Point2 seatSize = new Point2(GameAssets.gameAtlas.findRegion("hustawka").getRegionWidth() * MPP, 20 * MPP);
        // Half width but full seatSize.y as the half height, so the box is seatSize.x wide and
        // 2*seatSize.y tall.
        shape.setAsBox(seatSize.x / 2f, seatSize.y);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1000f;
        fixtureDef.friction = 50f;
        CollisionFilters.setRandomFilter(fixtureDef);

        body.createFixture(fixtureDef);
        body.resetMassData();
        // Spins the seat with an angular impulse of 50 as soon as it spawns.
        body.applyAngularImpulse(10f * 5f, true);
        JellyBuilder seatData = new JellyBuilder();
        seatData.withShape(new Point2(seatSize.x, seatSize.y));
        body.setUserData(seatData);
        shape.dispose();

        // only attaches the transform component
        mappers.transforms.create(swingSeatEntity);

        TextureRegion seatRegion = GameAssets.gameAtlas.findRegion("hustawka");
        mappers.textures.create(swingSeatEntity).region = seatRegion;
        // The existing physics-body component is returned and given a texture offset of 35% of the
        // region height.
        mappers.physicBodies.create(swingSeatEntity).txOffset.y = GameAssets.gameAtlas.findRegion("hustawka").getRegionHeight() * MPP * 0.35f;
        return swingSeatEntity;
    }

    /**
     * The anchor is a static circle of radius 0.2; as a sensor it reports contacts but never
     * pushes other bodies.
     */
    public Body createSwingAnchor(GameplayState state){
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        Vector2 anchorPos = getAnchorPosition();
        bodyDef.position.set(anchorPos.x, anchorPos.y);

        FixtureDef fixtureDef = new FixtureDef();
        Shape shape = new CircleShape();
        shape.setRadius(0.2f);

        fixtureDef.isSensor = true;
        fixtureDef.friction = 1f;
        fixtureDef.density = 100f;
        fixtureDef.shape = shape;
        CollisionFilters.setRandomFilter(fixtureDef);

        Body body = state.physicsSystem.box2dWorld.createBody(bodyDef);
        body.createFixture(fixtureDef);

        body.setUserData(new Object());

        shape.dispose();

        return body;
    }

    public Vector2 getAnchorPosition(){
        // Returns a new vector on each call, at the horizontal centre and top edge of the virtual
        // view.
        return new Vector2(virtual.x * 0.5f, virtual.y);
    }
}
