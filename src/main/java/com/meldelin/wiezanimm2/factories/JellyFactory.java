/*
 * Creates a jelly entity that combines a Spine model with a dynamic Box2D body. The model gets the
 * current skin and a looping "sbay" animation with mix times set to and from "jump". The body is a
 * hexagon or a square, depending on GameModel.defaultShape, sized from the model's height. Its
 * fixture reads the static tunables: stiffness is used as the fixture density and density as the
 * restitution. A Jelly object is linked to the body both ways, and both the transform and the
 * skeleton start at the spawn point.
 */
package com.meldelin.wiezanimm2.factories;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.box2d.pojos.Jelly;
import com.meldelin.wiezanimm2.models.GameModel;

import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.models.SpineModel;

import unnamed.JellySkins;
import unnamed.Point2;
import unnamed.ModelLoader2;
import unnamed.ViewScale;
import unnamed.WorldHolder;

public class JellyFactory {

    @Wire
    private WorldHolder world;

    @Wire
    private Box2DPhysicsSystem physics;

    @Wire
    private ComponentMappers mappers;

    static {
        new SharedLibraryLoader();
    }

    /**
     * Static and shared, so any change applies to every jelly created afterwards by any instance
     * until resetDefaults restores 0.01 and 30.
     */
    public static float density = 0.01f, stiffness = 30f;

    public static void resetDefaults(){
        density = 0.01f;
        stiffness = 30f;
    }

    public int createJelly(Vector2 pos){
        int e = world.getWorld().create();

        SpineModel model = ModelLoader2.createSpine(GameAssets.spinesAtlas, "jellies", ViewScale.getWorldScale());
        model.skeleton.setSkin(JellySkins.current());
        model.skeleton.setSlotsToSetupPose();
        model.setAnimation("sbay", true);

        // Blends over 0.1 s going from "sbay" into "jump", and over 0.25 s going back.
        model.setMix("sbay", "jump", 0.1f);
        model.setMix("jump", "sbay", 0.25f);

        mappers.spines.create(e).spine = model;
        // The radius is 42% of the model height; for a height of 2 this gives 0.84, so jellySize
        // is 1.68 by 1.68.
        float radius = model.getHeight() * 0.42f;

        BodyDef bodyDef = new BodyDef();

        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(pos.x, pos.y);

        Body body = physics.box2dWorld.createBody(bodyDef);

        mappers.physicBodies.create(e).body = body;

        PolygonShape shape = new PolygonShape();

        Point2 jellySize = new Point2(radius * 2f, radius * 2f);

        switch(GameModel.defaultShape){
            case HEXAGON:
                float nr = -radius;
                // The flat-topped hexagon is 2r wide and 2r tall, with its points at (±r, 0); the
                // vertices are listed counter-clockwise.
                Vector2[] vertices = {new Vector2(nr * 0.5f, radius),
                        new Vector2(nr, 0), new Vector2(nr * 0.5f, nr),
                        new Vector2(radius * 0.5f, nr), new Vector2(radius, 0),
                        new Vector2(radius * 0.5f, radius)};
                shape.set(vertices);
                break;
            default:
                // The square fallback uses half extent r, so it has the same 2r bounding size as
                // the hexagon.
                shape.setAsBox(radius, radius);
                break;
        }


        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = stiffness;
        fixtureDef.friction = 0.1f;
        fixtureDef.restitution = density;

        Filter filter = fixtureDef.filter;
        filter.categoryBits = 0x0001;
        // Category 1 with mask 0x3 makes jellies hit categories 1 and 2 but not 4.
        filter.maskBits = 0x0003 | 0x0002;

        body.createFixture(fixtureDef);
        // Mass is recomputed from the fixture before the spin impulse, so the impulse acts on the
        // body's final mass.
        body.resetMassData();
        body.applyAngularImpulse(10f * 5f, true);

        Jelly jelly = new Jelly();
        // Stores the full 2r size rather than the radius.
        jelly.setShape(new Point2(jellySize.x, jellySize.y));
        jelly.setBody(body);
        body.setUserData(jelly);


        // Box2D copies the shape into the fixture, so the native shape can be freed now.
        shape.dispose();

        mappers.transforms.create(e).position.set(pos);

        // The skeleton is moved to the spawn point along with the transform.
        model.skeleton.setPosition(pos.x, pos.y);
        return e;
    }
}
