package com.meldelin.mlekoduszki.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.mlekoduszki.MlekoduszkiAppConfig;
import com.meldelin.mlekoduszki.models.Brick;
import com.meldelin.mlekoduszki.models.CoinFactory;
import com.meldelin.mlekoduszki.models.coins.StarCoin;

import unnamed.ArrayPrinter;

/**
 * Builds the brick layout three rows per screen: 0 is an empty cell, 1 a brick, 2 a big coin. The
 * last batch is kept in grid so the next call can join its first row to it.
 */
public class BrickMapGenerator {

    private BricksMap owner;

    private float rowY;
    private int width;
    private float tileSize;

    /**
     * Rows from the most recent generate call. It is null until then, so it is read only when
     * firstScreen is false.
     */
    private int[][] grid;
    private boolean firstScreen = true;

    BrickMapGenerator(BricksMap parentMap) {
        owner = parentMap;
        rowY = owner.origin.y;
        width = owner.bricksInRow;
        // Same cell pitch as step in PlayerStepMovementResolver, so bricks line up with player
        // moves. For example, brickWidth 100 gives a cell of 87.73.
        tileSize = BricksMap.brickWidth * 0.8773f;
        firstScreen = true;
    }

    /**
     * Returns screensLen * 3 rows, each width cells long. For example, 2 screens give 6 rows.
     */
    private int[][] buildGrid(int screensLen) {
        // creating rows
        int[][] rows = new int[screensLen * 3][];
        // count runs across all blocks, so rows are filled in order without gaps.
        int count = 0;
        for (int x = 0; x < screensLen; x++) {
            int[][] tempTiles = createRowBlock();
            for (int i = 0, n = tempTiles.length; i < n; i++, count++) {
                rows[count] = tempTiles[i];
            }
        }


        // breaking brick on screen's end, so player can move to another screen
        if (this.firstScreen || MathUtils.random(0, 100) < 80) {
            Gdx.app.log("MapBricksGenerator", "Generuje brame miedzyekranowa");

            // selecting a random row for the gate
            int row = MathUtils.random(1, rows.length - 1);
            rows[row][0] = 0;
            rows[row][this.width - 1] = 0;
        }

        // first screen, clearing bricks of the first row
        if (this.firstScreen)
            for (int x = 1; x < this.width - 1; x++)
                rows[0][x] = 0;

        // at least 1 brick in every 2x2 square
        rows = MapValidator.fillGaps(rows);

        // filling gaps on the boundary between the previous screen and the new rows
        if (!this.firstScreen) {
            // fillGaps writes only into the lower row of each pair. With these two rows, only the
            // new first row can gain bricks and the stored previous row keeps its layout.
            int[][] lastTwoRows = new int[2][];
            lastTwoRows[0] = this.grid[this.grid.length - 1]; // last row of previous screen
            lastTwoRows[1] = rows[0]; // first row of actual screen

            lastTwoRows = MapValidator.fillGaps(lastTwoRows);

            // merging two rows
            for (int x = 0; x < lastTwoRows[1].length; x++) {
                rows[0][x] = lastTwoRows[1][x];
            }
        }
        return rows;
    }

