/*
 * Render kinds a stamp can declare. The parser resolves only TEXTURE itself.
 */
package pl.mk5.gdx.arranger.runtime;

public enum RenderType {
    NONE, TEXTURE, SPINE
}
