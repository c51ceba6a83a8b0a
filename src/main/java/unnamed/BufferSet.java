package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * The light map of a WorldRenderer: the buffer the light layers are drawn into, then laid over the
 * screen with the renderer's ambient (clear) colour. Same work as box2dlights' package-private
 * LightMap, whose shaders it uses.
 */
public class BufferSet {
    final FrameBuffer frameBuffer;
    private final WorldRenderer renderer;
    private final Mesh quad;
    private final ShaderProgram shadowShader = shaders.ShadowShader.createShadowShader();

    public BufferSet(WorldRenderer renderer, int width, int height) {
        this.renderer = renderer;
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Math.max(1, width), Math.max(1, height), false);
        quad = new Mesh(true, 4, 0, new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord"));
        quad.setVertices(new float[]{-1, -1, 0, 0, 1, -1, 1, 0, 1, 1, 1, 1, -1, 1, 0, 1});
    }

    public void render() {
        Color c = renderer.clearColor;
        frameBuffer.getColorBufferTexture().bind(0);
        shadowShader.begin();
        renderer.blendAdditive.apply();
        shadowShader.setUniformf("ambient", c.r * c.a, c.g * c.a, c.b * c.a, 1f - c.a);
        quad.render(shadowShader, GL20.GL_TRIANGLE_FAN);
        shadowShader.end();
        Gdx.gl20.glDisable(GL20.GL_BLEND);
    }

    public void dispose() {
        shadowShader.dispose();
        quad.dispose();
        frameBuffer.dispose();
    }
}
