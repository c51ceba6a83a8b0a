/*
 * Holds static Ashley component mappers so game code can read components from entities without
 * looking mappers up each time. initFamilies fills every field and also registers four component
 * types that get no field; clearFamilies sets every field back to null. Ashley gives a class its
 * type index the first time it sees it, so the call order in initFamilies fixes the indices of
 * types not registered earlier in the process. Between clearFamilies and the next initFamilies,
 * any use of a field throws a NullPointerException.
 */
package com.meldelin.snakenimm2;

import unnamed.AnchorComponent;
import unnamed.AnomalyComponent;
import unnamed.BoundsComponent2;
import unnamed.CallbackComponent;
import unnamed.CallbackHolder2;
import unnamed.ColorComponent;
import unnamed.SkyGradientComponent;
import unnamed.GrassTrackComponent;
import unnamed.CoinComponent2;
import unnamed.LifeComponent;
import unnamed.MovementState;
import unnamed.PoolableOffset;
import unnamed.PoolableState;
import unnamed.PointListComponent;
import unnamed.PositionResetter;
import unnamed.BodyPartMarker;
import unnamed.SnakeHeadMarker;
import unnamed.Resettable;
import unnamed.ResettableCounters;
import unnamed.RunnableComponent;
import unnamed.RunnableHolder;
import unnamed.ScaleComponent;
import unnamed.SpriteComponent2;
import unnamed.SpriteParams;
import unnamed.TagComponent;
import unnamed.TextComponent;
import unnamed.TextureOffsetComponent;
import unnamed.TrackingComponent;
import unnamed.WallSlot;

/**
 * A mapper's get returns null for an entity without that component, and has tests for presence;
 * both look the component up by the type index fixed at registration.
 */
public class EntityFamilies {

	/**
	 * Each field is named after its component type; the index each component type receives comes
	 * from the call order in initFamilies.
	 */
	public static com.badlogic.ashley.core.ComponentMapper<TextureOffsetComponent> textureOffsetComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<SpriteParams> spriteParamsMapper;

	public static com.badlogic.ashley.core.ComponentMapper<TextComponent> textComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<BoundsComponent2> boundsComponent2Mapper;

	public static com.badlogic.ashley.core.ComponentMapper<SkyGradientComponent> skyGradientComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<PointListComponent> pointListComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<MovementState> movementStateMapper;

	public static com.badlogic.ashley.core.ComponentMapper<GrassTrackComponent> grassTrackComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<SpriteComponent2> spriteComponent2Mapper;

	public static com.badlogic.ashley.core.ComponentMapper<WallSlot> wallSlotMapper;

	public static com.badlogic.ashley.core.ComponentMapper<ResettableCounters> resettableCountersMapper;

	public static com.badlogic.ashley.core.ComponentMapper<PoolableState> poolableStateMapper;

	public static com.badlogic.ashley.core.ComponentMapper<TrackingComponent> trackingComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<ScaleComponent> scaleComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<CoinComponent2> coinComponent2Mapper;

	public static com.badlogic.ashley.core.ComponentMapper<PoolableOffset> poolableOffsetMapper;

	public static com.badlogic.ashley.core.ComponentMapper<ColorComponent> colorComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<AnomalyComponent> anomalyComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<LifeComponent> lifeComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<AnchorComponent> anchorComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<TagComponent> tagComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<RunnableComponent> runnableComponentMapper;
	/**
	 * Declared after runnableComponentMapper but requested before it in initFamilies, so
	 * RunnableHolder gets the lower index of the two when both are new to Ashley.
	 */
	public static com.badlogic.ashley.core.ComponentMapper<RunnableHolder> runnableHolderMapper;

	public static com.badlogic.ashley.core.ComponentMapper<CallbackComponent> callbackComponentMapper;

	public static com.badlogic.ashley.core.ComponentMapper<CallbackHolder2> callbackHolder2Mapper;

