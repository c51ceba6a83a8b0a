package com.meldelin.snakenimm2;

import unnamed.AnchorComponent;
import unnamed.AnomalyComponent;
import unnamed.BoundsComponent2;
import unnamed.CallbackComponent;
import unnamed.CallbackHolder2;
import unnamed.ColorComponent;
import unnamed.ComponentHolderA;
import unnamed.ComponentHolderB;
import unnamed.CoinComponent2;
import unnamed.LifeComponent;
import unnamed.MovementState;
import unnamed.PoolableOffset;
import unnamed.PoolableState;
import unnamed.PointListComponent;
import unnamed.PositionResetter;
import unnamed.ResettableComponent;
import unnamed.ResettableComponent3;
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
 * Static Ashley component mappers shared across the game. They are usable only after initFamilies
 * and until clearFamilies.
 */
public class EntityFamilies {

	/**
	 * The field numbers are names only; the index each component type receives comes from the call
	 * order in initFamilies.
	 */
	public static com.badlogic.ashley.core.ComponentMapper<TextureOffsetComponent> componentFamily1;

	public static com.badlogic.ashley.core.ComponentMapper<SpriteParams> componentFamily2;

	public static com.badlogic.ashley.core.ComponentMapper<TextComponent> componentFamily4;

	public static com.badlogic.ashley.core.ComponentMapper<BoundsComponent2> componentFamily5;

	public static com.badlogic.ashley.core.ComponentMapper<ComponentHolderA> componentFamily6;

	public static com.badlogic.ashley.core.ComponentMapper<PointListComponent> componentFamily7;

	public static com.badlogic.ashley.core.ComponentMapper<MovementState> componentFamily8;

	public static com.badlogic.ashley.core.ComponentMapper<ComponentHolderB> componentFamily9;

	public static com.badlogic.ashley.core.ComponentMapper<SpriteComponent2> componentFamily10;

	public static com.badlogic.ashley.core.ComponentMapper<WallSlot> componentFamily11;

	public static com.badlogic.ashley.core.ComponentMapper<ResettableCounters> componentFamily12;

	public static com.badlogic.ashley.core.ComponentMapper<PoolableState> componentFamily13;

	public static com.badlogic.ashley.core.ComponentMapper<TrackingComponent> componentFamily14;

	public static com.badlogic.ashley.core.ComponentMapper<ScaleComponent> componentFamily15;

	public static com.badlogic.ashley.core.ComponentMapper<CoinComponent2> componentFamily16;

	public static com.badlogic.ashley.core.ComponentMapper<PoolableOffset> componentFamily3;

	public static com.badlogic.ashley.core.ComponentMapper<ColorComponent> componentFamily17;

	public static com.badlogic.ashley.core.ComponentMapper<AnomalyComponent> componentFamily18;

	public static com.badlogic.ashley.core.ComponentMapper<LifeComponent> componentFamily19;

	public static com.badlogic.ashley.core.ComponentMapper<AnchorComponent> componentFamily20;

	public static com.badlogic.ashley.core.ComponentMapper<TagComponent> componentFamily21;

	public static com.badlogic.ashley.core.ComponentMapper<RunnableComponent> componentFamily22;
	public static com.badlogic.ashley.core.ComponentMapper<RunnableHolder> componentFamily23;

	public static com.badlogic.ashley.core.ComponentMapper<CallbackComponent> componentFamily24;

	public static com.badlogic.ashley.core.ComponentMapper<CallbackHolder2> componentFamily25;

	/**
	 * After this, reading any cleared field gives null until initFamilies runs again.
	 */
	public static void clearFamilies() {
		componentFamily10 = null;
		componentFamily12 = null;
		componentFamily14 = null;
		componentFamily1 = null;
		componentFamily8 = null;
		componentFamily2 = null;
		componentFamily11 = null;
		componentFamily13 = null;
		componentFamily15 = null;
		componentFamily16 = null;
		componentFamily4 = null;
		componentFamily5 = null;
		componentFamily6 = null;
		componentFamily9 = null;
		componentFamily7 = null;
		componentFamily3 = null;
		componentFamily17 = null;
		componentFamily18 = null;
		componentFamily19 = null;
		componentFamily20 = null;
		componentFamily21 = null;
		componentFamily23 = null;
		componentFamily22 = null;
		componentFamily24 = null;
		componentFamily25 = null;
	}

