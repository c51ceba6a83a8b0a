/*
 * Exercises three engine systems in small Artemis worlds, each test on its own. The rendering
 * system converts a screen point on a mocked 1000x800 screen into a 10x8 virtual world. The
 * physics system lets a Box2D body fall for one second and copies its position into the transform.
 * The LerpSystem moves a transform to its end point over a set duration.
 */
package my.altenor.artemis.systems;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.artemis.World;
import com.artemis.WorldConfigurationBuilder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.utils.GdxNativesLoader;

import my.altenor.App;
import my.altenor.artemis.components.LerpComponent;
import my.altenor.artemis.components.PhysicBodyComponent;
import my.altenor.artemis.components.TransformComponent;

import org.junit.jupiter.api.Test;

import unnamed.Point2;

class ArtemisSystemsTest {

    @Test
    void screenPointMapsToWorldUnitsOfTheVirtualSize() throws Exception {
        // Loads libGDX's native libraries before any engine class that depends on them is used.
        GdxNativesLoader.load();
        Graphics previous = Gdx.graphics;
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(1000);
        when(Gdx.graphics.getHeight()).thenReturn(800);
        // The private static App instance is swapped for a mock by reflection and set back to null
        // at the end, so later tests do not see it.
        java.lang.reflect.Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, mock(App.class));

        // Fixes the virtual size at 10x8 and makes processSystem do nothing, so only the
        // size-dependent math runs.
        OrthographicRenderingSystem rendering = new OrthographicRenderingSystem() {
            @Override
            public Point2 getVirtualSize() {
                return new Point2(10, 8);
            }

            @Override
            protected void processSystem() {
            }
        };
        rendering.resize(1000, 800);
        Vector2 point = rendering.screenToWorldPosition(new Vector2(250, 200));

        // Meters per pixel is 10 units over 1000 pixels, which gives 0.01.
        assertEquals(0.01f, OrthographicRenderingSystem.MPP, 1e-6);
        // x is 250 px × 0.01 = 2.5; y is flipped because screen y grows downward, so (800 − 200) ×
        // 0.01 = 6.
        assertEquals(2.5f, point.x, 1e-4);
        assertEquals(6f, point.y, 1e-4);
        // Puts back the global App and Graphics so the mocks do not leak into other tests.
        instance.set(null, null);
        Gdx.graphics = previous;
    }

    @Test
    void physicsMovesAFallingBodyAndItsTransform() {
        // Gravity points down at 10 units per second squared.
        Box2DPhysicsSystem physics = new Box2DPhysicsSystem(new Vector2(0, -10));
        World world = new World(new WorldConfigurationBuilder().with(physics).build());
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(0, 10);
        int entity = world.create();
        world.edit(entity).create(TransformComponent.class);
        PhysicBodyComponent physic = world.edit(entity).create(PhysicBodyComponent.class);
        physic.body = physics.box2dWorld.createBody(def);
        CircleShape shape = new CircleShape();
        shape.setRadius(0.5f);
        physic.body.createFixture(shape, 1f);
        world.setDelta(1 / 60f);
        // 60 steps of 1/60 s make one second; free fall then drops about 0.5 × 10 × 1² = 5, and
        // the tolerance absorbs the step-by-step integration.
        for (int i = 0; i < 60; i++) world.process();

        TransformComponent transform = world.getMapper(TransformComponent.class).get(entity);
        assertEquals(10 - 5, physic.body.getPosition().y, 0.5f);
        // The physics system writes the body's position into the entity's TransformComponent.
        assertEquals(physic.body.getPosition().y, transform.position.y, 1e-5);
    }

    @Test
    void lerpReachesEndValueAfterDuration() {
        World world = new World(new WorldConfigurationBuilder().with(new LerpSystem()).build());
        int entity = world.create();
        world.edit(entity).create(TransformComponent.class);
        LerpComponent lerp = world.edit(entity).create(LerpComponent.class);
        lerp.end.set(10, 20);
        lerp.duration = 2;
        lerp.reverseMode = false;
        world.setDelta(0.5f);
        // Three steps of 0.5 s are 1.5 s of the 2 s duration; 0.75 × 10 = 7.5 means a
        // straight-line move from x = 0.
        for (int i = 0; i < 3; i++) world.process();
        Vector2 position = world.getMapper(TransformComponent.class).get(entity).position;
        assertEquals(7.5f, position.x, 1e-4);

        // Two more steps run past the duration, and the position settles exactly on the end point
        // (10, 20).
        world.process();
        world.process();
        assertEquals(10f, position.x, 1e-4);
        assertEquals(20f, position.y, 1e-4);
    }
}
