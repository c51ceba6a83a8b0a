/*
 * Builds map elements as entities. A Builder collects the element type, fixture, orbit angle and
 * distance, and physics settings. Its build method creates an entity with a transform and, unless
 * the body type is null, a Box2D body sized from the fixture's texture region or Spine model. It
 * then adds orbit or gravity, render, NPC and fixture-effect components. The factory keeps the
 * spawn point and base height from setSpawn, which every build reads, so setSpawn has to come
 * first. The injected fields supply the entity world, physics world, component mappers, fixture
 * graphics and effect handler.
 */
package unnamed;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.OrbitOrientationComponent;
import com.meldelin.happiesnimm2.enums.MapElementFixture;
import com.meldelin.happiesnimm2.enums.MapElementType;

import my.altenor.artemis.components.PhysicBodyComponent;
import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.artemis.systems.OrthographicRenderingSystem;
import my.altenor.models.SpineModel;

/**
 * Ma generowac kazdy typ elementu.
 *	Tutaj mozna centralnie ustawiac wszelkie rzeczy zwiazane z tworzeniem Fixture.
 */
public class MapElementFactory implements Initializable {
	@Wire private WorldHolder entityIdSource;
	@Wire private Box2DPhysicsSystem physicsSystem;
	@Wire private HappiesWorld components;
	@Wire private FixtureSpriteFactory fixtureGraphics;
	@Wire private FixtureEffectHandler mapElementListener;
	
	/**
	 * Both values are read when build runs, not when a Builder is created, so a later setSpawn
	 * affects every Builder of this factory.
	 */
	private Vector2 spawnPosition;
	private float baseHeight;

	public void setSpawn(Vector2 spawnPosition, float baseHeight) {
		// Copied, so later changes to the caller's vector do not move the spawn point.
		this.spawnPosition = new Vector2(spawnPosition);
		this.baseHeight = baseHeight;
	}
	
	public MapElementFactory.Builder createBuilder() {
		return new MapElementFactory.Builder();
	}
	
	@Override
	public void init() {
	}
	
	/**
	 * This is an inner class, so it reads the enclosing factory's spawn, base height and injected
	 * systems. Settings persist between builds, so one Builder can produce several elements with
	 * the same setup.
	 */
	public class Builder {
		/**
		 * Only read in this class, so it keeps its default false and build always takes the orbit
		 * branches of applyOffset and applyOrbit.
		 */
		private boolean attached;
		private float orbitDistance;
		private float angleDegrees;

		private boolean isSensor;
		private MapElementType elementType;
		private MapElementFixture fixture;
		private TextureRegion region;
		private SpineModel spine;
		
		private float density = 40f;
		
		private float restitution = -1f;
		private float friction = 0.8f;
		/**
		 * Category 4 with mask 0x07 means elements collide with fixtures in categories 1, 2 and 4,
		 * including other elements built here.
		 */
		private short categoryBits = 4;
		private short maskBits = (short) (0x01 |0x02 | 0x04);
		private BodyType bodyType = BodyType.StaticBody;
		
		/**
		 * Null means no physic, just renderable.
		 */
		public Builder setBodyType(BodyType bodyType) {
			this.bodyType = bodyType;
			return this;
		}
		
		public Builder setAngleDegrees(float angle) {
			this.angleDegrees = angle;
			return this;
		}
		
		public Builder setOrbitDistance(float distance) {
			this.orbitDistance = distance;
			return this;
		}
		
		/**
		 * Returns the region picked by the last build; it is null if that build used a Spine model
		 * or had no fixture.
		 */
		public TextureRegion getRegion() {
			return region;
		}
		
		public Builder setElementType(MapElementType elementType) {
			this.elementType = elementType;
			return this;
		}
		
		public Builder setFixture(MapElementFixture fixture) {
			this.fixture = fixture;
			return this;
		}
		
		public Builder setSensor(boolean isSensor) {
			this.isSensor = isSensor;
			return this;
		}
		
