package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class ScrollableModule extends StarLayer {

    final com.badlogic.gdx.graphics.g2d.k content;

    public ScrollableModule(ModuleIdent id, com.badlogic.gdx.graphics.g2d.o region, int x) {
        super(id, x);
        // The sprite is scaled by ScreenSettings.getScale().
        content = SpriteFactory2.createSprite(region, ScreenSettings.getScale());
    }

    @Override
    public Rectangle getBounds() {
        return content.D();
    }

    public void setPosition(float x, float y) {
        content.b(x, y);
        if (starSprite != null) {
            // keep the star centered horizontally over the content
            starSprite.b(content.M() + (content.L() - starSprite.L()) * 0.5f, y);
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.a batch) {
        // The content is drawn before the superclass draw.
        content.a(batch);
        super.draw(batch);
    }
}
