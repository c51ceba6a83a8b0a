package unnamed;

import com.badlogic.gdx.graphics.g2d.o;

/**
 * Lifecycle hooks do nothing by default; subclasses override what they need. The sprite may be
 * null.
 */
public class ModelActor extends ConfigHolder {
    private o sprite = null;

    public ModelActor() {
        this(null);
    }

    public void setSprite(o sprite) {
        this.sprite = sprite;
    }

    public o getSprite() {
        return sprite;
    }

    public ModelActor(o sprite) {
        this.sprite = sprite;
    }

    public void onUpdate(float deltaTime) {
    }

    public void onStart(float deltaTime) {
    }

    public void onStop(float deltaTime) {
    }

    public void onPause(float deltaTime) {
    }

    public void onResume(float deltaTime) {
    }
}
