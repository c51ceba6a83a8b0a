/*
 * Mutable column and row pair that identifies one grid cell.
 */
package unnamed;

public class GridCell {
    public int column;
    public int row;
}
