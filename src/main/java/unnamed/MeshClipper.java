/*
 * Clips Spine mesh triangles against a clipping attachment's polygon. clipStart computes the
 * attachment's world polygon, forces clockwise winding and splits it into convex pieces.
 * clipTriangles then clips each source triangle against those pieces with edge-by-edge passes in
 * clipPolygon, and appends the results with interpolated UVs to reusable vertex and index buffers
 * that the getters return. A clip stays active until clear runs, either directly or through
 * endClipIfSlot, and clipStart is ignored while one is active; each clipTriangles call overwrites
 * the buffers returned earlier.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.ClippingAttachment;

public class MeshClipper {
    /**
     * Non-null while a clip is active; isClipping and the early returns in clipStart, clear and
     * endClipIfSlot all depend on it.
     */
    private ClippingAttachment clippingAttachment;
    /**
     * Convex pieces of the clip polygon, each clockwise and closed by repeating its first vertex;
     * null when no clip is active.
     */
    private Array<FloatArray> clippedPolygons;

    private final PolygonTriangulator triangulator = new PolygonTriangulator();
    /**
     * World-space x,y pairs of the whole clipping polygon, reused from one clip to the next.
     */
    private final FloatArray polygon = new FloatArray();
    /**
     * Per-triangle result of clipPolygon: the clipped polygon as x,y pairs without a closing
     * vertex, or empty when nothing of the triangle survives.
     */
    private final FloatArray clipOutput = new FloatArray(128);
    /**
     * Output vertices of the current clipTriangles call, laid out per vertex as x, y, light,
     * optional dark, u, v.
     */
    private final FloatArray clippedVertices = new FloatArray(128);
    private final ShortArray clippedIndices = new ShortArray(128);
    /**
     * Second ping-pong buffer that clipPolygon alternates with its output.
     */
    private final FloatArray scratch = new FloatArray();


    public int clipStart(Slot slot, ClippingAttachment clippingAttachment) {
        // Only one clip can be active; a second clipStart while clipping returns 0 and keeps the
        // first clip.
        if (this.clippingAttachment != null) return 0;

        int numVerts = clippingAttachment.getWorldVerticesLength();
        // Six floats are three vertices, the fewest that enclose an area, so smaller attachments
        // start no clip.
        if (numVerts < 6) return 0;

        this.clippingAttachment = clippingAttachment;

        // setSize returns the backing array, which computeWorldVertices fills with x,y pairs
        // starting at offset 0 with stride 2.
        float[] vertices = polygon.setSize(numVerts);
        clippingAttachment.computeWorldVertices(slot, 0, numVerts, vertices, 0, 2);

        makeClockwise(polygon);

        ShortArray trianglesIndices = triangulator.triangulate(polygon);
        // decompose merges the triangles into convex polygons, which clipPolygon needs because
        // each of its passes keeps only one side of a single straight edge.
        this.clippedPolygons = triangulator.decompose(polygon, trianglesIndices);

        for (FloatArray polygon : clippedPolygons) {
            // clipPolygon counts a point as inside when it lies to the right of every edge, and
            // that is the interior only under clockwise winding.
            makeClockwise(polygon);
            // Close the polygon by repeating its first vertex
            polygon.add(polygon.items[0]);
            polygon.add(polygon.items[1]);
        }

        // Returns the number of convex pieces; 0 means no clip was started.
        return clippedPolygons.size;
    }

    public ShortArray getClippedIndices() {
        return clippedIndices;
    }

    public FloatArray getClippedVertices() {
        return clippedVertices;
    }
    public boolean isClipping() {
        return clippingAttachment != null;
    }
    /**
     * Clears only when the attachment's getEndSlot() equals endingSlot's getData(). Any other slot leaves the
     * clip active.
     */
    public void endClipIfSlot(Slot endingSlot) {
        if (clippingAttachment == null) return;

        if (clippingAttachment.getEndSlot() == endingSlot.getData()) {
            clear();
        }
    }

    public void clear() {
        if (clippingAttachment == null) return;

        clippingAttachment = null;
        clippedPolygons = null;

        clippedVertices.clear();
        clippedIndices.clear();
        polygon.clear();
    }

    public void clipTriangles(float[] verticesArray, int vertexVertices, short[] trianglesArray, int triangleVertices, float[] uvsArray, float lightColor, float darkColor, boolean twoColor) {
        // Requires an active clip from clipStart, since clippedPolygons is null otherwise.
        int clippedPolygonsCount = this.clippedPolygons.size;

        // Counts vertices appended so far, so indices name vertex slots in clippedVertices rather
        // than float offsets; as a short it wraps once it passes 32767.
        short triangleIndex = 0;
        clippedVertices.clear();
        clippedIndices.clear();
        // Floats per output vertex: x, y, light, u and v, plus dark when twoColor is set.
        int verticesLength = twoColor ? 6 : 5;
        for (int i = 0; i < triangleVertices; i += 3) {
            // Indices address vertices, and verticesArray and uvsArray both hold two floats per
            // vertex, so index 5 maps to offset 10 in each.
            int vertexOffset = trianglesArray[i] << 1;
            float x1 = verticesArray[vertexOffset], y1 = verticesArray[vertexOffset + 1];
            float u1 = uvsArray[vertexOffset], v1 = uvsArray[vertexOffset + 1];

            vertexOffset = trianglesArray[i + 1] << 1;
            float x2 = verticesArray[vertexOffset], y2 = verticesArray[vertexOffset + 1];
            float u2 = uvsArray[vertexOffset], v2 = uvsArray[vertexOffset + 1];

            vertexOffset = trianglesArray[i + 2] << 1;
            float x3 = verticesArray[vertexOffset], y3 = verticesArray[vertexOffset + 1];
            float u3 = uvsArray[vertexOffset], v3 = uvsArray[vertexOffset + 1];

            // A triangle can overlap several convex pieces, so it is clipped against each one and
            // every non-empty result is appended.
            for (int p = 0, np = clippedPolygonsCount; p < np; p++) {
                int clippedVertexSize = clippedVertices.size;
                // A false result means no segment crossed or lay outside any edge of this piece,
                // so the triangle is copied unchanged and the break skips the remaining pieces,
                // which keeps it from being emitted twice.
                if (!clipPolygon(x1, y1, x2, y2, x3, y3, (FloatArray) this.clippedPolygons.items[p], clipOutput)) {
                    // Fully inside
                    float[] items = clippedVertices.setSize(clippedVertexSize + verticesLength * 3);
                    items[clippedVertexSize] = x1;
                    items[clippedVertexSize + 1] = y1;
                    items[clippedVertexSize + 2] = lightColor;
                    if (!twoColor) {
                        items[clippedVertexSize + 3] = u1;
                        items[clippedVertexSize + 4] = v1;
                        items[clippedVertexSize + 5] = x2;
                        items[clippedVertexSize + 6] = y2;
                        items[clippedVertexSize + 7] = lightColor;
                        items[clippedVertexSize + 8] = u2;
                        items[clippedVertexSize + 9] = v2;
                        items[clippedVertexSize + 10] = x3;
                        items[clippedVertexSize + 11] = y3;
                        items[clippedVertexSize + 12] = lightColor;
                        items[clippedVertexSize + 13] = u3;
                        items[clippedVertexSize + 14] = v3;
                    } else {
                        items[clippedVertexSize + 3] = darkColor;
                        items[clippedVertexSize + 4] = u1;
                        items[clippedVertexSize + 5] = v1;
                        items[clippedVertexSize + 6] = x2;
                        items[clippedVertexSize + 7] = y2;
                        items[clippedVertexSize + 8] = lightColor;
                        items[clippedVertexSize + 9] = darkColor;
                        items[clippedVertexSize + 10] = u2;
                        items[clippedVertexSize + 11] = v2;
                        items[clippedVertexSize + 12] = x3;
                        items[clippedVertexSize + 13] = y3;
                        items[clippedVertexSize + 14] = lightColor;
                        items[clippedVertexSize + 15] = darkColor;
                        items[clippedVertexSize + 16] = u3;
                        items[clippedVertexSize + 17] = v3;
                    }
                    // The three copied vertices are consecutive, so their indices run from
                    // triangleIndex to triangleIndex + 2.
                    int clippedTriangleSize = clippedIndices.size;
                    short[] trianglesItems = clippedIndices.setSize(clippedTriangleSize + 3);
                    trianglesItems[clippedTriangleSize] = triangleIndex;
                    trianglesItems[clippedTriangleSize + 1] = (short)(triangleIndex + 1);
                    trianglesItems[clippedTriangleSize + 2] = (short)(triangleIndex + 2);
                    triangleIndex += 3;
                    break;
                }

                int length = clipOutput.size;
                // Empty output means the triangle lies wholly outside this piece.
                if (length == 0) continue;
                // d is the reciprocal of twice the triangle's signed area; a zero-area triangle
                // makes it infinite.
                float d = 1 / ((y2 - y3) * (x1 - x3) + (x3 - x2) * (y1 - y3));

                // The output holds x,y pairs, so 10 floats make 5 vertices.
                int clipOutputCount = length >> 1;
                float[] clipOutputItems = clipOutput.items;
                int clippedVerticesSize = clippedVertices.size;
                float[] clippedVerticesItems = clippedVertices.setSize(clippedVerticesSize + clipOutputCount * verticesLength);
                for (int ii = 0; ii < length; ii += 2) {
                    float x = clipOutputItems[ii], y = clipOutputItems[ii + 1];
                    clippedVerticesItems[clippedVerticesSize] = x;
                    clippedVerticesItems[clippedVerticesSize + 1] = y;
                    clippedVerticesItems[clippedVerticesSize + 2] = lightColor;
                    if (!twoColor) {
                        clippedVerticesSize += 3;
                    } else {
                        clippedVerticesItems[clippedVerticesSize + 3] = darkColor;
                        clippedVerticesSize += 4;
                    }
                    // s and t are the barycentric weights of vertices 1 and 2, and p1 is the
                    // weight of vertex 3; a point at (x1, y1) gives s = 1, t = 0 and p1 = 0, so it
                    // takes u1 and v1 unchanged.
                    float s = ((y2 - y3) * (x - x3) + (x3 - x2) * (y - y3)) * d;
                    float t = ((y3 - y1) * (x - x3) + (x1 - x3) * (y - y3)) * d;
                    float p1 = 1 - s - t;
                    clippedVerticesItems[clippedVerticesSize] = s * u1 + t * u2 + p1 * u3;
                    clippedVerticesItems[clippedVerticesSize + 1] = s * v1 + t * v2 + p1 * v3;
                    clippedVerticesSize += 2;
                }

                // Fan-triangulate the clipped polygon
                int clippedTrianglesSize = clippedIndices.size;
                // A convex polygon of n vertices fans into n - 2 triangles that share its first
                // vertex; n = 5 reserves 9 indices.
                short[] clippedTrianglesItems = clippedIndices.setSize(clippedTrianglesSize + (clipOutputCount - 2) * 3);
                // After this decrement the loop runs ii from 1 to n - 2, which for n = 5 yields
                // (0,1,2), (0,2,3) and (0,3,4) relative to triangleIndex.
                clipOutputCount--;
                for (int ii = 1; ii < clipOutputCount; ii++) {
                    clippedTrianglesItems[clippedTrianglesSize] = triangleIndex;
                    clippedTrianglesItems[clippedTrianglesSize + 1] = (short)(triangleIndex + ii);
                    clippedTrianglesItems[clippedTrianglesSize + 2] = (short)(triangleIndex + ii + 1);
                    clippedTrianglesSize += 3;
                }

                // Adding the decrement back makes triangleIndex advance past all n appended
                // vertices.
                triangleIndex += clipOutputCount + 1;
            }
        }
    }

    /**
     * Clips one triangle against a convex, clockwise, closed polygon, one edge per pass. It
     * returns false only when every segment stayed inside every edge. Otherwise it returns true,
     * with output holding the clipped polygon without its closing vertex, or empty when a pass
     * kept nothing.
     */
    boolean clipPolygon(float x1, float y1, float x2, float y2, float x3, float y3, FloatArray clippingArea,
                        FloatArray output) {
        FloatArray originalOutput = output;
        boolean clipped = false;

        // Pick the buffers so that the last pass writes into output
        FloatArray input;
        // The clip polygon has (size - 2) / 2 edges and the buffers swap after every pass but the
        // last, so an odd edge count must start by writing into output and an even one into
        // scratch. Size 8 gives 3 edges and size % 4 = 0; size 10 gives 4 edges and size % 4 = 2.
        if (clippingArea.size % 4 >= 2) {
            input = output;
            output = scratch;
        } else {
            input = scratch;
        }

        // The triangle is seeded closed, with its first vertex repeated, so a pass can walk it as
        // consecutive segments.
        input.clear();
        input.add(x1);
        input.add(y1);
        input.add(x2);
        input.add(y2);
        input.add(x3);
        input.add(y3);
        input.add(x1);
        input.add(y1);
        output.clear();

        float[] clippingVertices = clippingArea.items;
        // Offset of the last edge's start; each edge also reads the following pair, which the
        // closing vertex keeps in bounds.
        int clippingVerticesLast = clippingArea.size - 4;
        for (int i = 0; ; i += 2) {
            float edgeX = clippingVertices[i];
            float edgeY = clippingVertices[i + 1];
            float edgeX2 = clippingVertices[i + 2];
            float edgeY2 = clippingVertices[i + 3];
            float ax = edgeX - edgeX2;
            float ay = edgeY - edgeY2;

            float[] inputVertices = input.items;
            int inputVerticesLength = input.size - 2;
            int outputStart = output.size;

            for (int ii = 0; ii < inputVerticesLength; ii += 2) {
                float v1x = inputVertices[ii];
                float v1y = inputVertices[ii + 1];
                float v2x = inputVertices[ii + 2];
                float v2y = inputVertices[ii + 3];
                // A positive cross product of (edge start - edge end) with (vertex - edge end)
                // puts the vertex to the right of the edge, which is inside for clockwise
                // polygons.
                boolean side2 = (v2y - edgeY2) * ax - (v2x - edgeX2) * ay > 0;
                boolean side1 = (v1y - edgeY2) * ax - (v1x - edgeX2) * ay > 0;
                if (side1) {
                    if (side2) { // v1 inside, v2 inside
                        output.add(v2x);
                        output.add(v2y);
                        continue;
                    }
                    // v1 inside, v2 outside
                    float iy = v2y - v1y;
                    float ix = v2x - v1x;
                    float dcx = edgeX2 - edgeX;
                    float dcy = edgeY2 - edgeY;
                    // s is the position along the clip edge, measured from (edgeX, edgeY), where
                    // the segment meets the edge's line; s = 0.5 gives the edge midpoint.
                    float s = ((edgeY - v1y) * ix - (edgeX - v1x) * iy) / (iy * dcx - ix * dcy);
                    output.add(edgeX + dcx * s);
                    output.add(edgeY + dcy * s);
                } else if (side2) {
                    // v1 outside, v2 inside
                    float iy = v2y - v1y;
                    float ix = v2x - v1x;
                    float dcx = edgeX2 - edgeX;
                    float dcy = edgeY2 - edgeY;
                    float s = ((edgeY - v1y) * ix - (edgeX - v1x) * iy) / (iy * dcx - ix * dcy);
                    output.add(edgeX + dcx * s);
                    output.add(edgeY + dcy * s);
                    output.add(v2x);
                    output.add(v2y);
                }
                // Reached only by segments that were not wholly inside, so clipped stays false
                // solely for triangles that are inside every edge.
                clipped = true;
            }
            if (outputStart == output.size) { // All edges outside.
                // Returns true with an empty output, which clipTriangles then skips.
                originalOutput.clear();
                return true;
            }

            // Closes this pass's polygon so the next pass, which walks segments, also covers the
            // last-to-first edge.
            output.add(output.items[0]);
            output.add(output.items[1]);

            if (i == clippingVerticesLast) break;

            // Clear input and swap it with output
            input.clear();
            FloatArray temp = output;
            output = input;
            input = temp;
        }
        // Either branch leaves originalOutput holding the result without its trailing closing
        // vertex.
        if (originalOutput != output) {
            originalOutput.clear();
            originalOutput.addAll(output.items, 0, output.size - 2);
        } else
            originalOutput.setSize(originalOutput.size - 2);

        return clipped;
    }

    /**
     * Computes the shoelace sum over an open polygon with no repeated closing vertex, starting
     * with the wrap-around term from the last vertex to the first. A negative sum means clockwise
     * with y pointing up, so the method returns. Otherwise, including a zero sum, it reverses the
     * vertex order in place by swapping pairs from both ends; with four vertices it swaps 0 with 3
     * and 1 with 2.
     */
    static void makeClockwise(FloatArray polygon) {
            float[] vertices = polygon.items;
            int verticesLength = polygon.size;

            float area = vertices[verticesLength - 2] * vertices[1] - vertices[0] * vertices[verticesLength - 1], p1x, p1y, p2x, p2y;
            for (int i = 0, n = verticesLength - 3; i < n; i += 2) {
                p1x = vertices[i];
                p1y = vertices[i + 1];
                p2x = vertices[i + 2];
                p2y = vertices[i + 3];
                area += p1x * p2y - p2x * p1y;
            }
            if (area < 0) return;

            for (int i = 0, lastX = verticesLength - 2, n = verticesLength >> 1; i < n; i += 2) {
                float x = vertices[i], y = vertices[i + 1];
                int other = lastX - i;
                vertices[i] = vertices[other];
                vertices[i + 1] = vertices[other + 1];
                vertices[other] = x;
                vertices[other + 1] = y;
            }
        }
}