		/**
		 * Needs elementType set and setSpawn called beforehand. A fixture is also required,
		 * because markFlying, and createBody when the body type is set, switch on it, and
		 * switching on a null enum throws NullPointerException.
		 */
		public Body build() {
			if(elementType == null) {
				throw new IllegalStateException("You should set mapElementType.");
			}
			
			final int entity = entityIdSource.getWorld().create();
			
			// Fallback size of 0.35 by 0.35 world units, kept when there is no fixture; fitSize
			// overwrites it from the region or Spine model.
			Point2 size = new Point2(0.35f, 0.35f);

			// Cleared so graphics from a previous build of this Builder are not carried over.
			region = null;
			spine = null;
			
			Body body = null;
			
			TransformComponent tx = components.transforms.create(entity);
			
			if(fixture != null) {
				// fixtureRegion
				region = fixtureGraphics.getFixtureRegion(fixture);
				
				// A Spine model is fetched only when no region exists, so at most one of region
				// and spine is set, and only one render branch below runs.
				if(region == null) {
					// fixtureSpine
					spine = fixtureGraphics.getFixtureSprite(fixture);
				}

				fitSize(size, region, spine);
			}
			
			// Graphic + Physic things
			if(bodyType != null) {
				PhysicBodyComponent physicComponent = components.physicBodies.create(entity);
				body = createBody(physicComponent, fixture, size, region, spine);
				Vector2 position = new Vector2(MapElementFactory.this.spawnPosition);
				applyOffset(position);
				body.setTransform(position.x, position.y, body.getAngle());
				physicComponent.body = body;
				physicComponent.size.set(size);
			}
			else {
				Vector2 position = new Vector2(MapElementFactory.this.spawnPosition);
				applyOffset(position);
				tx.position.set(position);
			}

			// Runs after the size is final, because the orbit angle shift depends on the element
			// width.
			applyOrbit(entity, size);
			
			// Each render branch adds a map element component, but region and spine are never both
			// set, so that component is created once.
			if(region != null) {
				components.textures.create(entity).region = region;
				components.mapElementMapper.create(entity).fixture = fixture;
			}

			if(spine != null) {
				AnimationHelper.playFixtureAnimation(fixture, this.spine);
				components.spines.create(entity).spine = spine;
				components.mapElementMapper.create(entity).fixture = fixture;
			}

			if(body != null) {
				body.setUserData(new MapElementUserData(size, elementType, fixture, spine));
			}

			markFlying(entity, fixture);
			
			// Extra things
			mapElementListener.applyFixtureEffect(entity, fixture, region, spine);
			
			return body;
		}
		
		private Body createBody(PhysicBodyComponent physicComponent, MapElementFixture fixture, Point2 size, TextureRegion region, SpineModel spine) {
			Body body = null;
			BodyBuilder bodyBuilder;
			
			// Each fixture picks a shape. The listed ground fixtures get boxes scaled from the
			// sprite size and set txOffset. GROUND_FOX gets a circle with radius 0.25 of the
			// width, and every other fixture gets radius 0.35. With the 0.35 fallback width, that
			// default radius is 0.1225.
			switch (fixture) {
				case GROUND_STORK:
					bodyBuilder = BodyBuilder.create();
					bodyBuilder.setWidth(size.x * 0.12f);
					// The stork box height is 71% of the sprite diagonal, tilted by PI/15 (12
					// degrees). A 1 by 1 sprite gives a box about 1.004 tall and 0.12 wide.
					bodyBuilder.setHeight((float) Math.sqrt(size.x * size.x + size.y * size.y) * 0.71f);
					bodyBuilder.setCenter(new Vector2(0, 0));
					bodyBuilder.setAngle(MathUtils.PI / 15);
					bodyBuilder.setDensity(density);
					bodyBuilder.setRestitution(restitution).setSensor(isSensor).setFriction(friction).setBodyType(bodyType);
					bodyBuilder.setCategoryBits(categoryBits).setMaskBits(maskBits);
					body = bodyBuilder.build(physicsSystem.box2dWorld);
					physicComponent.txOffset.y = size.y * 0.12f;
					break;

				case GROUND_BASKET:
					bodyBuilder = BodyBuilder.create();
					bodyBuilder.setWidth(size.x * 0.9f);
					bodyBuilder.setHeight(size.y * 0.65f);
					bodyBuilder.setDensity(density);
					bodyBuilder.setRestitution(restitution).setSensor(isSensor).setFriction(friction).setBodyType(bodyType);
					bodyBuilder.setCategoryBits(categoryBits).setMaskBits(maskBits);
					body = bodyBuilder.build(physicsSystem.box2dWorld);
					physicComponent.txOffset.y = size.y * 0.18f;
					break;

				case GROUND_FOX:
					CircleBodyBuilder bodyBuilder2 = CircleBodyBuilder.newBuilder();
					bodyBuilder2.setRadius(size.x * 0.25f);
					bodyBuilder2.setDensity(density);
					bodyBuilder2.setRestitution(restitution).setSensor(isSensor).setFriction(friction).setBodyType(bodyType);
					bodyBuilder2.setCategoryBits(categoryBits).setMaskBits(maskBits);
					body = bodyBuilder2.createBody(physicsSystem.box2dWorld);
					break;
					
				case GROUND_CAP:
					bodyBuilder = BodyBuilder.create();
					bodyBuilder.setWidth(size.x * 0.84f);
					bodyBuilder.setHeight(size.y * 0.68f);
					bodyBuilder.setDensity(density);
					bodyBuilder.setRestitution(restitution).setSensor(isSensor).setFriction(friction).setBodyType(bodyType);
					bodyBuilder.setCategoryBits(categoryBits).setMaskBits(maskBits);
					body = bodyBuilder.build(physicsSystem.box2dWorld);
					physicComponent.txOffset.y = size.y * 0.16f;
					physicComponent.txOffset.x = size.x * 0.02f;
					break;
							
				case GROUND_ROCKET:
					bodyBuilder = BodyBuilder.create();
					bodyBuilder.setWidth(size.x * 0.2f);
					bodyBuilder.setHeight((float) Math.sqrt(size.x * size.x + size.y * size.y) * 0.92f);
					bodyBuilder.setCenter(new Vector2(0, 0));
					bodyBuilder.setAngle(0.6632251f);
					bodyBuilder.setDensity(density);
					bodyBuilder.setRestitution(restitution).setSensor(isSensor).setFriction(friction).setBodyType(bodyType);
					bodyBuilder.setCategoryBits(categoryBits).setMaskBits(maskBits);
					body = bodyBuilder.build(physicsSystem.box2dWorld);
					physicComponent.txOffset.y = -size.y * 0.01f;
					break;
					
				default:
					CircleBodyBuilder bodyBuilder3 = CircleBodyBuilder.newBuilder();
					bodyBuilder3.setRadius(size.x * 0.35f);
					bodyBuilder3.setDensity(density);
					bodyBuilder3.setRestitution(restitution).setSensor(isSensor).setFriction(friction).setBodyType(bodyType);
					bodyBuilder3.setCategoryBits(categoryBits).setMaskBits(maskBits);
					body = bodyBuilder3.createBody(physicsSystem.box2dWorld);
					break;
			}

			// Fixed rotation stops collisions from spinning any element's body.
			body.setFixedRotation(true);
			
			return body;
		}
		
