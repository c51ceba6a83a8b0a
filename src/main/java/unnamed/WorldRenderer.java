package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Renders light layers through one shader, optionally into a buffer that is then drawn. It owns
 * buffers and lightShader and frees them in dispose.
 */
public class WorldRenderer implements com.badlogic.gdx.utils.Disposable {
    public final BlendFunc blendAlpha = new BlendFunc(
            774,
            0);

    public final BlendFunc blendAdditive = new BlendFunc(
            1,
            771);

    public final BlendFunc blendMultiplied = new BlendFunc(
            770,
            1);


    static boolean initialized;

    public static boolean debugDraw;

    World world;
    BufferSet buffers;

    float left;
    float right;
    float bottom;
    float top;

    final Matrix4 projectionMatrix = new Matrix4();

    final Color clearColor = new Color();

    final com.badlogic.gdx.utils.Array<AbstractLight> layers = new com.badlogic.gdx.utils.Array<>(false, 16);
    final com.badlogic.gdx.utils.Array<AbstractLight> pendingLayers = new com.badlogic.gdx.utils.Array<>(false, 16);

    /**
     * An optional custom shader used instead of the default one
     */
    com.badlogic.gdx.graphics.glutils.ShaderProgram customShader = null;

    boolean bufferEnabled = true;
    boolean blurEnabled = true;
    int compositeMode =1;

    boolean customViewport = false;
    int viewportX = 0;
    int viewportY = 0;
    int viewportWidth = com.badlogic.gdx.Gdx.graphics.getWidth();
    int viewportHeight = com.badlogic.gdx.Gdx.graphics.getHeight();

    int drawCount = 0;

    final com.badlogic.gdx.graphics.glutils.ShaderProgram lightShader;

    /**
     * Create new renderer for given world. Uses a quarter of the screen size for the buffers.
     *
     * @param world Box2d world
     */
    public WorldRenderer(World world) {
        // Integer division: a 1366 by 768 screen gives 341 by 192.
        this(world, com.badlogic.gdx.Gdx.graphics.getWidth() / 4, com.badlogic.gdx.Gdx.graphics.getHeight() / 4);
    }

    /**
     * Create new renderer for given world. Uses given resolution.
     *
     * @param world  The box2d world
     * @param width  The desired width
     * @param height The desired height
     */
    public WorldRenderer(World world, int width, int height) {
        this.world = world;

        // Size the buffers
        resizeBuffers(width, height);

        lightShader = shaders.LightShader.createLightShader();
    }


    public static boolean isInitialized() {
        return initialized;
    }



    public void setCamera(com.badlogic.gdx.graphics.OrthographicCamera camera) {
        Vector3 position = camera.position;
        setProjectionBounds(camera.combined, position.x, position.y, camera.viewportWidth * camera.zoom, camera.viewportHeight * camera.zoom);
    }

    public void resizeBuffers(int width, int height) {
        // The old buffers are disposed before being replaced so resizing does not leak them.
        if (buffers != null) {
            buffers.dispose();
        }

        buffers = new BufferSet(this, width, height);
    }


    /**
     * Dispose of renderer and clean up all resources.
     */
    @Override
    public void dispose() {

        // Layers go first, then buffers, then the shader.
        disposeLayers();

        // Buffers
        if (buffers != null) {
            buffers.dispose();
        }

        // Internal shader
        if (lightShader != null) {
            lightShader.dispose();
        }
    }

    /**
     * Dispose of layers (keep shared resources and buffers).
     */
    public void disposeLayers() {
        // Both lists are disposed and emptied, so new layers can be added later while buffers and
        // shader stay usable.
        for (AbstractLight layer : layers) {
            layer.dispose();
        }
        layers.clear();
        for (AbstractLight layer : pendingLayers) {
            layer.dispose();
        }
        pendingLayers.clear();
    }

    /**
     * Render all layers. This means that a projection matrix
     * must be set up before calling.
     */
    public void render() {
        // Reset at the start of each frame.
        drawCount = 0;
        com.badlogic.gdx.Gdx.gl.glDepthMask(false);

        com.badlogic.gdx.Gdx.gl.glEnable(3042);
        blendMultiplied.apply();

        // This shadows the field: buffering happens when either bufferEnabled or blurEnabled is
        // set.
        boolean bufferEnabled = this.bufferEnabled || blurEnabled;


        if (bufferEnabled) {
            // Start rendering to the buffer
            buffers.frameBuffer.begin();

            // Clear buffer
            com.badlogic.gdx.Gdx.gl.glClearColor(0, 0, 0, 0);
            com.badlogic.gdx.Gdx.gl.glClear(16384);
        }

        // A custom shader replaces the built-in one entirely, and the onShaderBound and onLayer
        // hooks run only in that case.
        com.badlogic.gdx.graphics.glutils.ShaderProgram shader = this.customShader != null ? this.customShader : this.lightShader;
        shader.begin();
        shader.setUniformMatrix("u_projTrans", projectionMatrix);

        // custom on shader bound
        if (this.customShader != null) {
            onShaderBound();
        }

        for (AbstractLight layer : layers) {
            // Custom on layer
            if (this.customShader != null) {
                onLayer(layer);
            }

            layer.render();
        }

        // The shader ends before the buffer is closed and drawn.
        shader.end();

        if (bufferEnabled) {
            if (customViewport) {
                buffers.frameBuffer.end(viewportX, viewportY, viewportWidth, viewportHeight);
            } else {
                buffers.frameBuffer.end();
            }

            buffers.render();

        }
    }

    /**
     * Update all batches
     */
    public void updateLayers() {
        // Only layers is updated; pendingLayers is left as is.
        for (AbstractLight layer : layers) {
            layer.updateVertices();
        }
    }


    /**
     * Allows setting the projection using existing camera + free left/right/top/bottom params.
     *
     * @param matrix The matrix to use as a base
     * @param x      The x position
     * @param y      The y position
     * @param width  The width (scaled by zoom)
     * @param height The height (scaled by zoom)
     */
    public void setProjectionBounds(Matrix4 matrix, float x, float y, float width, float height) {
        // All 16 values are copied, so later changes to the camera's matrix do not reach
        // projectionMatrix.
        System.arraycopy(matrix.val, 0, projectionMatrix.val, 0, 16);

        // The bounds are centred on x and y: x 10 with width 20 gives left 0 and right 20.
        float hw = width * .5f;
        left = x - hw;
        right = x + hw;
        float hh = height * .5f;
        bottom = y - hh;
        top = y + hh;
    }

    /**
     * Sets the clear color.
     *
     * @param color The new clear color
     */
    public void setClearColor(Color color) {
        clearColor.set(color);
    }

    /**
     * Optional callback for use with custom shader passes. Can be used to set uniforms per layer.
     *
     * @param layer The layer that will be rendered next
     */
    protected void onLayer(AbstractLight layer) {

    }

    /**
     * Optional callback for use with custom shader passes. Can be used to set uniforms.
     */
    protected void onShaderBound() {

    }
}
