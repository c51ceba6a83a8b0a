/*
 * Grid checks used by map generation: fillGaps puts a brick into every all-empty 2x2 square, and
 * isPassable asks FloodFill whether row 0 connects to the last row.
 */
package com.meldelin.mlekoduszki.engine;

import com.badlogic.gdx.math.MathUtils;

public class MapValidator {
    public static int[][] fillGaps(int[][] rows) {
        int w = rows.length;
        // placing a brick in every empty 2x2 square
        for (int i = 0; i < w; i++) {
            if (i + 1 > rows.length - 1) {
                break;
            }
            for (int k = 0; k < rows[i].length; k++) {
                if (k + 1 > rows[i].length - 1) {
                    break;
                }
                // The sum is 0 only if all four cells are 0, so a square holding a coin (2) is
                // left alone; the new brick lands in the lower row, which the next square along
                // this row already sees.
                if ((rows[i][k] + rows[i + 1][k] + rows[i][k + 1] + rows[i + 1][k + 1]) == 0x0) {
                    int s = MathUtils.random(k, k + 1);
                    rows[i + 1][s] = 0x01;
                }
            }
        }
        return rows;
    }

    public static boolean isPassable(int[][] grid) {
        int startX = 0;
        int endX = 0;
        for (int i = 0; i < grid[0].length; i++) {
            if (grid[0][i] == 0) {
                startX = i;
                break;
            }
        }

        // E.g. row 0 [1,0,0,1,0,1] gives startX 1 and endX 4; with no free cell both stay 0 and
        // the search begins at column 0.
        for (int i = grid[0].length - 1; i >= 0; i--) {
            if (grid[0][i] == 0) {
                endX = i;
                break;
            }
        }

        FloodFill fillSt = new FloodFill(grid);

        // searching from the first free cell, then from the last one
        boolean isPassable = fillSt.floodFill(startX, 0);
        if (!isPassable) {
            if (startX != endX) {
                return fillSt.floodFill(endX, 0);
            } else {
                return isPassable;
            }
        } else {
            return isPassable;
        }
    }


}
