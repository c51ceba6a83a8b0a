/*
 * Keeps two start colours, two target colours, a finish flag and the GradientSprite they apply to.
 */
package my.altenor.artemis.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.Color;

import unnamed.GradientSprite;

public class GradientSpriteComponent extends Component {

    public Color start1;
    public Color start2;

    public Color target1;
    public Color target2;

    public boolean finish;

    public GradientSprite sprite;

}
