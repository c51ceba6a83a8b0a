/*
 * Turns encoded image bytes into a TextureRegion by decoding them into a Pixmap, copying that onto
 * a power-of-two sized Pixmap, uploading it as a Texture and returning a region cropped back to
 * the source size.
 */
package pl.mk5.gdx.fireapp.storage;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import pl.mk5.gdx.fireapp.functional.Consumer;

public class ImageHelper
{
    public TextureRegion toTextureRegion(byte[] bytes)
        {
            Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
            int width = pixmap.getWidth();
            int height = pixmap.getHeight();
            // Example: a 100x60 image gets a 128x64 backing pixmap, and the region built below
            // still covers only the top-left 100x60.
            int newWidth = MathUtils.nextPowerOfTwo(width);
            int newHeight = MathUtils.nextPowerOfTwo(height);
            final Pixmap potPixmap = new Pixmap(newWidth, newHeight, pixmap.getFormat());
            potPixmap.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
            pixmap.dispose();

            final Texture texture = new Texture(potPixmap);
            TextureRegion textureRegion = new TextureRegion(texture, 0, 0, width, height);
            // Both pixmaps are disposed once the texture exists; the texture stays alive and is
            // reachable only through the returned region, so disposing it falls to the caller.
            potPixmap.dispose();

            return textureRegion;
        }

    public void toTextureRegion(byte[] bytes, Consumer<TextureRegion> resultHandler)
    {
        resultHandler.accept(toTextureRegion(bytes));
    }
}