	/**
	 * Ashley assigns each component class a numeric index on its first getFor. This call order
	 * therefore fixes the indices of types not requested earlier, and family bit masks are built
	 * from those indices.
	 */
	public static void initFamilies() {
		componentFamily1 = com.badlogic.ashley.core.ComponentMapper.getFor(TextureOffsetComponent.class);
		componentFamily2 = com.badlogic.ashley.core.ComponentMapper.getFor(SpriteParams.class);
		componentFamily4 = com.badlogic.ashley.core.ComponentMapper.getFor(TextComponent.class);
		componentFamily5 = com.badlogic.ashley.core.ComponentMapper.getFor(BoundsComponent2.class);
		componentFamily6 = com.badlogic.ashley.core.ComponentMapper.getFor(ComponentHolderA.class);
		componentFamily7 = com.badlogic.ashley.core.ComponentMapper.getFor(PointListComponent.class);
		componentFamily8 = com.badlogic.ashley.core.ComponentMapper.getFor(MovementState.class);
		componentFamily9 = com.badlogic.ashley.core.ComponentMapper.getFor(ComponentHolderB.class);
		componentFamily10 = com.badlogic.ashley.core.ComponentMapper.getFor(SpriteComponent2.class);
		componentFamily11 = com.badlogic.ashley.core.ComponentMapper.getFor(WallSlot.class);
		componentFamily12 = com.badlogic.ashley.core.ComponentMapper.getFor(ResettableCounters.class);
		componentFamily13 = com.badlogic.ashley.core.ComponentMapper.getFor(PoolableState.class);
		// mappers requested only to register the component types
		com.badlogic.ashley.core.ComponentMapper.getFor(PositionResetter.class);
		com.badlogic.ashley.core.ComponentMapper.getFor(ResettableComponent.class);
		com.badlogic.ashley.core.ComponentMapper.getFor(ResettableComponent3.class);
		componentFamily14 = com.badlogic.ashley.core.ComponentMapper.getFor(TrackingComponent.class);
		componentFamily15 = com.badlogic.ashley.core.ComponentMapper.getFor(ScaleComponent.class);
		componentFamily16 = com.badlogic.ashley.core.ComponentMapper.getFor(CoinComponent2.class);
		com.badlogic.ashley.core.ComponentMapper.getFor(Resettable.class);
		// componentFamily3 is requested after componentFamily16, so its type index comes later
		// than its name suggests.
		componentFamily3 = com.badlogic.ashley.core.ComponentMapper.getFor(PoolableOffset.class);
		componentFamily17 = com.badlogic.ashley.core.ComponentMapper.getFor(ColorComponent.class);
		componentFamily18 = com.badlogic.ashley.core.ComponentMapper.getFor(AnomalyComponent.class);
		componentFamily19 = com.badlogic.ashley.core.ComponentMapper.getFor(LifeComponent.class);
		componentFamily20 = com.badlogic.ashley.core.ComponentMapper.getFor(AnchorComponent.class);
		componentFamily21 = com.badlogic.ashley.core.ComponentMapper.getFor(TagComponent.class);
		// RunnableHolder is requested before RunnableComponent, the reverse of the field
		// numbering, so their indices follow this order.
		componentFamily23 = com.badlogic.ashley.core.ComponentMapper.getFor(RunnableHolder.class);
		componentFamily22 = com.badlogic.ashley.core.ComponentMapper.getFor(RunnableComponent.class);
		componentFamily24 = com.badlogic.ashley.core.ComponentMapper.getFor(CallbackComponent.class);
		componentFamily25 = com.badlogic.ashley.core.ComponentMapper.getFor(CallbackHolder2.class);
	}
}