    /**
     * Adds screensLen screens and retries until a path leads from the top to the bottom of the
     * combined map. The cleaner stays paused for the whole call while bricks and coins are added
     * to owner.
     */
    void generate(int screensLen) {
        // pausing the cleaner while the map is being extended
        owner.cleaner.pause();

        com.badlogic.gdx.utils.Array<Brick> newBricks = new com.badlogic.gdx.utils.Array<Brick>();
        int attemptsCount = 0;
        int[][] rows;
        boolean isPassable;

        do {
            attemptsCount++;
            rows = buildGrid(screensLen);

            // building a full map
            int[][] fullMap = null;
            // The path check runs over the previous rows plus the new ones, so a route must also
            // cross the seam between them.
            if (!this.firstScreen) {
                // joining all screens into one map
                fullMap = new int[this.grid.length + rows.length][];
                for (int j = 0; j <= this.grid.length - 1; j++) {
                    fullMap[j] = this.grid[j];
                }
                for (int j = 0; j <= rows.length - 1; j++)
                    fullMap[this.grid.length + j] = rows[j];

            } else {
                fullMap = rows;
            }


            // checking if there is way out
            isPassable = MapValidator.isPassable(fullMap);

            // after three failed attempts, placing big coins and accepting the map anyway
            if (attemptsCount >= 3 && !isPassable) {
                // This branch forces isPassable to true, so the loop runs at most three times.
                int selectedRowIndex = MathUtils.floor(rows.length / 2);

                int lastFreeSpace = 0;
                int lastFreeScreenSpace = 0;
                int lastFreeLastRowSpace = 0;
                // Only inner columns 1..width-2 are used, leaving the walls. An empty cell right
                // after one just set is skipped, so coins never sit side by side: empty columns 1,
                // 2, 3 give coins at 1 and 3. A value of 0 means nothing has been placed yet.
                for (int i = 1; i < rows[selectedRowIndex].length - 1; i++) {
                    if (rows[selectedRowIndex][i] == 0 && (i - lastFreeSpace > 1 || lastFreeSpace == 0)) {
                        rows[selectedRowIndex][i] = 2;
                        lastFreeSpace = i;
                    }

                    if (rows[0][i] == 0 && (i - lastFreeScreenSpace > 1 || lastFreeScreenSpace == 0)) {
                        rows[0][i] = 2;
                        lastFreeScreenSpace = i;
                    }
                    if (rows[rows.length - 1][i] == 0 && (i - lastFreeLastRowSpace > 1 || lastFreeLastRowSpace == 0)) {
                        rows[rows.length - 1][i] = 2;
                        lastFreeLastRowSpace = i;
                    }
                }

                isPassable = true;
            }
        }
        while (!isPassable);

        Gdx.app.log("MapBricksGenerator", "Tuenele utworzone w " + attemptsCount + " probach");

        if (MlekoduszkiAppConfig.PRINT_MAPS) ArrayPrinter.printArray(rows);

        // storing generated map
        this.grid = rows;

        // Each cell's position is its column times tileSize, e.g. column 3 at 3 * tileSize. Every
        // empty cell gets an ordinary coin.
        for (int y = 0; y < rows.length; y++) {
            for (int x = rows[y].length - 1; x >= 0; x--) {
                if (rows[y][x] == 1) { // block
                    newBricks.add(new Brick(x * tileSize, this.rowY, x, y));
                } else if (rows[y][x] == 2) { // big coin
                    owner.coins.add(new StarCoin(x * tileSize, this.rowY));
                } else {
                    // no coin on the first row of the first screen at column 2
                    if (this.firstScreen && y == 0 && x == 2) {

                    } else {
                        owner.coins.add(CoinFactory.createCoin(x * tileSize, this.rowY));
                    }
                }
            }

            // rowY is never reset, so the next batch continues from where this one ends.
            this.rowY += tileSize;
        }

        // dostawianie nowych bloczkow
        for (Brick brick : newBricks) {
            this.owner.bricks.add(brick);
        }

        // Cleared only after placement, because the coin rule above and buildGrid both read it.
        if (this.firstScreen)
            this.firstScreen = false;

        //restoring cleaner
        owner.cleaner.resume();
    }

    /**
     * Produces three rows of width cells. Columns 0 and width-1 are always bricks.
     */
    int[][] createRowBlock() {
        // three rows with walls on both edges and random bricks inside

        int[][] tiles = new int[3][];
        for (int x = 0; x < 3; x++) {
            tiles[x] = new int[this.width];

            for (int i = 0; i < this.width; i++) {
                // i == 0 first column
                // 1 -> brick
                // 0 -> nothing
                if (i == 0 || i == this.width - 1) tiles[x][i] = 1;
                else if (MathUtils.random(0, 100) < 10) tiles[x][i] = 1;
                else tiles[x][i] = 0;
            }
        }
        return tiles;
    }
}
