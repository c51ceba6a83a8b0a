/*
 * Sets up and drives the scene lighting for a Box2D world. The constructor builds a WorldRenderer
 * bound to the camera, creates a Rope light and starts a tween that moves the clear colour from
 * black toward dark grey. Each frame, processSystem asks the renderer to update its layers, and
 * dispose releases the renderer.
 */
package com.meldelin.wiezanimm2.systems;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.artemis.BaseSystem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;

import my.altenor.TweenManagerHolder;

import unnamed.ColorTransition;
import unnamed.Rope;
import unnamed.WorldRenderer;

public class RaySystem extends BaseSystem implements Disposable {

    public static final int RAYS_NO = 10;
    public static final float HIGHLIGHT_SIZE = 5.0f;

    public static final float LIGHTING_INTENSITY = 0.7f;
    public static final float LIGHTING_DIRECTION = -90.5f;
    public static final int LIGHTING_RAYS_NO = 70;
    public static final float LIGHTING_BODY_SCREEN_OFFSET = 2f;
    public static final int LIGHTING_SIZE = 20;
    public static final float LIGHTING_LEVEL = 0.7f;

    public WorldRenderer rayHandler;
    private OrthographicCamera camera;

    private World box2dWorld;

    private Rope lighting;
    private Body lightingBody;

    private Color targetAmbientColor;
    private Color ambientColor;

    public RaySystem(World world, OrthographicCamera camera) {
        this.camera = camera;
        this.box2dWorld = world;

        rayHandler = new WorldRenderer(world);
        rayHandler.setCamera(camera);

        // Both colours keep LIGHTING_LEVEL as alpha; only the RGB channels move from 0 to 0.03
        // during the tween.
        targetAmbientColor = new Color(0.03f, 0.03f, 0.03f, LIGHTING_LEVEL);
        ambientColor = new Color(0.0f, 0.0f, 0.00f, LIGHTING_LEVEL);
        rayHandler.setClearColor(ambientColor);

        lighting = new Rope(rayHandler, LIGHTING_RAYS_NO, new Color(0.0f, 0.0f, 0.00f, LIGHTING_LEVEL), LIGHTING_DIRECTION);
        lighting.setSoftnessLength(LIGHTING_SIZE);
        // disableJelliesShadows repeats this call and changes only the third value, from 11 to 8.
        lighting.setContactFilter((short) 2, (short) -1, (short) 11);

        tweenAmbientLighting();
    }

    private void tweenAmbientLighting() {
        ColorTransition trans = new ColorTransition(rayHandler, ambientColor, targetAmbientColor);
        // The transition value is tweened to 1 over 1 s, after a 0.5 s delay, on the shared tween
        // manager.
        Timeline tl = Timeline.createParallel().beginParallel()
            .push(Tween.to(trans, 1, 1f).target(1)).end().delay(0.5f).build();

        tl.start(TweenManagerHolder.tweenManager);
    }

    @Override
    protected void processSystem() {
        // lighting is set in the constructor, so this check passes on every frame.
        if (lighting != null) {
            rayHandler.updateLayers();
        }
    }

    public void disableJelliesShadows() {
        getLighting().setContactFilter((short) 2, (short) -1, (short) 8);
    }

    public Rope getLighting() {
        return lighting;
    }

    public WorldRenderer getRayHandler() {
        return rayHandler;
    }

    @Override
    public void dispose() {
        // Only the renderer is disposed here; lighting gets no separate dispose call.
        rayHandler.dispose();
    }
}