		/**
		 * Only the four flying fixtures get an NPC component; every other fixture leaves the
		 * switch without change.
		 */
		private void markFlying(int entity, MapElementFixture fixture) {
			switch (fixture) {
				case FLYING_BEE:
				case FLYING_DUCK:
				case FLYING_LADYBUG:
				case FLYING_OWL:
					components.npcMapper.create(entity);
					break;
			}
		}
		
		/**
		 * Region pixels are converted to world units with MPP, so a 100 by 60 pixel region becomes
		 * 100*MPP by 60*MPP. For a Spine model, its height goes to size.x and its width to size.y.
		 */
		private void fitSize(Point2 size, TextureRegion region, SpineModel spine) {
			if(region != null) {
				size.x = region.getRegionWidth() * OrthographicRenderingSystem.MPP;
				size.y = region.getRegionHeight() * OrthographicRenderingSystem.MPP;
			}
			else if(spine != null) {
				size.x = spine.getHeight();
				size.y = spine.getWidth();
			}
		}

		/**
		 * A non-attached element gets an orbit component. Its angle is the builder's degrees in
		 * radians (90 becomes about 1.5708) plus an extra shift computed from half the element
		 * width on baseHeight. An attached element gets a planet gravity component instead.
		 */
		private void applyOrbit(final int entity, Point2 size) {
			if(attached == false) {
				OrbitOrientationComponent orbitComponent = components.orbitOrientationMapper.create(entity);
				orbitComponent.orbitDistance = this.orbitDistance;
				
				orbitComponent.angle = angleDegrees * MathUtils.degreesToRadians;
				
				// Shift by half of the element's width along the orbit.
				orbitComponent.angle += AngleUtils2.arcToRadians(size.x * 0.5f, baseHeight);
				
				if(bodyType == null) {
					orbitComponent.hasPhysicBody = false;
				}
			}
			else {
				components.planetGravityMapper.create(entity);
			}
		}
		
		/**
		 * A non-attached element is placed straight above the origin: baseHeight 10 and
		 * orbitDistance 2 give (0, 12), and its orbit angle is held in the orbit component. An
		 * attached element adds a vector of length baseHeight*1.1 at angleDegrees - 90: with
		 * baseHeight 10 and angle 180, it adds (0, 11) to the given point.
		 */
		private void applyOffset(Vector2 position) {
			if(attached == false) {
				position.x = 0;
				position.y = baseHeight + orbitDistance;
			}
			else {
				// We expect to get position with anker point for Attached elements.
				position.add(new Vector2(0, baseHeight * 1.1f).setAngle(angleDegrees - 90));
			}
		}
	}
}
