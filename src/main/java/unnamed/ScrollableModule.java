/*
 * StarLayer that draws one sprite, built from a region at the current screen scale, and reports
 * that sprite's bounds. setPosition moves the sprite and, when a star sprite exists, centres the
 * star over it at the same y. draw renders the content first, so whatever the superclass draws
 * appears on top.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class ScrollableModule extends StarLayer {

    final com.badlogic.gdx.graphics.g2d.Sprite content;

    public ScrollableModule(ModuleIdent id, com.badlogic.gdx.graphics.g2d.TextureRegion region, int x) {
        super(id, x);
        content = SpriteFactory2.createSprite(region, ScreenSettings.getScale());
    }

    @Override
    public Rectangle getBounds() {
        return content.getBoundingRectangle();
    }

    public void setPosition(float x, float y) {
        content.setPosition(x, y);
        // Example: content at x 100 with width 80 and a star 20 wide puts the star at x 130.
        if (starSprite != null) {
            // keep the star centered horizontally over the content
            starSprite.setPosition(content.getX() + (content.getWidth() - starSprite.getWidth()) * 0.5f, y);
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        content.draw(batch);
        super.draw(batch);
    }
}
