/*
 * Abstract layer that draws one star sprite chosen by level; the constructor loads it and
 * loadStars can replace it later. A negative level leaves the sprite unchanged, null at
 * construction, and draw then skips it. Subclasses supply getBounds.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public abstract class StarLayer {

    final protected ModuleIdent moduleIdent;
    com.badlogic.gdx.graphics.g2d.Sprite starSprite;


    StarLayer(ModuleIdent moduleIdent, int starLevel) {
        this.moduleIdent = moduleIdent;

        loadStars(starLevel);
    }

    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
            if(starSprite != null) {
                starSprite.draw(batch);
            }
    }

    public ModuleIdent getModuleIdent() {
        return moduleIdent;
    }

    public void loadStars(int currentLevel){
        if (currentLevel>= 0){
            starSprite = SpriteFactory2.createSprite(MegaAppAssets.atlas.findRegion("stars" + currentLevel), ScreenSettings.getScale());
        }
    }

    public abstract Rectangle getBounds();
}
