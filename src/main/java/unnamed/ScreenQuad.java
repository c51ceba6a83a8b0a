/*
 * Draws a full-screen quad from a static vertex array holding position and texture coordinates,
 * using a shader supplied by the caller.
 */
package unnamed;

import com.badlogic.gdx.graphics.Mesh;

public class ScreenQuad {
	/**
	 * Four vertices of four floats each (x, y, u, v), shared by all instances and rewritten with
	 * the same values each time one is created.
	 */
	private static float[] vertices = new float[16];
	private Mesh mesh = createMesh();

	public void render(com.badlogic.gdx.graphics.glutils.ShaderProgram shader) {
		// A triangle fan over the four vertices forms two triangles covering the quad.
		this.mesh.render(shader, 6 /*GL_TRIANGLE_FAN*/, 0, 4);
	}

	private Mesh createMesh() {
		// Positions span -1 to 1 and texture coordinates 0 to 1, going counter-clockwise from the
		// bottom-left corner.
		vertices[0] = -1;
		vertices[1] = -1;
		vertices[4] = 1;
		vertices[5] = -1;
		vertices[8] = 1;
		vertices[9] = 1;
		vertices[12] = -1;
		vertices[13] = 1;
		vertices[2] = 0;
		vertices[3] = 0;
		vertices[6] = 1;
		vertices[7] = 0;
		vertices[10] = 1;
		vertices[11] = 1;
		vertices[14] = 0;
		vertices[15] = 1;
		Mesh.VertexDataType dataType = Mesh.VertexDataType.VertexArray;
		// Four vertices and no indices, with a_position and a_texCoord0 two floats each, matching
		// the array layout.
		Mesh mesh = new Mesh(dataType, true, 4, 0,
				new com.badlogic.gdx.graphics.VertexAttribute(1, 2, "a_position"),
				new com.badlogic.gdx.graphics.VertexAttribute(16, 2, "a_texCoord0"));
		mesh.setVertices(vertices);
		return mesh;
	}
}
