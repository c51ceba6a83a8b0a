/*
 * Chooses scale factors: the viewport scale depends on whether the renderer's viewport width
 * matches the real screen width, and the texture scale is 0.5 except on non-WebGL builds whose
 * default resolution is "xlarge", which get 1.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import my.altenor.AssetsHolder;

public class ViewportScaleHelper {
    public static float getViewportScale() {
        if(AbstractRenderer.viewport.x != Gdx.graphics.getWidth())
            return AbstractRenderer.unitScale * ScaleUtils2.getResolutionScale();
        else
            return ScaleUtils2.getScale();
    }

    public static float getTextureScale() {
        float textureScale = 0.5f;
        
        if(Gdx.app.getType() == Application.ApplicationType.WebGL){
            return 0.5f;
        } else {
            return com.meldelin.heroes.HeroesAssets.getDefaultResolutionName().equals("xlarge") ? 1f : textureScale;
        }
    }
}
