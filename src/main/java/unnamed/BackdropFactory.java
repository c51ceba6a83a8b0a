package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.o;
import com.meldelin.happiesnimm2.HappiesAssets;

public class BackdropFactory {
  
  /**
   * Builds the gradient from a one-pixel white texture, placed at the origin.
   */
  public static GradientBackdrop createBackdrop() {
    
        GradientBackdrop backdrop =
              new GradientBackdrop( 
                  new o( HappiesAssets.whitePixelTexture ) );
        
        // Color.valueOf accepts hex strings with a leading #.
        backdrop.setColors(
            Color.valueOf( "#52b3ff" ),
            Color.valueOf( "#9cd7fe" ),
            false );
        
        backdrop.setPosition( 0f, 0f );
        
        return backdrop;
    
  }
  
}
