/*
 * Logs an int matrix through the libGDX app logger, one line per row, each value followed by a
 * comma.
 */
package unnamed;

public class ArrayPrinter {
    public static void printArray(int[][] matrix) {
        for (int i = 0; i < matrix.length; i++) {

            String row = "[";
            for (int j = 0; j < matrix[i].length; j++) {
                row += matrix[i][j] + ",";

            }
            row += "]";
            com.badlogic.gdx.Gdx.app.log("ArrayHelper", "Row: " + row);
        }
    }
}
