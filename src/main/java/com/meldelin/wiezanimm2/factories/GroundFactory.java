/*
 * Creates the ground entity: a static Box2D box centred at (px, 0) whose fixture collides with
 * categories 1, 2 and 4, with a JellyShapeData holding its size as body user data. The entity also
 * gets a physics-body component with the body and a texture offset, a transform and the "grass"
 * texture. The no-argument overload centres the ground horizontally in the view.
 */
package com.meldelin.wiezanimm2.factories;

import static my.altenor.artemis.systems.OrthographicRenderingSystem.MPP;
import static my.altenor.artemis.systems.OrthographicRenderingSystem.virtual;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.box2d.pojos.JellyShapeData;

import my.altenor.artemis.systems.Box2DPhysicsSystem;

import unnamed.Point2;
import unnamed.WorldHolder;

public class GroundFactory {

    @Wire
    private ComponentMappers mappers;

    @Wire
    private Box2DPhysicsSystem physics;

    @Wire
    private WorldHolder world;

    public int createGround(float px){
        int e = world.getWorld().create();
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(px, 0);

        PolygonShape groundShape = new PolygonShape();
        // setAsBox takes half extents, so the box is 2*virtual.x wide and 0.2*virtual.y tall,
        // spanning px ± virtual.x and y from -0.1 to +0.1 virtual heights.
        Point2 groundSize = new Point2(virtual.x, virtual.y * 0.1f);
        groundShape.setAsBox(groundSize.x, groundSize.y);

        FixtureDef groundFixtureDef = new FixtureDef();
        groundFixtureDef.shape = groundShape;
        // Box2D gives static bodies no mass, so this density does not change how the ground moves.
        groundFixtureDef.density = 2000f;

        Filter filter = groundFixtureDef.filter;
        filter.categoryBits = 0x0002;
        // The mask 0x3|0x4|0x2 equals 0x7, letting the ground hit categories 1, 2 and 4.
        filter.maskBits = 0x0003 | 0x0004 | 0x0002;

        Body groundBody = physics.box2dWorld.createBody(bodyDef);
        JellyShapeData data = new JellyShapeData(groundSize);
        groundBody.setUserData(data);
        groundBody.createFixture(groundFixtureDef);
        // Box2D copies the shape into the fixture, so the native shape can be freed right after
        // createFixture.
        groundShape.dispose();
        mappers.physicBodies.create(e).body = groundBody;
        // Artemis create returns the component that already exists, so this call sets the offset
        // on the component that holds groundBody; the offset is 35% of the grass height in world
        // units.
        mappers.physicBodies.create(e).txOffset.y = GameAssets.gameAtlas.findRegion("grass").getRegionHeight() * MPP * 0.35f;

        // only attaches the transform component
        mappers.transforms.create(e);
        TextureRegion grassRegion = GameAssets.gameAtlas.findRegion("grass");
        mappers.textures.create(e).region = grassRegion;

        return e;
    }

    public void createGround(){
        // Centred at virtual.x/2 with a half width of virtual.x, the ground runs from -0.5 to 1.5
        // view widths.
        createGround(virtual.x * 0.5f);
    }
}
