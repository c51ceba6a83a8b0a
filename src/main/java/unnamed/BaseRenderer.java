/*
 * Base for Ashley rendering systems. It holds component mappers taken from ComponentMapperCache, a
 * batch, a SpriteCache and a bounds rectangle, and gives subclasses text drawing and an inclusive
 * test of whether an entity's position lies inside bounds.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;

public abstract class BaseRenderer extends com.badlogic.ashley.core.EntitySystem {

    protected com.badlogic.ashley.core.ComponentMapper<SpriteComponent3> spriteMapper = ComponentMapperCache.get(SpriteComponent3.class);

    protected com.badlogic.ashley.core.ComponentMapper<PositionComponent> positionMapper = ComponentMapperCache.get(PositionComponent.class);
    protected com.badlogic.ashley.core.ComponentMapper<ModelHolder> modelMapper = ComponentMapperCache.get(ModelHolder.class);

    protected boolean visible = false;

    /**
     * Starts as an all-zero rectangle, so until it is set isInBounds passes only a position at
     * exactly (0, 0).
     */
    public final Rectangle bounds = new Rectangle();

    protected com.badlogic.gdx.graphics.g2d.Batch batch;
    protected com.badlogic.gdx.graphics.g2d.SpriteCache camera;

    public BaseRenderer() {
    }

    public BaseRenderer(com.badlogic.gdx.graphics.g2d.Batch batch, com.badlogic.gdx.graphics.g2d.SpriteCache camera) {
        this.batch = batch;
        this.camera = camera;
    }

    /**
     * With elapsed above zero, elapsed, size and wrap go to the seven-argument font draw. At zero
     * or below, the text is drawn with no width or wrapping.
     */
    public void drawText(LabelComponent textComponent, PositionComponent position) {
        if (textComponent.elapsed > 0)
            textComponent.font.draw(batch,
                            textComponent.text,
                            position.position.x, position.position.y,
                            textComponent.elapsed, textComponent.size,
                            textComponent.wrap);
        else textComponent.font.draw(batch, textComponent.text, position.position.x, position.position.y);
    }

    /**
     * Edges count as inside: with bounds x 0 and width 100, x 100 passes and x 100.5 fails. The y
     * test is skipped once x is already out.
     */
    protected boolean isInBounds(PositionComponent position) {
        final float xPos = position.position.x;

        boolean outsideX =    xPos < this.bounds.x
                || xPos > this.bounds.x + this.bounds.width;

        if(outsideX)
            return false;

        final float yPos = position.position.y;

        boolean outsideY = yPos < this.bounds.y
                || yPos > this.bounds.y + this.bounds.height;

        return !outsideY;

    }
}
