package unnamed;

import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Jumpable;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.Ownable;
import com.meldelin.heroes.components.Trajectory;

/**
 * Runs the high-altitude phase. Above twice the viewport height it shows the overlay and blends
 * the background. Dropping back below reverses this and removes entities.
 */
public class SpaceEnemySystem extends com.badlogic.ashley.core.g
{
	private com.badlogic.gdx.graphics.h camera;

	private IterableArrayWrapper<com.badlogic.ashley.core.e> playerEntities;
	private IterableArrayWrapper<com.badlogic.ashley.core.e> animalEntities;
	private IterableArrayWrapper<com.badlogic.ashley.core.e> spawnedEntities;

	private GameRenderSystem stateComponent;
	private com.badlogic.ashley.core.e cachedPlayer;

	private boolean wasAbove;

	// moves entities that left the view back in on the other side
	private void wrapEntities(float deltaTime)
	{
		// Only the sign of the player's vertical motion matters: entities wrap when they fall out
		// of view behind the direction of travel.
		Trajectory playerTrajectory = Mappers.trajectories.a(getPlayer());

		// Iterates from the end so the index stays valid even if the list shrinks meanwhile.
		for(int i = spawnedEntities.size() - 1;i > -1;i--) {
			com.badlogic.ashley.core.e entity = spawnedEntities.get(i);
			ModelHolder model = ComponentMappers.obstacleMapper.a(entity);

			OffsetComponent2	position = ComponentMappers.movementMapper.a(entity);

			// Moving up, an entity wraps once its top edge (y plus scaled height) is below the
			// view's bottom.
			if (playerTrajectory.current.y > 0 && ViewCulling.toViewY(camera, position.position.y + model.model.v() * position.scale.y) < 0) {
				position.position.x = EntityFactory.getTopBound(camera);
				position.position.y = EntityFactory.getRightBound(camera);

			}
			else if (playerTrajectory.current.y < 0 && ViewCulling.toViewY(camera, position.position.y - model.model.v() * position.scale.y) > GameConfig.viewport.height) {
				position.position.x = EntityFactory.getTopBound(camera);
				position.position.y = EntityFactory.getLeftBound(camera);
			}
		}
	}

