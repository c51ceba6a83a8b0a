/*
 * Every half second, removes bricks and coins that have scrolled off the bottom of the view from
 * the shared lists in BricksMap, and records the lowest Y among the bricks that remain. Each
 * update adds frame time to a timer, and once it reaches 0.5 s both lists are scanned and the
 * timer resets. Bricks and coins use different cut-offs: bricks must fall below the HUD's bottom
 * band, coins below the screen edge. After pause, updates do nothing until resume.
 */
package com.meldelin.mlekoduszki.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.mlekoduszki.MlekoduszkiAppConfig;
import com.meldelin.mlekoduszki.models.Brick;
import com.meldelin.mlekoduszki.models.Coin;
import com.meldelin.mlekoduszki.models.ProgressHud;

import unnamed.Updatable;

public class BrickCleaner  implements Updatable {

    private boolean paused = false;
    private BricksMap bricksMap;
    /**
     * Starts at 0.5 so the first unpaused update runs a cleanup pass at once.
     */
    public float cleanupTimer;
    private OrthographicCamera camera;
    private int screenHeight;

    /**
     * After each pass, holds the smallest sprite Y of the surviving bricks, or the screen height
     * when none survive; before the first pass it is the HUD's bottom height.
     */
    public float cleanupLine;

    public BrickCleaner(BricksMap manager, OrthographicCamera camera) {
        this.bricksMap = manager;
        this.cleanupTimer = 0.5f;
        this.camera = camera;
        this.screenHeight = Gdx.graphics.getHeight();
        this.cleanupLine = ProgressHud.bottomHeight;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void update(float dt) {
        if (paused == true) {
            return;
        }

        cleanupTimer += dt;

        if (cleanupTimer >= 0.5f) {


            cleanupLine = screenHeight;

            // Walks from the end so removeIndex does not shift bricks that have not been visited
            // yet.
            for (int i= bricksMap.bricks.size - 1; i>=0; i--) {
                Brick brick = bricksMap.bricks.get(i);

                if (isBrickOffscreen(brick)) {
                    bricksMap.bricks.removeIndex(i);
                    if (MlekoduszkiAppConfig.logCleanup) {
                        Gdx.app.log("GC", "usuwam blok.");
                    }
                }
                else {

                    if (brick.sprite.getY() < cleanupLine) {
                        cleanupLine = brick.sprite.getY();
                    }

                }
            }

            for (int i= bricksMap.coins.size - 1; i>=0; i--) {
                Coin coin = bricksMap.coins.get(i);

                if (isCoinOffscreen(coin)) {
                    bricksMap.coins.removeIndex(i);
                    if (MlekoduszkiAppConfig.logCleanup) {
                        Gdx.app.log("GC", "usuwam coin.");
                    }
                }

            }
            cleanupTimer = 0.0f;
        }
    }

    private boolean isBrickOffscreen(Brick brick) {
        float y1 = screenHeight;
        com.badlogic.gdx.graphics.Camera view = camera;
        // The sprite Y is unprojected through the camera, subtracted from the screen height and
        // padded by the sprite height; e.g. screen 800, unprojected 700 and height 64 give 164,
        // which is then compared with the HUD's bottom height.
        Vector3 curPos = new Vector3(0, brick.sprite.getY(), 0);
        view.unproject(curPos);

        float y2 = y1 - curPos.y + brick.sprite.getHeight();

        return y2 < ProgressHud.bottomHeight ;
    }



    private boolean isCoinOffscreen(Coin coin) {
        float y1 = screenHeight;
        com.badlogic.gdx.graphics.Camera view = camera;
        Vector3 curPos = new Vector3(0, coin.getY(), 0);
        view.unproject(curPos);

        // Coins get no height padding and are compared against 0 rather than the HUD band.
        float y2 = y1 - curPos.y;

        if (y2 < 0 ) {
            return true;
        }

        return false;
    }
}
