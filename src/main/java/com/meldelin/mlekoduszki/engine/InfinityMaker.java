/*
 * Every 2.43 s, tops up BricksMap with a third of a screen of rows whenever fewer than one
 * screen's worth of full rows remain.
 */
package com.meldelin.mlekoduszki.engine;

import unnamed.Updatable;

public class InfinityMaker implements Updatable {

    private BricksMap bricksMap;

    private float timer;
    private int rowsPerScreen;
    private int threshold;

    public InfinityMaker(BricksMap bricksMap) {
        this.bricksMap = bricksMap;
        this.timer = 0;
        this.rowsPerScreen = bricksMap.rowCount;
        this.threshold = rowsPerScreen * 2;
    }

    public void update(float dt) {

        timer += dt;

        if (timer >= 2.43f) {
            timer = 0;

            addRowIfNeeded();

        }

    }

    private void addRowIfNeeded() {

        // threshold - rowsPerScreen equals rowsPerScreen, and rows are counted by integer
        // division; e.g. 12 rows per screen and 90 bricks at 9 per row give 10 < 12, so 4 rows are
        // generated.
        if (bricksMap.bricks.size / bricksMap.bricksInRow < threshold - rowsPerScreen) {

            com.badlogic.gdx.Gdx.app.log("BricksMapInfinityMaker", "------------- Tworze nowy ekran blokow. " + (bricksMap.bricks.size / bricksMap.bricksInRow) + " < " +(threshold - rowsPerScreen));
            bricksMap.rowSpawner.generate(rowsPerScreen / 3);
        }
    }
}
