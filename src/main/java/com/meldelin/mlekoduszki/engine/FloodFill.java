/*
 * Depth-first search over a grid of rows and columns that reports whether non-brick cells connect
 * a start cell to a free cell of the last row. Visited flags persist in the instance, so a
 * repeated search skips every cell an earlier one reached.
 */
package com.meldelin.mlekoduszki.engine;

public class FloodFill {
	private int[][] grid;
	private boolean[][] visited;
	private char[][] marks;
	private int width;
		
	public FloodFill(int[][] g) {
		grid = g;
		
		visited = new boolean[grid.length][grid[0].length];
		marks = new char[grid.length][grid[0].length];
		
		for(int x = 0; x < grid.length; x++)
			for(int y = 0; y < grid[x].length; y++) {
				visited[x][y] = false;
				marks[x][y] = '0';
			}
				
		width = grid[0].length;
	}
	
	
	
	// depth-first search from (x, y) to a free cell of the bottom row, marking the path with '*'
	public boolean floodFill(int x, int y) {
		
		// Only value 0 ends the search here, while any value except 1, such as 2, can still be
		// walked through.
		if(y == grid.length-1 && grid[y][x] == 0x0) {
			marks[y][x] = '*';
			return true;
		}
		
		if(!visited[y][x] && grid[y][x] != 0x1) {
			
			visited[y][x] = true;
			if(x != 0 && floodFill(x-1, y) ) { // left
				marks[y][x] = '*';
				return true;
			}
			if(x != width-1 && floodFill(x+1, y) ) { // right
				marks[y][x] = '*';
				return true;
			}
			if(y != 0 && floodFill(x, y-1) ) { //top
				marks[y][x] = '*';
				return true;
			}
			if(y != grid.length-1 &&  floodFill(x, y+1)) { //down
				marks[y][x] = '*';
				return true;
			}
			
		}
		
		return false;
	}
}
