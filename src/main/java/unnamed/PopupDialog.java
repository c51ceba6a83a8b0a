/*
 * Draws a popup in order: a full-screen black overlay at 0.6 alpha, then a background, then a
 * close button, each covering the one before. Only resize positions the sprites, so it must run
 * before the popup is drawn in place. handleTouch records a press on the close button.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.nimm2.megaapp.MegaAppAssets;

/**
 * Popup dialog.
 */
public class PopupDialog implements Resizable {

    protected final Sprite closeButton;
    private final Sprite dimOverlay = new Sprite(MegaAppAssets.overlayTexture);

    protected Sprite background;

    public PopupDialog() {
        dimOverlay.setColor(0, 0, 0, 0.6f);

        background = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("bg_popup"), ScreenSettings.getScale());
        closeButton = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("icon-close"), ScreenSettings.getScale());
    }

    public void draw(Batch batch) {
        dimOverlay.draw(batch);
        background.draw(batch);
        closeButton.draw(batch);
    }

    @Override
    public void resize(int width, int height) {
        dimOverlay.setPosition(0, 0);
        dimOverlay.setSize(width, height);

        // The background is centred horizontally, with its centre at 48% of the height. For a
        // height of 1000 and a background 400 high, y is 480 - 200 = 280.
        background.setPosition(width * .5f - background.getWidth() * .5f, height * .48f - background.getHeight() * .5f);
        closeButton.setPosition(background.getX() + (background.getWidth() * .92f - closeButton.getWidth() * .5f),
                background.getY() + background.getHeight() * .95f - closeButton.getHeight() * .5f);

    }

    private boolean pressed;

    /**
     * touchPos must use the sprites' coordinates. A miss returns false and leaves pressed
     * unchanged, and nothing here clears it.
     */
    public boolean handleTouch(Vector3 touchPos) {
        if (closeButton.getBoundingRectangle().contains(touchPos.x, touchPos.y)) {
            pressed = true;
            return true;
        }

        return false;
    }


    public boolean isPressed() {
        return pressed;
    }
}
