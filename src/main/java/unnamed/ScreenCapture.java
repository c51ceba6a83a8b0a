/*
 * Renders a State once into an offscreen framebuffer at screen size, reads the pixels back and
 * wraps them in a RenderItem whose texture region covers just the captured area. The state is
 * advanced by one frame's delta before it is drawn.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ScreenUtils;

import my.altenor.App;
import my.altenor.states.State;

public class ScreenCapture {

    public static RenderItem capture(State state) {
        return captureScreen(state);
    }
    
    private static RenderItem captureScreen(State state) {
    
        com.badlogic.gdx.graphics.g2d.Batch batch = App.getInstance().getAtlas();
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();

        GLFrameBuffer<Texture> fbo = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
        fbo.begin();

        // clear color and depth buffers
        Gdx.gl.glClear(16640);
        state.update(Gdx.graphics.getDeltaTime());
        state.render(batch);

        // Pixels are read while the framebuffer is still bound; after end() the read would come
        // from the screen instead.
        Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, width, height);
        fbo.end();
        fbo.dispose();
    
        int regionWidth = pixmap.getWidth();
        int regionHeight = pixmap.getHeight();
        // The pixmap is padded up to power-of-two sizes, e.g. 800x480 becomes 1024x512, while the
        // region stays 800x480, so only the drawn pixels are shown.
        int potWidth = MathUtils.nextPowerOfTwo(regionWidth);
        int potHeight = MathUtils.nextPowerOfTwo(regionHeight);
    
        Pixmap potPixmap = new Pixmap(potWidth, potHeight, pixmap.getFormat());
        potPixmap.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
        pixmap.dispose();
    
        TextureRegion potRegion = new TextureRegion(new Texture(potPixmap), 0, 0, regionWidth, regionHeight);
        potPixmap.dispose();
    
        return new RenderItem(potRegion, 770, 771, batch.getTransformMatrix() );
    }
}
