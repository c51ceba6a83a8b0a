/*
 * Holds static component mappers that systems read, such as CrashSystemB through movementMapper.
 * initMappers fills every field from ComponentMapperCache and must run before any of them is read.
 * clearMappers sets them all back to null. movementMapper and positionMapper hold the same mapper,
 * as do labelMapper and renderMapper.
 */
package unnamed;

import com.badlogic.ashley.core.ComponentMapper;

/**
 * Mappers of the heroes components in package unnamed. Null until initMappers runs.
 */
public class ComponentMappers {
	public static ComponentMapper<PositionComponent> movementMapper;
	public static ComponentMapper<PositionComponent> positionMapper;
	public static ComponentMapper<ModelHolder> modelMapper;
	public static ComponentMapper<SpriteComponent3> spriteMapper;
	public static ComponentMapper<BoundsComponent3> boundsMapper;
	public static ComponentMapper<LabelComponent> labelMapper;
	public static ComponentMapper<LabelComponent> renderMapper;
	public static ComponentMapper<ViewComponent> viewMapper;
	public static ComponentMapper<TintComponent> tintMapper;
	public static ComponentMapper<ScaleState> scaleStateMapper;
	public static ComponentMapper<OffsetComponent> offsetMapper;

	public static void initMappers() {
		movementMapper = ComponentMapperCache.get(PositionComponent.class);
		// positionMapper reuses the mapper just fetched, so both names read PositionComponent.
		positionMapper = movementMapper;
		modelMapper = ComponentMapperCache.get(ModelHolder.class);
		spriteMapper = ComponentMapperCache.get(SpriteComponent3.class);
		boundsMapper = ComponentMapperCache.get(BoundsComponent3.class);
		labelMapper = ComponentMapperCache.get(LabelComponent.class);
		// renderMapper likewise aliases labelMapper and maps LabelComponent, not a render type.
		renderMapper = labelMapper;
		viewMapper = ComponentMapperCache.get(ViewComponent.class);
		tintMapper = ComponentMapperCache.get(TintComponent.class);
		scaleStateMapper = ComponentMapperCache.get(ScaleState.class);
		offsetMapper = ComponentMapperCache.get(OffsetComponent.class);
	}

	public static void clearMappers() {
		// Chained assignments clear each alias pair together.
		movementMapper = positionMapper = null;
		modelMapper = null;
		spriteMapper = null;
		boundsMapper = null;
		labelMapper = renderMapper = null;
		viewMapper = null;
		tintMapper = null;
		scaleStateMapper = null;
		offsetMapper = null;
	}
}
