/*
 * Desktop-only debug hotkeys for gameplay, acted on when a key is released. They raise the spawn
 * height, run a circle sweep around the planet, add score, reset or widen both camera zooms, and
 * build a test bee obstacle. The collaborators are supplied through @Wire, so the Artemis world
 * must inject this processor before any key arrives, or the fields stay null. keyUp returns false
 * even after acting, and every other event is ignored.
 */
package com.meldelin.happiesnimm2.input;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.meldelin.happiesnimm2.enums.MapElementFixture;
import com.meldelin.happiesnimm2.enums.MapElementType;
import com.meldelin.happiesnimm2.systems.PlayerMovementSystem;
import com.meldelin.happiesnimm2.systems.rendering.RenderSystem;

import unnamed.CircleSweepQuery;
import unnamed.GameConstants;
import unnamed.GameProgress;
import unnamed.AngleOffsets;
import unnamed.MapElementFactory;
import unnamed.PlanetGeometry;

public class GameplayDebugInputProcessor implements InputProcessor {


    @Wire
    private PlayerMovementSystem playerMovementSystem;
    @Wire
    private MapElementFactory bodyFactory;
    @Wire
    private CircleSweepQuery spawner;
    @Wire
    private RenderSystem renderSystem;

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // On any platform other than Desktop, every key is ignored.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) return false;
        switch (keycode) {

            case 124: // INSERT
                // Each press adds 50 to the global spawn height; no key here lowers it again.
                GameConstants.spawnHeight+=50;
                break;
            case 9: // NUM_2
                // Starts the sweep from the point at radius + 1 from the planet center at angle
                // π/2; the 1, 20 and false arguments go to sweepFullCircle unchanged.
                spawner.sweepFullCircle(AngleOffsets.offsetByAngle(PlanetGeometry.getCenter(),PlanetGeometry.getRadius()+1,(float) Math.PI / 2), 1, 20, false);
                break;
            case 8: // NUM_1
                // Adds 400 to the score on each press.
                GameProgress.addScore(400);
                break;
            case 7: // NUM_0
                // Restores zoom 1.0 on both cameras and turns vertical camera following back on,
                // undoing MINUS.
                renderSystem.camera.zoom = 1.0F;
                renderSystem.hudCamera.zoom = 1.0F;
                playerMovementSystem.setFollowCameraY(true);
                break;
            case 69: // MINUS
                // Each press raises both zoom values by 0.3 and stops vertical following; from
                // 1.0, two presses give 1.6.
                renderSystem.camera.zoom += 0.3F;
                renderSystem.hudCamera.zoom += 0.3F;
                playerMovementSystem.setFollowCameraY(false);
                break;

            case 31: // C
                Gdx.app.log("CreateDebugBody","debug bee");
                // A new builder on each press makes one kinematic FLYING_BEE obstacle at orbit
                // distance 1 and 90 degrees, so repeated presses add more bees.
                MapElementFactory.Builder builder = bodyFactory.createBuilder();
                builder.setBodyType(BodyDef.BodyType.KinematicBody);
                builder.setFixture(MapElementFixture.FLYING_BEE);
                builder.setElementType(MapElementType.OBSTACLE);
                builder.setOrbitDistance(1);
                builder.setAngleDegrees(90);
                builder.build();
                break;
        }

        // Returns false even when a hotkey ran, so other processors also see the key.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        return false;
    }


    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }


    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
