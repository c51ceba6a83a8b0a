/*
 * Builds a backdrop sprite from a region of the white pixel texture, tints it with a two-color
 * gradient between two shades of blue, and places it at the origin.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.meldelin.happiesnimm2.HappiesAssets;

public class BackdropFactory {
  
  public static GradientSprite createBackdrop() {
    
        GradientSprite backdrop =
              new GradientSprite( 
                  new TextureRegion( HappiesAssets.whitePixelTexture ) );
        
        // The second color is the lighter blue; what the boolean flag changes is decided inside
        // GradientSprite.
        backdrop.setGradient(
            Color.valueOf( "#52b3ff" ),
            Color.valueOf( "#9cd7fe" ),
            false );
        
        backdrop.setPosition( 0f, 0f );
        
        return backdrop;
    
  }
  
}
