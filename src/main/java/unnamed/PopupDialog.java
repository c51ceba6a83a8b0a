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
        // Black at 60% alpha dims everything drawn behind the popup.
        dimOverlay.setColor(0, 0, 0, 0.6f);

        background = SpriteFactory.createSprite(MegaAppAssets.atlas.c("bg_popup"), ScreenSettings.getScale());
        closeButton = SpriteFactory.createSprite(MegaAppAssets.atlas.c("icon-close"), ScreenSettings.getScale());
    }

    public void draw(Batch batch) {
        // Drawn in this order so the close button lies on top of the background.
        dimOverlay.a(batch);
        background.a(batch);
        closeButton.a(batch);
    }

    @Override
    public void resize(int width, int height) {
        // Stretched over the whole screen from the origin.
        dimOverlay.b(0, 0);
        dimOverlay.d(width, height);

        // Centered horizontally, with its center at 48% of the height. Example: width 1000 and
        // background width 600 give x = 200.
        background.b(width * .5f - background.L() * .5f, height * .48f - background.E() * .5f);
        // The close button is centered at 92% of the background's width and 95% of its height.
        closeButton.b(background.M() + (background.L() * .92f - closeButton.L() * .5f),
                background.N() + background.E() * .95f - closeButton.E() * .5f);

    }

    /**
     * Set to true on the first hit and never cleared in this class.
     */
    private boolean pressed;

    /**
     * touchPos must be in the same coordinates as the sizes passed to resize().
     */
    public boolean handleTouch(Vector3 touchPos) {
        if (closeButton.D().contains(touchPos.x, touchPos.y)) {
            pressed = true;
            return true;
        }

        return false;
    }


    public boolean isPressed() {
        return pressed;
    }
}
