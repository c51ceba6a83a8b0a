/*
 * Holds one ValueStore, created along with the holder; getSettings returns that same instance on
 * every call.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;

public class ConfigHolder {

    private ValueStore settings = new ValueStore();

    public ConfigHolder() {
        Color.WHITE.cpy();
    }

    public ValueStore getSettings() {
        return settings;
    }

    public void setLabel(String label) {

    }

    public void setEnabled(boolean enabled) {

    }
}
