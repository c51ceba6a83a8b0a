/*
 * Bundles seventeen Artemis component mappers in public fields that systems and factories can
 * share. The fields start null. injectInto asks the world to fill each ComponentMapper field for
 * its component type, so it must run after the world is built and before any mapper is used.
 * dispose releases nothing.
 */
package unnamed;

import com.artemis.ComponentMapper;
import com.artemis.World;
import com.badlogic.gdx.utils.Disposable;

import my.altenor.artemis.components.BitmapFontComponent;
import my.altenor.artemis.components.BoundsComponent;
import my.altenor.artemis.components.DirtyComponent;
import my.altenor.artemis.components.GradientSpriteComponent;
import my.altenor.artemis.components.HUDComponent;
import my.altenor.artemis.components.LerpComponent;
import my.altenor.artemis.components.MovementComponent;
import my.altenor.artemis.components.PhysicBodyComponent;
import my.altenor.artemis.components.SpineComponent;
import my.altenor.artemis.components.SpriteComponent;
import my.altenor.artemis.components.StateComponent;
import my.altenor.artemis.components.TapComponent;
import my.altenor.artemis.components.TargetComponent;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.components.TouchDownComponent;
import my.altenor.artemis.components.TouchUpComponent;
import my.altenor.artemis.components.TransformComponent;

public class ComponentMappers2 implements Disposable {
	public ComponentMapper<TransformComponent> transforms;
	
	public ComponentMapper<TextureComponent> textures;
	public ComponentMapper<PhysicBodyComponent> physicBodies;
	public ComponentMapper<HUDComponent> huds;
	public ComponentMapper<BitmapFontComponent> bitmapFonts;
	public ComponentMapper<SpineComponent> spines;
	public ComponentMapper<GradientSpriteComponent> gradientSprites;
	public ComponentMapper<StateComponent> states;
	public ComponentMapper<TargetComponent> targets;
	public ComponentMapper<LerpComponent> lerps;
	public ComponentMapper<SpriteComponent> sprites;
	public ComponentMapper<BoundsComponent> bounds;
	
	public ComponentMapper<TouchDownComponent> touchDowns;
	public ComponentMapper<TouchUpComponent> touchUps;
	public ComponentMapper<TapComponent> taps;
	public ComponentMapper<MovementComponent> movements;
	public ComponentMapper<DirtyComponent> dirty;
	
	/**
	 * A later call with another world overwrites every field, so one holder serves only the world
	 * it was last injected from.
	 */
	public void injectInto(World world) {
		world.inject(this);
	}

	/**
	 * Does nothing; the mappers stay usable after this call.
	 */
	@Override
	public void dispose() {
	}
}
