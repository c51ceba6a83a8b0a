/*
 * Keeps each entity's bounding rectangle in step with what draws it, sized and placed from either
 * a skeleton model (processSecondary) or a sprite region (processPrimary). Both paths do nothing
 * until setScale stores a nonzero pixels-per-unit scale. Width and height are always set before x
 * and y, because the anchor terms in x and y scale by the new size.
 */
package unnamed;

import com.badlogic.ashley.core.Entity;

public class AnchoredLayoutSystem extends AbstractHeroSystem {
    private float scale;
    private float inverseScale;

    @Override
    protected void processSecondary(Entity entity) {
        // A scale of zero means setScale was never called (fields default to 0) or was given 0, so
        // the entity is left untouched.
        if (scale == 0) {
            return;
        }
        ModelHolder skeleton = skeletons.get(entity);
        BoundsComponent3 boundsComponent = bounds.get(entity);
        PositionComponent offsetComponent = transforms.get(entity);
        // The model's size is used as is, scaled only by the bounds scale. The position scale and
        // the pixel scale are not applied here.
        if (boundsComponent.bounds.width != skeleton.model.getWidth() * boundsComponent.scale.x) {
            boundsComponent.bounds.width = skeleton.model.getWidth() * boundsComponent.scale.x;
        }
        if (boundsComponent.bounds.height != skeleton.model.getHeight() * boundsComponent.scale.y) {
            boundsComponent.bounds.height = skeleton.model.getHeight() * boundsComponent.scale.y;
        }
        // x depends on the width just written, so width must be set first. With skeleton.model.getX()
        // 10, width 4, position offset.x 0.5 and bounds offset.x 0.25, x = 10 - 2 + 1 = 9.
        if (boundsComponent.bounds.x != skeleton.model.getX() - offsetComponent.offset.x * boundsComponent.bounds.width + boundsComponent.bounds.width * boundsComponent.offset.x) {
            boundsComponent.bounds.x = skeleton.model.getX() - offsetComponent.offset.x * boundsComponent.bounds.width + boundsComponent.bounds.width * boundsComponent.offset.x;
        }
        // Same anchor formula as x, applied to height and model y.
        if (boundsComponent.bounds.y != skeleton.model.getY() - offsetComponent.offset.y * boundsComponent.bounds.height + boundsComponent.bounds.height * boundsComponent.offset.y) {
            boundsComponent.bounds.y = skeleton.model.getY() - offsetComponent.offset.y * boundsComponent.bounds.height + boundsComponent.bounds.height * boundsComponent.offset.y;
        }
    }

    @Override
    protected void processPrimary(Entity entity) {
        if (scale == 0) {
            return;
        }
        PositionComponent offsetComponent = transforms.get(entity);
        BoundsComponent3 boundsComponent = bounds.get(entity);
        SpriteComponent3 state = states.get(entity);
        // Dividing by scale: with sprite.getRegionWidth() 64, scale 32 and both scale.x at 1, width is 2.
        float width = state.sprite.getRegionWidth() * this.inverseScale * offsetComponent.scale.x * boundsComponent.scale.x;
        float height = state.sprite.getRegionHeight() * this.inverseScale * offsetComponent.scale.y * boundsComponent.scale.y;
        if (boundsComponent.bounds.width != width) {
            boundsComponent.bounds.width = width;
        }
        if (boundsComponent.bounds.height != height) {
            boundsComponent.bounds.height = height;
        }
        // With position.x 5, offset.x 0.5, width 2 and bounds offset.x 0, x = 5 - 1 + 0 = 4, which
        // centres the box on the position.
        float x = offsetComponent.position.x - offsetComponent.offset.x * boundsComponent.bounds.width + boundsComponent.bounds.width * boundsComponent.offset.x;
        if (boundsComponent.bounds.x != x) {
            boundsComponent.bounds.x = x;
        }
        float y = offsetComponent.position.y - offsetComponent.offset.y * boundsComponent.bounds.height + boundsComponent.bounds.height * boundsComponent.offset.y;
        if (boundsComponent.bounds.y != y) {
            boundsComponent.bounds.y = y;
        }

    }

    public void setScale(float scale) {
        this.scale = scale;
        // The reciprocal is stored so per-entity sizing multiplies instead of divides. A scale of
        // 0 gives Infinity here, which the zero checks keep from being used.
        this.inverseScale = 1f / this.scale;
    }
}
