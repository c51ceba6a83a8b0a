package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * A light made of parallel rays laid across the whole view. Every ray points along the direction
 * set in setDirection.
 */
public class Rope extends AbstractLight {
    protected float sinAngle, cosAngle;
    protected final Vector2[] endPoints1;
    protected final Vector2[] endPoints2;

    /**
     * Creates a new rope light.
     *
     * @param uberRayHandler the handler that renders this light
     * @param rays           number of rays
     * @param color          color of the light
     * @param directionDegree direction of the rays in degrees
     */
    public Rope(WorldRenderer uberRayHandler, int rays, Color color, float directionDegree) {
        super(uberRayHandler, rays, color, Float.POSITIVE_INFINITY, directionDegree);
        // Each ray writes two vertices, its start and its end, in updateVertices. Both meshes
        // below are sized from this count.
        vertexCount = (vertexCount - 1) * 2;
        endPoints1 = new Vector2[rayCount];
        endPoints2 = new Vector2[rayCount];
        for (int i = 0; i < rayCount; i++) {
            endPoints1[i] = new Vector2();
            endPoints2[i] = new Vector2();
        }

        lightMesh = new Mesh(Mesh.VertexDataType.VertexArray, dirtyCheck, vertexCount, 0,
                new VertexAttribute(1, 2, "vertex_positions"), new VertexAttribute(4, 4, "quad_colors"),
                new VertexAttribute(32, 1, "s"));
        softMesh = new Mesh(Mesh.VertexDataType.VertexArray, dirtyCheck, vertexCount, 0,
                new VertexAttribute(1, 2, "vertex_positions"), new VertexAttribute(4, 4, "quad_colors"),
                new VertexAttribute(32, 1, "s"));
        updateVertices();
    }

    /**
     * Not supported for rope lights.
     */
    @Deprecated
    @Override
    public void setDistance(float distance) {
    }

    @Override
    public void setDirection(float directionDegree) {
        this.sinAngle = MathUtils.sinDeg(directionDegree);
        this.cosAngle = MathUtils.cosDeg(directionDegree);
        // Without dirty checking, updateVertices rebuilds on every call, so the flag is only
        // needed when it is on.
        if(dirtyCheck) dirty = true;
    }

    @Override
    void render() {
        manager.drawCount++;
        lightMesh.render(manager.lightShader, 5, 0, vertexCount);
        if (soft && !xray) {
            softMesh.render(manager.lightShader, 5, 0, vertexCount);
        }
    }

    @Override
    void updateVertices() {
        if (!dirtyCheck || dirty) {
            dirty = false;
            int index = 0;
            final float deviationX;
            final float deviationY;
            float rayDirectionX = 1, rayDirectionY = 1;
            // dst is the larger side of the view. Rays extend dst both ways from their start, so
            // they cross the view at any angle.
            float dst = manager.right - manager.left;
            if (manager.top - manager.bottom > dst) dst = manager.top - manager.bottom;

            rayDirectionX = dst * cosAngle;
            rayDirectionY = dst * sinAngle;
            // Keeps a nonzero ray length when dst or the angle terms are near zero, using (1, 1)
            // instead.
            if (rayDirectionX * rayDirectionX < 0.1f && rayDirectionY * rayDirectionY < 0.1f) {
                rayDirectionX = 1;
                rayDirectionY = 1;
            }

            // (-sinAngle, cosAngle) is perpendicular to the ray direction (cosAngle, sinAngle), so
            // the rays are spread sideways across the view.
            deviationX = -sinAngle * dst;
            deviationY = dst * cosAngle;

            float centerX = (manager.right + manager.left) * 0.5f - deviationX;
            float centerY = (manager.top + manager.bottom) * 0.5f - deviationY;

            // Spacing for rayCount rays over twice the deviation, so rayCount must be at least 2.
            // For example, 5 rays with deviationY 20 give deltaY 10 and offsets 0, 10, 20, 30, 40.
            float deltaX = deviationX * 2 / (rayCount - 1);
            float deltaY = deviationY * 2 / (rayCount - 1);

            // snap the start of the rays to a grid so they do not shift with the view
            float gridX = MathUtils.floor(centerX / (deltaX * 2)) * deltaX * 2;
            float gridY = MathUtils.floor(centerY / (deltaY * 2)) * deltaY * 2;
            for (int i = 0; i < rayCount; i++) {
                float iteratorX = gridX + i * deltaX;
                float iteratorY = gridY + i * deltaY;
                rayIndex = i;
                endPoints1[i].x = iteratorX - rayDirectionX;
                endPoints1[i].y = iteratorY - rayDirectionY;
                {
                    endPoints2[i].x = iteratorX + rayDirectionX;
                    endPoints2[i].y = iteratorY + rayDirectionY;
                    // The vertex loops below read endX/endY, not endPoints2.
                    endX[i] = endPoints2[i].x;
                    endY[i] = endPoints2[i].y;
                }
                // No casts are made without a world or in xray mode. The rays then keep the
                // full-length ends set above.
                if(manager.world != null && !xray) {
                    manager.world.rayCast(rayCallback, endPoints1[i], endPoints2[i]);
                }
            }

            // each vertex: x, y, packed color, s
            index = 0;
            for (int i = 0; i < rayCount; i++) {
                lightVertices[index++] = endPoints1[i].x;
                lightVertices[index++] = endPoints1[i].y;
                lightVertices[index++] = colorBits;
                lightVertices[index++] = 1;
                lightVertices[index++] = endX[i];
                lightVertices[index++] = endY[i];
                lightVertices[index++] = colorBits;
                lightVertices[index++] = 1;
            }
            lightMesh.setVertices(lightVertices, 0, index);
            if (soft && !xray) {
                index = 0;
                for (int i = 0; i < rayCount; i++) {
                    lightVertices[index++] = endX[i];
                    lightVertices[index++] = endY[i];
                    lightVertices[index++] = colorBits;
                    lightVertices[index++] = 1;
                    // The soft edge extends each ray end by softnessLength along the ray angle and
                    // ends in defaultColorBits.
                    lightVertices[index++] = endX[i] + softnessLength * cosAngle;
                    lightVertices[index++] = endY[i] + softnessLength * sinAngle;
                    lightVertices[index++] = AbstractLight.defaultColorBits;
                    lightVertices[index++] = 1;
                }
                softMesh.setVertices(lightVertices, 0, index);
            }
        }
    }

    /**
     * Not supported for rope lights.
     */
    @Deprecated
    @Override
    public Body getBody() {
        // Always null, because a rope light has no body.
        return null;
    }
}
