/*
 * Holds an optional texture region, null unless one is given, and offers empty lifecycle hooks
 * that take a frame delta for subclasses to override.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ModelActor extends ConfigHolder {
    private TextureRegion sprite = null;

    /**
     * Delegates to the one-argument constructor, so the sprite starts as null.
     */
    public ModelActor() {
        this(null);
    }

    public void setSprite(TextureRegion sprite) {
        this.sprite = sprite;
    }

    public TextureRegion getSprite() {
        return sprite;
    }

    public ModelActor(TextureRegion sprite) {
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
