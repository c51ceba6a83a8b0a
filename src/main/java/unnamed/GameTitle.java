package unnamed;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

/**
 * A popup about one module: the popup dialog with the module's title (its icon and stars) at the
 * top of the background. Subclasses set the title.
 */
public class GameTitle extends PopupDialog {

    protected final ModuleIdent ident;
    ScrollableModule title;

    public GameTitle(ModuleIdent ident) {
        this.ident = ident;
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        if (title != null) {
            title.draw(batch);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        if (title != null) {
            title.setPosition(width * .5f - title.content.getWidth() * .5f, background.getY() + background.getHeight() * .8f);
        }
    }
}
