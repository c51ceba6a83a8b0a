package unnamed;

import com.badlogic.gdx.math.Vector2;

/**
 * A pressable widget: expand on press, collapse (and act) on release over it.
 */
public interface TouchableElement {

    boolean containsPoint(Vector2 touchVector);

    void expand();

    void collapse();

    void restoreLayout();
}