	/**
	 * Drops only the references held here. Ashley keeps the indices it already assigned, so a
	 * later initFamilies gets mappers for the same indices back.
	 */
	public static void clearFamilies() {
		spriteComponent2Mapper = null;
		resettableCountersMapper = null;
		trackingComponentMapper = null;
		textureOffsetComponentMapper = null;
		movementStateMapper = null;
		spriteParamsMapper = null;
		wallSlotMapper = null;
		poolableStateMapper = null;
		scaleComponentMapper = null;
		coinComponent2Mapper = null;
		textComponentMapper = null;
		boundsComponent2Mapper = null;
		skyGradientComponentMapper = null;
		grassTrackComponentMapper = null;
		pointListComponentMapper = null;
		poolableOffsetMapper = null;
		colorComponentMapper = null;
		anomalyComponentMapper = null;
		lifeComponentMapper = null;
		anchorComponentMapper = null;
		tagComponentMapper = null;
		runnableHolderMapper = null;
		runnableComponentMapper = null;
		callbackComponentMapper = null;
		callbackHolder2Mapper = null;
	}

	/**
	 * Must run before anything reads the fields; running it again just reassigns mappers for the
	 * same indices. If no type was registered before, TextureOffsetComponent gets index 0 and
	 * SpriteParams gets index 1, and each later call takes the next number.
	 */
	public static void initFamilies() {
		textureOffsetComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(TextureOffsetComponent.class);
		spriteParamsMapper = com.badlogic.ashley.core.ComponentMapper.getFor(SpriteParams.class);
		textComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(TextComponent.class);
		boundsComponent2Mapper = com.badlogic.ashley.core.ComponentMapper.getFor(BoundsComponent2.class);
		skyGradientComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(SkyGradientComponent.class);
		pointListComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(PointListComponent.class);
		movementStateMapper = com.badlogic.ashley.core.ComponentMapper.getFor(MovementState.class);
		grassTrackComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(GrassTrackComponent.class);
		spriteComponent2Mapper = com.badlogic.ashley.core.ComponentMapper.getFor(SpriteComponent2.class);
		wallSlotMapper = com.badlogic.ashley.core.ComponentMapper.getFor(WallSlot.class);
		resettableCountersMapper = com.badlogic.ashley.core.ComponentMapper.getFor(ResettableCounters.class);
		poolableStateMapper = com.badlogic.ashley.core.ComponentMapper.getFor(PoolableState.class);
		// mappers requested only to register the component types
		com.badlogic.ashley.core.ComponentMapper.getFor(PositionResetter.class);
		com.badlogic.ashley.core.ComponentMapper.getFor(BodyPartMarker.class);
		com.badlogic.ashley.core.ComponentMapper.getFor(SnakeHeadMarker.class);
		// TrackingComponent comes after the three unmapped markers, so its index follows theirs
		// rather than poolableStateMapper's.
		trackingComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(TrackingComponent.class);
		scaleComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(ScaleComponent.class);
		coinComponent2Mapper = com.badlogic.ashley.core.ComponentMapper.getFor(CoinComponent2.class);
		// Resettable gets no mapper field either; it is requested only so that its index is fixed
		// at this point in the sequence.
		com.badlogic.ashley.core.ComponentMapper.getFor(Resettable.class);
		// poolableOffsetMapper is requested after coinComponent2Mapper, so its type index comes later
		// than its name suggests.
		poolableOffsetMapper = com.badlogic.ashley.core.ComponentMapper.getFor(PoolableOffset.class);
		colorComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(ColorComponent.class);
		anomalyComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(AnomalyComponent.class);
		lifeComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(LifeComponent.class);
		anchorComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(AnchorComponent.class);
		tagComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(TagComponent.class);
		runnableHolderMapper = com.badlogic.ashley.core.ComponentMapper.getFor(RunnableHolder.class);
		runnableComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(RunnableComponent.class);
		callbackComponentMapper = com.badlogic.ashley.core.ComponentMapper.getFor(CallbackComponent.class);
		// This is the last registration. With nothing registered earlier, the 29 requested types
		// take indices 0 to 28.
		callbackHolder2Mapper = com.badlogic.ashley.core.ComponentMapper.getFor(CallbackHolder2.class);
	}
}
