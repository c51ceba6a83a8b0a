package unnamed;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Rectangle;

/**
 * Base render system of heroes: holds the batch, the sprite cache, the mappers the renderers
 * read and the culling bounds, and draws text labels. update renders.
 */
public abstract class TextRenderSystem extends EntitySystem {
	protected Batch batch;
	protected SpriteCache cache;
	protected final Rectangle bounds = new Rectangle();
	protected boolean cullOutOfBounds = true;
	protected final ComponentMapper<SpriteComponent3> spriteMapper = ComponentMapper.getFor(SpriteComponent3.class);
	protected final ComponentMapper<PositionComponent> positionMapper = ComponentMapper.getFor(PositionComponent.class);
	protected final ComponentMapper<ModelHolder> modelMapper = ComponentMapper.getFor(ModelHolder.class);

	public TextRenderSystem() {
	}

	public TextRenderSystem(Batch batch, SpriteCache cache) {
		this.batch = batch;
		this.cache = cache;
	}

	public abstract void render(float delta);

	@Override
	public void update(float deltaTime) {
		render(deltaTime);
	}

	/**
	 * True while the bounds are empty (not set up yet) or hold the position.
	 */
	public boolean isInBounds(PositionComponent position) {
		return position == null || bounds.width == 0 || bounds.contains(position.position.x, position.position.y);
	}

	public boolean isOnScreen(PositionComponent position) {
		return isInBounds(position);
	}

	/**
	 * Draws the label's text centred on the position; the batch must be drawing.
	 */
	public void drawLabel(LabelComponent label, PositionComponent position) {
		if (label == null || label.font == null || position == null) return;
		label.font.draw(batch, label.text, position.position.x, position.position.y, label.textWidth, label.align, label.wrap);
	}
}
