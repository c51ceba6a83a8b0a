/*
 * Triangulates a polygon by ear clipping and regroups the triangles into convex pieces.
 * triangulate reads x,y pairs, keeps a shrinking list of remaining vertex numbers with one flag
 * each, cuts one vertex off as a triangle per step and refreshes only its two neighbours' flags.
 * decompose merges runs of triangles fanning from the same first vertex while convexity holds,
 * then absorbs standalone triangles across a polygon's closing edge. Both methods return
 * instance-owned collections that the next call clears or recycles.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ShortArray;

/** Ear-clipping triangulator that can also merge the resulting triangles into convex polygons. */
class PolygonTriangulator {
	/**
	 * Results of decompose, kept parallel to polygonIndexLists: entry k's coordinates and its
	 * vertex float offsets (index times two).
	 */
	private final Array<FloatArray> convexPolygons = new Array<>();
	private final Array<ShortArray> polygonIndexLists = new Array<>();
	private final ShortArray earIndices = new ShortArray();
	private final BooleanArray earFlags = new BooleanArray();
	private final ShortArray resultIndices = new ShortArray();
	private final Pool<FloatArray> polygonPool = new Pool() {
		protected FloatArray newObject () {
			return new FloatArray(16);
		}
	};
	private final Pool<ShortArray> indicesPool = new Pool() {
		protected ShortArray newObject () {
			return new ShortArray(16);
		}
	};
	
	/** Triangulates the given polygon vertices.
	 * 
	 * @return The calculated indices; the returned array is reused by later calls. No indicies are calculated if the given fp
	 *         contains less than three vertices. */
	public ShortArray triangulate(FloatArray fp) {
		float[] p = fp.items;
		// Two floats per vertex, so 12 floats give n = 6.
		int n = fp.size >> 1;
		
		ShortArray earIndices = this.earIndices;
		earIndices.clear();
		short[] ei = earIndices.setSize(n);
		for(short i = 0; i < n; i++)
			ei[i] = i;
		
		BooleanArray earFlags = this.earFlags;
		boolean[] eF = earFlags.setSize(n);
		for(int i = 0; i < n; i++)
			eF[i] = isEar(i, n, p, ei);
		
		ShortArray resultIndices = this.resultIndices;
		resultIndices.clear();
		// Room for n - 2 triangles at up to four entries each: n = 5 reserves 12 for the 9 indices
		// written.
		resultIndices.ensureCapacity(Math.max(0, n - 2) * 4);
		
		while(n > 3) {
			int previousIndex = n - 1;
			int index = 0;
			int nextIndex = 1;
			
			while(true) {
				// Clip the first unflagged vertex whose triangle contains no flagged vertex.
				candidate:
				if(!eF[index]) {
					int previousOffset = ei[previousIndex] << 1;
					int currentOffset = ei[index] << 1;
					int nextOffset = ei[nextIndex] << 1;
					
					float p1x = p[previousOffset];
					float p1y = p[previousOffset + 1];
					float p2x = p[currentOffset];
					float p2y = p[currentOffset + 1];
					float p3x = p[nextOffset];
					float p3y = p[nextOffset + 1];
					
					// Walks from just after next, wrapping round, to just before previous, so the
					// candidate's own three corners are never tested.
					for(int j = (nextIndex + 1) % n; j != previousIndex; j = (j + 1) % n) {
						if(!eF[j])
							continue;
						
						int pi = ei[j] << 1;
						float vx = p[pi];
						float vy = p[pi + 1];
						
						// All three edge tests passing puts v inside or on the candidate triangle,
						// so this vertex is skipped via break candidate.
						if(onMainSide(p3x, p3y, p1x, p1y, vx, vy) && onMainSide(p1x, p1y, p2x, p2y, vx, vy)
							&& onMainSide(p2x, p2y, p3x, p3y, vx, vy))
							break candidate;
					}
					
					break;
				}
				
				// nextIndex wraps to 0 only after the last position has been tried, meaning no
				// vertex qualified.
				if(nextIndex != 0) {
					previousIndex = index;
					index = nextIndex;
					nextIndex = (nextIndex + 1) % n;
					continue;
				}
				
				// Fallback: step down from the last position to the nearest unflagged one,
				// stopping at 0 even if it is flagged.
				while(eF[index])
					if(--index <= 0)
						break;
				
				break;
			}
			
			resultIndices.add(ei[(index + n - 1) % n]);
			resultIndices.add(ei[index]);
			resultIndices.add(ei[(index + 1) % n]);
			
			// removeIndex shifts later entries down inside the same backing arrays, so ei and eF
			// still see the shortened lists.
			earIndices.removeIndex(index);
			earFlags.removeIndex(index);
			n--;
			
			int previous = (index + n - 1) % n;
			// After removal the old next vertex sits at index, or at 0 if the clipped vertex was
			// last: clipping position 4 of 5 leaves n = 4, previous = 3 and next = 0.
			int next = index == n ? 0 : index;
			eF[previous] = isEar(previous, n, p, ei);
			eF[next] = isEar(next, n, p, ei);
		}
		
		if(n == 3) {
			resultIndices.add(ei[2]);
			resultIndices.add(ei[0]);
			resultIndices.add(ei[1]);
		}
		
		return resultIndices;
	}
	
