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
import com.badlogic.gdx.physics.box2d.joints.a;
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
     * Joins the seat entity's body to anchorBody with a joint, after first making the seat body
     * grippy.
     */
    public Joint createSwingJoint(GameplayState gameplay, Body anchorBody, int swingSeatEntity){
        Box2DPhysicsSystem physicsSystem = gameplay.physicsSystem;
        Body body = mappers.physicBodies.a(swingSeatEntity).body;

        BodyFrictionUtils.makeGrippy(body);

        a rj = new a();

        rj.b = anchorBody;
        rj.c = body;

        // The two offsets mirror each other on y, at -0.125 and +0.125.
        rj.e.set(0, -0.125f);
        rj.f.set(0, 0.125f);

        rj.d = false;
        // Scales with view height at 0.3 of virtual.y.
        rj.g = OrthographicRenderingSystem.virtual.y * 0.3f;
        rj.i = 1;
        rj.h = 20;

        Joint joint = physicsSystem.box2dWorld.a(rj);

        return joint;
    }

    public int createSwing(GameplayState gameplay, Vector2 spawnPos){
        int swingSeatEntity = gameplay.getWorld().a();

        BodyDef bodyDef = new BodyDef();
        bodyDef.a = BodyDef.BodyType.DynamicBody;
        bodyDef.b.set(spawnPos.x, spawnPos.y);

        Body body = gameplay.physicsSystem.box2dWorld.a(bodyDef);
        mappers.physicBodies.c(swingSeatEntity).body = body;
        mappers.swingSeatMapper.c(swingSeatEntity);
        PolygonShape shape = new PolygonShape();

        // The first size component comes from the hustawka region and the second is a fixed 20
        // pixels, both multiplied by MPP.
        Point2 seatSize = new Point2(GameAssets.gameAtlas.c("hustawka").t() * MPP, 20 * MPP);
        shape.a(seatSize.x / 2f, seatSize.y);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.a = shape;
        fixtureDef.d = 1000f;
        fixtureDef.b = 50f;
        // The collision filter is set by CollisionFilters rather than by fixed bits as for the
        // ground and jellies.
        CollisionFilters.setRandomFilter(fixtureDef);

        body.a(fixtureDef);
        body.q();
        body.a(10f * 5f, true);
        JellyBuilder seatData = new JellyBuilder();
        // The seat data keeps the full first component, not the halved value passed to the shape.
        seatData.withShape(new Point2(seatSize.x, seatSize.y));
        body.a(seatData);
        shape.a();

        // only attaches the transform component
        mappers.transforms.c(swingSeatEntity);

        TextureRegion seatRegion = GameAssets.gameAtlas.c("hustawka");
        mappers.textures.c(swingSeatEntity).region = seatRegion;
        // Texture offset is 0.35 of a region dimension in world units, as for the ground.
        mappers.physicBodies.c(swingSeatEntity).txOffset.y = GameAssets.gameAtlas.c("hustawka").s() * MPP * 0.35f;
        return swingSeatEntity;
    }

    /**
     * Static anchor placed at half the view width and the full view height.
     */
    public Body createSwingAnchor(GameplayState state){
        BodyDef bodyDef = new BodyDef();
        bodyDef.a = BodyDef.BodyType.StaticBody;
        Vector2 anchorPos = getAnchorPosition();
        bodyDef.b.set(anchorPos.x, anchorPos.y);

        FixtureDef fixtureDef = new FixtureDef();
        Shape shape = new CircleShape();
        shape.a(0.2f);

        fixtureDef.e = true;
        fixtureDef.b = 1f;
        fixtureDef.d = 100f;
        fixtureDef.a = shape;
        CollisionFilters.setRandomFilter(fixtureDef);

        Body body = state.physicsSystem.box2dWorld.a(bodyDef);
        body.a(fixtureDef);

        // Gets a bare Object rather than the Jelly or JellyBuilder data used by the other bodies.
        body.a(new Object());

        shape.a();

        return body;
    }

    /**
     * Returns a new vector on every call, so callers may modify it.
     */
    public Vector2 getAnchorPosition(){
        return new Vector2(virtual.x * 0.5f, virtual.y);
    }
}