	private void animateEntities(float deltaTime)
	{
		Trajectory playerTrajectory = Mappers.trajectories.a(getPlayer());

		for(int i = animalEntities.size() - 1;i > -1;i--) {
			com.badlogic.ashley.core.e entity = animalEntities.get(i);
			ScaleState spawnState = ComponentMappers.spawnMapper.a(entity);
			SpriteComponent3 sprite = ComponentMappers.stateMapper.a(entity);
			OffsetComponent path = ComponentMappers.pathMapper.a(entity);
			OffsetComponent2 position = ComponentMappers.movementMapper.a(entity);

			// Same wrap rule as wrapEntities, but the height here is the sprite height times scale
			// and unitScale.
			if (playerTrajectory.current.y > 0 && ViewCulling.toViewY(camera, position.position.y + sprite.sprite.s() * position.scale.y * GameConfig.unitScale) < 0) {
				position.position.x = StarFactory.randomX(camera);
				position.position.y = StarFactory.randomYAbove(camera);
			}
			else if (playerTrajectory.current.y < 0 && ViewCulling.toViewY(camera, position.position.y - sprite.sprite.s() * position.scale.y * GameConfig.unitScale) > GameConfig.viewport.height) {
				position.position.x = StarFactory.randomX(camera);
				position.position.y = StarFactory.randomYBelow(camera);
			}

			if (spawnState.enabled) {
				// Alpha follows offsetX/offsetY clamped to 0..1, e.g. 0.5/2 gives 0.25; overshoot
				// past the end stays at 1 or 0.
				sprite.alpha = com.badlogic.gdx.math.d.l.a(0, 1, com.badlogic.gdx.math.f.a(spawnState.offsetX / spawnState.offsetY, 0, 1));

				// frame is the direction, +1 fading in and -1 fading out, so offsetX moves by
				// deltaTime either way.
				spawnState.offsetX += spawnState.frame * deltaTime;

				if ((spawnState.frame == 1 && spawnState.offsetX >= spawnState.offsetY) ||
						(spawnState.frame == -1 && spawnState.offsetX <= 0)) {
					// Reaching either end flips the direction and pauses, so fade in and fade out
					// alternate with idle waits between.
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
						path.offsetX = com.badlogic.gdx.math.f.e(0.1f, 1f);
					}
					else {
						path.offsetX = com.badlogic.gdx.math.f.e(0.1f, 0.6f);
					}
				}

				path.offsetY += deltaTime;
				if (path.offsetY >= path.offsetX) {
					spawnState.enabled = true;
					path.offsetX = 0;
					path.offsetY = 0;
				}
			}
		}
	}

	@Override
	public void e(float deltaTime)
	{
		OffsetComponent2 position = ComponentMappers.movementMapper.a(getPlayer());

		if(position.position.y > GameConfig.viewport.height * 2) {
			float lightUpStart = GameConfig.viewport.height * 2;
			float lightUpRange = GameConfig.viewport.height * 1;
			// This is a distance, not a fraction; with height 800, y 2000 gives 400, and 400/800
			// is a 0.5 blend.
			float percentage = position.position.y - lightUpStart;

			// wasAbove makes the overlay toggle and removals run once per crossing, not every
			// frame.
			if(!wasAbove) {
				getStateComponent().setShowOverlay(true);
				removeEnemies();
			}

			// blend background gradient colors
			for (com.badlogic.ashley.core.e cacheEntity : getStateComponent().cacheEntities) {
				ViewComponent viewC = ComponentMappers.soundMapper.a(cacheEntity);
				TintComponent colors = ComponentMappers.scoreMapper.a(cacheEntity);

				// cpy keeps the stored colors unchanged by lerp.
				viewC.view.a(colors.colorC.cpy().lerp(colors.colorA, com.badlogic.gdx.math.f.a(percentage / lightUpRange, 0, 1)),
					colors.colorD.cpy().lerp(colors.colorB, com.badlogic.gdx.math.f.a(percentage / lightUpRange, 0, 1)),
					viewC.view.R());
			}

			wasAbove = true;
		}
		else {
			if(wasAbove) {
				getStateComponent().setShowOverlay(false);
				removeBonusEntities();
				removeSpawnedEntities();
			}


			wasAbove = false;
		}

		if(position.position.y > (GameConfig.viewport.height * 4)) {
			spawnEnemies();
		}

		// Animation and wrapping wait until setCamera has supplied a camera.
		if(camera != null) {
			animateEntities(deltaTime);
			wrapEntities(deltaTime);
		}
	}

	protected void spawnEnemies()
	{
		// The spawn happens only when no Jumpable entities exist, giving five per batch.
		if(spawnedEntities.size() == 0) {
			com.badlogic.gdx.d.a.a(new Runnable() {
				@Override
				public void run()
				{
					for(int i = 0;i < 5;i++) {
						com.badlogic.ashley.core.e enemy = EntityFactory.createSbayEntity((com.badlogic.ashley.core.j) SpaceEnemySystem.this.t(),
								com.badlogic.gdx.math.f.b() ? "space_chicken" : "space_pig");
						ComponentMappers.movementMapper.a(enemy).position.x = com.badlogic.gdx.math.f.e(GameConfig.viewport.width * 0.2f, GameConfig.viewport.width * 0.8f);
						// Places the enemy one viewport height above the bottom edge plus its own
						// width, just past the top of view.
						ComponentMappers.movementMapper.a(enemy).position.y = ViewCulling.bottomEdge(camera) + GameConfig.viewport.height + EntitySizes.getWidth(enemy);

						SpaceEnemySystem.this.t().a(enemy);
					}
				}
			});
		}
	}

	protected void removeEnemies()
	{
		com.badlogic.gdx.d.a.a(new Runnable() {
			@Override
			public void run()
			{
				// This creates and adds star entities, later than the current update.
				for(com.badlogic.ashley.core.e p : StarFactory.createStars((com.badlogic.ashley.core.j) t(), camera)) {
					t().a(p);
				}
			}
		});
	}

	public com.badlogic.ashley.core.e getPlayer()
	{
		// The first player found is cached and never refreshed afterward.
		if(cachedPlayer == null) {
			cachedPlayer = playerEntities.first();
		}

		return cachedPlayer;
	}

	public GameRenderSystem getStateComponent()
	{
		if(stateComponent == null) {
			stateComponent = t().b(GameRenderSystem.class);
		}

		return stateComponent;
	}


	protected void removeBonusEntities()
	{
		EngineHelper.removeAll(t(),
				com.badlogic.ashley.core.h.a(Ownable.class).a());
	}

	protected void removeSpawnedEntities()
	{
		if(spawnedEntities.size() > 0) {
			EngineHelper.removeAll(t(),
					com.badlogic.ashley.core.h.a(Jumpable.class).a());
		}
	}

	public void setCamera(com.badlogic.gdx.graphics.h camera)
	{
		this.camera = camera;
	}

	@Override
	public void a(com.badlogic.ashley.core.d engine)
	{
		super.a(engine);

		playerEntities = engine.a(com.badlogic.ashley.core.h.a(Killable.class).a());
		animalEntities = engine.a(com.badlogic.ashley.core.h.a(Ownable.class).a());
		spawnedEntities = engine.a(com.badlogic.ashley.core.h.a(Jumpable.class).a());
	}
}
