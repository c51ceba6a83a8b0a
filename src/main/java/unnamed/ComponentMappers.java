package unnamed;

import com.badlogic.ashley.core.ComponentMapper;

/**
 * Mappers of the heroes components in package unnamed. Null until initMappers runs.
 */
public class ComponentMappers {
	public static ComponentMapper<PositionComponent> movementMapper;
	public static ComponentMapper<PositionComponent> positionMapper;
	public static ComponentMapper<ModelHolder> obstacleMapper;
	public static ComponentMapper<SpriteComponent3> stateMapper;
	public static ComponentMapper<BoundsComponent3> actorMapper;
	public static ComponentMapper<LabelComponent> labelMapper;
	public static ComponentMapper<LabelComponent> renderMapper;
	public static ComponentMapper<ViewComponent> soundMapper;
	public static ComponentMapper<TintComponent> scoreMapper;
	public static ComponentMapper<ScaleState> spawnMapper;
	public static ComponentMapper<OffsetComponent> pathMapper;

	public static void initMappers() {
		movementMapper = ComponentMapperCache.get(PositionComponent.class);
		positionMapper = movementMapper;
		obstacleMapper = ComponentMapperCache.get(ModelHolder.class);
		stateMapper = ComponentMapperCache.get(SpriteComponent3.class);
		actorMapper = ComponentMapperCache.get(BoundsComponent3.class);
		labelMapper = ComponentMapperCache.get(LabelComponent.class);
		renderMapper = labelMapper;
		soundMapper = ComponentMapperCache.get(ViewComponent.class);
		scoreMapper = ComponentMapperCache.get(TintComponent.class);
		spawnMapper = ComponentMapperCache.get(ScaleState.class);
		pathMapper = ComponentMapperCache.get(OffsetComponent.class);
	}

	public static void clearMappers() {
		movementMapper = positionMapper = null;
		obstacleMapper = null;
		stateMapper = null;
		actorMapper = null;
		labelMapper = renderMapper = null;
		soundMapper = null;
		scoreMapper = null;
		spawnMapper = null;
		pathMapper = null;
	}
}
