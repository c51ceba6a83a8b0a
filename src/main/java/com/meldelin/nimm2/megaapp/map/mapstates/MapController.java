/*
 * Builds the map's subsystems from the renderer and advances them each frame. The constructor
 * needs state.renderer already built, because every subsystem is created from renderer fields.
 * update advances the camera, the pulse system, the renderer system, the background layers and the
 * carousel, in that order, with the frame delta. A "camera_limit" listener makes the arrow hint
 * blink.
 */
package com.meldelin.nimm2.megaapp.map.mapstates;

import com.meldelin.nimm2.megaapp.badges.BadgeManager;

import my.altenor.states.AppController;

import unnamed.Callback;
import unnamed.CameraController;
import unnamed.MapGraphicsSystem;
import unnamed.MapRendererSystem;
import unnamed.PulseSystem;

public class MapController extends AppController<MapState> {

    public final CameraController cameraController;
    public final PulseSystem boundsController;
    public final MapRendererSystem scrollController;
    public final BadgeManager badges;

    public MapController(MapState state) {
        super(state);

        cameraController = new CameraController(state.renderer.camera, state.renderer);

        boundsController = new PulseSystem(state.renderer.physicsWorld);

        cameraController.addListener("camera_limit", new Callback() {

            @Override
            public void invoke(Object... args) {
                state.renderer.physicsWorld.blink();
            }

        });

        scrollController = new MapRendererSystem(state.renderer);

        // Constructed for its effect on the renderer; no reference to it is kept.
        new MapGraphicsSystem(state.renderer);

        badges = new BadgeManager();
    }

    @Override
    public void update(float delta) {
        cameraController.updateCamera(delta);
        boundsController.update(delta);
        scrollController.update(delta);

        state.renderer.bubbleLayer.updateLayers(delta);
        state.renderer.moduleLayer.update(delta);
    }

}