	private static boolean isEar(int index, int n, float[] p, short[] i) {
		int previous = i[(n + index - 1) % n] << 1;
		int current = i[index] << 1;
		int next = i[(index + 1) % n] << 1;
		return !onMainSide(p[previous], p[previous + 1], p[current], p[current + 1], p[next], p[next + 1]);
	}
	
	private static boolean onMainSide(float point2x, float point2y, float point1x, float point1y, float testX, float testY) {
		// Twice the signed area of triangle point1, point2, test, accepted when non-negative:
		// point1 (0,0), point2 (1,0), test (0,1) gives 1, so true; collinear points also pass.
		return point1x * (point2y - testY) + point2x * (testY - point1y) + testX * (point1y - point2y) >= 0;
	}
	
	/** Merges the given triangles into convex polygons covering the same area. */
	public Array<FloatArray> decompose(FloatArray vertices, ShortArray triangles) {
		float[] verticesArray = vertices.items;
		
		Array<FloatArray> polygons = this.convexPolygons;
		// Arrays returned by the previous call go back to the pools here, so callers must copy any
		// results they want to keep.
		polygonPool.freeAll(polygons);
		polygons.clear();
		
		Array<ShortArray> indicesArray = this.polygonIndexLists;
		indicesPool.freeAll(indicesArray);
		indicesArray.clear();
		
		ShortArray indicies = indicesPool.obtain();
		indicies.clear();
		
		FloatArray polygon = polygonPool.obtain();
		polygon.clear();
		
		int lastPolygonFirstVertex = -1;
		short[] trianglesArray = triangles.items;
		int trianglesLength = triangles.size;
		int winding = 0;
		
		for(int i = 0; i < trianglesLength; i += 3) {
			int t1 = trianglesArray[i] << 1;
			int t2 = trianglesArray[i + 1] << 1;
			int t3 = trianglesArray[i + 2] << 1;
			
			float x1 = verticesArray[t1];
			float y1 = verticesArray[t1 + 1];
			float x2 = verticesArray[t2];
			float y2 = verticesArray[t2 + 1];
			float x3 = verticesArray[t3];
			float y3 = verticesArray[t3 + 1];
			
			boolean merged = false;
			// t1 and lastPolygonFirstVertex are float offsets, so this matches a triangle fanning
			// from the same vertex as the current polygon.
			if(lastPolygonFirstVertex == t1) {
				int p1 = polygon.size - 4;
				float[] polygonVertices = polygon.items;
				
				// Appends the third vertex only if both new corners, from the last edge to it and
				// from it to the first edge, turn the same way as the polygon, which keeps it
				// convex.
				if(winding == windingOf(polygonVertices[p1], polygonVertices[p1 + 1], polygonVertices[p1 + 2], polygonVertices[p1 + 3], x3,
					y3) && winding == windingOf(x3, y3, polygonVertices[0], polygonVertices[1], polygonVertices[2], polygonVertices[3])) {
					polygon.add(x3);
					polygon.add(y3);
					indicies.add(t3);
					merged = true;
				}
			}
			
			if(!merged) {
				// Size is zero only for the initial empty polygon, which goes straight back to the
				// pools.
				if(polygon.size > 0) {
					polygons.add(polygon);
					indicesArray.add(indicies);
				} else {
					polygonPool.free(polygon);
					indicesPool.free(indicies);
				}
				
				polygon = polygonPool.obtain();
				polygon.clear();
				polygon.add(x1);
				polygon.add(y1);
				polygon.add(x2);
				polygon.add(y2);
				polygon.add(x3);
				polygon.add(y3);
				
				indicies = indicesPool.obtain();
				indicies.clear();
				indicies.add(t1);
				indicies.add(t2);
				indicies.add(t3);
				
				winding = windingOf(x1, y1, x2, y2, x3, y3);
				lastPolygonFirstVertex = t1;
			}
		}
		
		if(polygon.size > 0) {
			polygons.add(polygon);
			indicesArray.add(indicies);
		}
		
		// Merge triangles that share an edge with a polygon.
		int size = polygons.size;
		for(int i = 0; i < size; i++) {
			ShortArray p1 = indicesArray.get(i);
			if(p1.size == 0) continue;
			
			int s1 = p1.get(0);
			int e1 = p1.get(p1.size - 1);
			
			FloatArray poly = polygons.get(i);
			int polyVerticesLength = poly.size;
			float[] polygonVertices = poly.items;
			
			float x1 = polygonVertices[polyVerticesLength - 4];
			float y1 = polygonVertices[polyVerticesLength - 3];
			float x2 = polygonVertices[polyVerticesLength - 2];
			float y2 = polygonVertices[polyVerticesLength - 1];
			
			float x3 = polygonVertices[0];
			float y3 = polygonVertices[1];
			float x4 = polygonVertices[2];
			float y4 = polygonVertices[3];
			
			// Winding of the closing corner, from the last two vertices to the first, used as the
			// reference for any triangle attached across the closing edge.
			int winding2 = windingOf(x1, y1, x2, y2, x3, y3);
			
			for(int ii = 0; ii < size; ii++) {
				if(ii == i) continue;
				
				ShortArray otherIndices = indicesArray.get(ii);
				if(otherIndices.size != 3) continue;
				
				int s2 = otherIndices.get(0);
				int e2 = otherIndices.get(1);
				int s3 = otherIndices.get(2);
				
				FloatArray temp = polygons.get(ii);
				float startX = temp.get(temp.size - 2);
				float startY = temp.get(temp.size - 1);
				
				int winding1;
				// A triangle whose first two offsets equal this polygon's first and last ones
				// shares its closing edge; its third vertex is appended only if both new corners
				// keep the same winding.
				if(s1 == s2 && e1 == e2) {
					winding1 = windingOf(x1, y1, x2, y2, startX, startY);
					if(winding1 != winding2) continue;
					winding1 = windingOf(startX, startY, x3, y3, x4, y4);
					if(winding1 != winding2) continue;
					
					temp.clear();
					otherIndices.clear();
					
					poly.add(startX);
					poly.add(startY);
					p1.add(s3);
					
					x1 = x2;
					y1 = y2;
					x2 = startX;
					y2 = startY;
					
					// The absorbed triangle is emptied, and the inner scan starts over so other
					// triangles can attach to the new closing edge.
					ii = 0;
					continue;
				}
			}
		}
		
		// Remove empty polygons that were merged.
		for(int i = polygons.size - 1; i >= 0; i--) {
			FloatArray poly = polygons.get(i);
			if(poly.size == 0) {
				// Removing from the end backwards leaves the lower indices still to be visited
				// unchanged.
				polygons.removeIndex(i);
				polygonPool.free(poly);
				ShortArray p = indicesArray.removeIndex(i);
				indicesPool.free(p);
			}
		}
		
		return polygons;
	}
	
	private static int windingOf(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y) {
		float dx = p2x - p1x;
		float dy = p2y - p1y;
		// Returns 1 when p3 lies right of or on the line from p1 to p2 with y pointing up, else
		// -1: p1 (0,0), p2 (1,0), p3 (0,1) gives -1.
		return p3x * dy - p3y * dx + dx * p1y - p1x * dy >= 0 ? 1 : -1;
	}
}
