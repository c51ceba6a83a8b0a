/*
 * Ashley component holding two texture regions, a list of Vector2Flag frames and a scale that
 * defaults to 1.
 */
package unnamed;

public class SpriteComponent2 implements com.badlogic.ashley.core.Component {
    public com.badlogic.gdx.graphics.g2d.TextureRegion textureA, textureB;
    public com.badlogic.gdx.utils.Array<Vector2Flag> frames;
    public float scale = 1;
}
