/*
 * Runs a space stage keyed to the player's height. Above twice the viewport height it turns on the
 * render overlay, adds stars and blends the background gradients toward their lit colours; falling
 * back below removes the stars and spawned enemies. Above four viewport heights it posts a batch
 * of five enemies whenever none exist. With a camera set, each frame it fades stars in and out and
 * wraps stars and enemies vertically by the player's direction of travel. The entity lists come
 * from families fetched in addedToEngine, which must run before update.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Jumpable;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.Ownable;
import com.meldelin.heroes.components.Trajectory;

public class SpaceEnemySystem extends com.badlogic.ashley.core.EntitySystem
{
	/**
	 * Null until setCamera is called; while null, update skips animation and wrapping, although
	 * spawnEnemies and addStars still pass it on.
	 */
	private com.badlogic.gdx.graphics.OrthographicCamera camera;

	/**
	 * Live family views: players carry Killable, stars carry Ownable and spawned enemies carry
	 * Jumpable.
	 */
	private ImmutableArray<com.badlogic.ashley.core.Entity> playerEntities;
	private ImmutableArray<com.badlogic.ashley.core.Entity> starEntities;
	private ImmutableArray<com.badlogic.ashley.core.Entity> spawnedEntities;

	private GameRenderSystem renderSystem;
	/**
	 * Set by the first getPlayer call and never refreshed afterwards.
	 */
	private com.badlogic.ashley.core.Entity cachedPlayer;

	/**
	 * Records whether the player was above the light-up start on the previous frame.
	 */
	private boolean wasAbove;

	// moves entities that left the view back in on the other side
	private void wrapEntities(float deltaTime)
	{
		// The sign of the player's vertical trajectory picks the direction: while rising, entities
		// whose top has fallen below the view are moved above; while falling, those whose bottom
		// has risen past the view top are moved below; at zero nothing wraps.
		Trajectory playerTrajectory = Mappers.trajectories.get(getPlayer());

		for(int i = spawnedEntities.size() - 1;i > -1;i--) {
			com.badlogic.ashley.core.Entity entity = spawnedEntities.get(i);
			ModelHolder model = ComponentMappers.modelMapper.get(entity);

			PositionComponent	position = ComponentMappers.movementMapper.get(entity);

			// The top edge is y plus model height times the y scale, converted to view space; a
			// value below 0 means the entity lies wholly under the visible area.
			if (playerTrajectory.current.y > 0 && ViewCulling.toViewY(camera, position.position.y + model.model.getHeight() * position.scale.y) < 0) {
				position.position.x = EntityFactory.randomX(camera);
				position.position.y = EntityFactory.randomYAbove(camera);

			}
			else if (playerTrajectory.current.y < 0 && ViewCulling.toViewY(camera, position.position.y - model.model.getHeight() * position.scale.y) > AbstractRenderer.viewport.y) {
				position.position.x = EntityFactory.randomX(camera);
				position.position.y = EntityFactory.randomYBelow(camera);
			}
		}
	}

	private void animateEntities(float deltaTime)
	{
		Trajectory playerTrajectory = Mappers.trajectories.get(getPlayer());

		for(int i = starEntities.size() - 1;i > -1;i--) {
			com.badlogic.ashley.core.Entity entity = starEntities.get(i);
			ScaleState spawnState = ComponentMappers.scaleStateMapper.get(entity);
			SpriteComponent3 sprite = ComponentMappers.spriteMapper.get(entity);
			OffsetComponent path = ComponentMappers.offsetMapper.get(entity);
			PositionComponent position = ComponentMappers.movementMapper.get(entity);

			// Star extent is the region height times the y scale times unitScale, a different size
			// measure from the model height used for enemies.
			if (playerTrajectory.current.y > 0 && ViewCulling.toViewY(camera, position.position.y + sprite.sprite.getRegionHeight() * position.scale.y * AbstractRenderer.unitScale) < 0) {
				position.position.x = StarFactory.randomX(camera);
				position.position.y = StarFactory.randomYAbove(camera);
			}
			else if (playerTrajectory.current.y < 0 && ViewCulling.toViewY(camera, position.position.y - sprite.sprite.getRegionHeight() * position.scale.y * AbstractRenderer.unitScale) > AbstractRenderer.viewport.y) {
				position.position.x = StarFactory.randomX(camera);
				position.position.y = StarFactory.randomYBelow(camera);
			}

			// spawnState works as a fade: offsetX is progress, offsetY is its length and frame is
			// the direction (1 fades in, -1 fades out).
			if (spawnState.enabled) {
				// Alpha eases with pow2Out on progress over length before progress advances; for
				// example a ratio of 0.5 gives 1 - 0.5² = 0.75.
				sprite.alpha = com.badlogic.gdx.math.Interpolation.pow2Out.apply(0, 1, com.badlogic.gdx.math.MathUtils.clamp(spawnState.offsetX / spawnState.offsetY, 0, 1));

				spawnState.offsetX += spawnState.frame * deltaTime;

				// For example, with frame 1, length 1, progress 0.98 and delta 0.03, progress
				// reaches 1.01, so the direction flips to -1 and the star goes idle.
				if ((spawnState.frame == 1 && spawnState.offsetX >= spawnState.offsetY) ||
						(spawnState.frame == -1 && spawnState.offsetX <= 0)) {
					spawnState.frame = spawnState.frame * -1;
					spawnState.enabled = false;

					// reset path for idle animation
					path.offsetY = 0;
					path.offsetX = 0;
				}
			}
			else {

				// idle animation
				if (path.offsetX == 0) {
					if (spawnState.frame == -1) {
						path.offsetX = com.badlogic.gdx.math.MathUtils.random(0.1f, 1f);
					}
					else {
						path.offsetX = com.badlogic.gdx.math.MathUtils.random(0.1f, 0.6f);
					}
				}

				path.offsetY += deltaTime;
				// offsetY collects idle time; once it reaches the chosen wait, the next fade
				// starts in the current direction and both values return to zero.
				if (path.offsetY >= path.offsetX) {
					spawnState.enabled = true;
					path.offsetX = 0;
					path.offsetY = 0;
				}
			}
		}
	}

	@Override
	public void update(float deltaTime)
	{
		PositionComponent position = ComponentMappers.movementMapper.get(getPlayer());

		if(position.position.y > AbstractRenderer.viewport.y * 2) {
			float lightUpStart = AbstractRenderer.viewport.y * 2;
			float lightUpRange = AbstractRenderer.viewport.y * 1;
			// This is a distance past the start, turned into 0..1 below by dividing by
			// lightUpRange; with a viewport y of 800 the start is 1600, and a player at 2000 gives
			// 400 / 800 = 0.5.
			float percentage = position.position.y - lightUpStart;

			// wasAbove makes the overlay toggle and addStars run once per crossing, not every
			// frame.
			if(!wasAbove) {
				getRenderSystem().setShowOverlay(true);
				addStars();
			}

			// blend background gradient colors
			for (com.badlogic.ashley.core.Entity cacheEntity : getRenderSystem().cacheEntities) {
				ViewComponent viewC = ComponentMappers.viewMapper.get(cacheEntity);
				TintComponent colors = ComponentMappers.tintMapper.get(cacheEntity);

				// The lerps run on copies, colorC toward colorA and colorD toward colorB, so the
				// stored colours stay unchanged; the blend is full one viewport height past the
				// start.
				viewC.view.setGradient(colors.colorC.cpy().lerp(colors.colorA, com.badlogic.gdx.math.MathUtils.clamp(percentage / lightUpRange, 0, 1)),
					colors.colorD.cpy().lerp(colors.colorB, com.badlogic.gdx.math.MathUtils.clamp(percentage / lightUpRange, 0, 1)),
					viewC.view.isHorizontal());
			}

			wasAbove = true;
		}
		else {
			// Only the first frame back below the start hides the overlay and removes the stars
			// and enemies.
			if(wasAbove) {
				getRenderSystem().setShowOverlay(false);
				removeStars();
				removeSpawnedEntities();
			}


			wasAbove = false;
		}

		// This check runs every frame while the player is high enough; spawnEnemies acts only when
		// no Jumpable entity exists.
		if(position.position.y > (AbstractRenderer.viewport.y * 4)) {
			spawnEnemies();
		}

		// Both steps convert to view space through the camera, so they wait until setCamera has
		// been called.
		if(camera != null) {
			animateEntities(deltaTime);
			wrapEntities(deltaTime);
		}
	}

	protected void spawnEnemies()
	{
		if(spawnedEntities.size() == 0) {
			// Creation is posted to the application thread instead of adding entities while the
			// engine is updating.
			com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run()
				{
					for(int i = 0;i < 5;i++) {
						// Each enemy is randomly one of two kinds, placed within the middle 60% of
						// the viewport width and one viewport height plus its width above the
						// camera's bottom edge, just past the visible top.
						com.badlogic.ashley.core.Entity enemy = EntityFactory.createSbayEntity((com.badlogic.ashley.core.PooledEngine) SpaceEnemySystem.this.getEngine(),
								com.badlogic.gdx.math.MathUtils.randomBoolean() ? "space_chicken" : "space_pig");
						ComponentMappers.movementMapper.get(enemy).position.x = com.badlogic.gdx.math.MathUtils.random(AbstractRenderer.viewport.x * 0.2f, AbstractRenderer.viewport.x * 0.8f);
						ComponentMappers.movementMapper.get(enemy).position.y = ViewCulling.bottomEdge(camera) + AbstractRenderer.viewport.y + EntitySizes.getWidth(enemy);

						SpaceEnemySystem.this.getEngine().addEntity(enemy);
					}
				}
			});
		}
	}

	protected void addStars()
	{
		// Deferred the same way as enemy spawning; the engine is cast to PooledEngine for
		// StarFactory.
		com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run()
			{
				for(com.badlogic.ashley.core.Entity p : StarFactory.createStars((com.badlogic.ashley.core.PooledEngine) getEngine(), camera)) {
					getEngine().addEntity(p);
				}
			}
		});
	}

	public com.badlogic.ashley.core.Entity getPlayer()
	{
		// Requires at least one Killable entity, since first() on an empty array throws.
		if(cachedPlayer == null) {
			cachedPlayer = playerEntities.first();
		}

		return cachedPlayer;
	}

	public GameRenderSystem getRenderSystem()
	{
		if(renderSystem == null) {
			// Looked up on first use, so GameRenderSystem only has to be registered before the
			// first update.
			renderSystem = getEngine().getSystem(GameRenderSystem.class);
		}

		return renderSystem;
	}


	protected void removeStars()
	{
		// Removes every Ownable entity, which is the star family used by animateEntities.
		EngineHelper.removeAll(getEngine(),
				com.badlogic.ashley.core.Family.all(Ownable.class).get());
	}

	protected void removeSpawnedEntities()
	{
		// Skips the removal when the Jumpable family is already empty.
		if(spawnedEntities.size() > 0) {
			EngineHelper.removeAll(getEngine(),
					com.badlogic.ashley.core.Family.all(Jumpable.class).get());
		}
	}

	public void setCamera(com.badlogic.gdx.graphics.OrthographicCamera camera)
	{
		this.camera = camera;
	}

	@Override
	public void addedToEngine(com.badlogic.ashley.core.Engine engine)
	{
		super.addedToEngine(engine);

		// Families are fetched once here; Ashley keeps these arrays current as entities are added
		// and removed.
		playerEntities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(Killable.class).get());
		starEntities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(Ownable.class).get());
		spawnedEntities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(Jumpable.class).get());
	}
}
