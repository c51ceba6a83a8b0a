/*
 * Each frame checks whether the hero's horizontal reach lies over a Destructible entity while not
 * moving upward and at or below its lowest bound. On a match it pushes the trajectory down and
 * forward, lowers the hero's bound, sets Hero.State.DEAD, removes input handling, schedules a
 * StateCheckTask after 0.4 seconds and stops this system.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Bounds2;
import com.meldelin.heroes.components.Destructible;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.Trajectory;
import com.meldelin.heroes.models.Hero;

public class WaterSystem extends EntitySystem {

	private ImmutableArray<Entity> waterEntities;
	private ImmutableArray<Entity> heroEntities;
	private Entity hero;

	@Override
	public void addedToEngine(Engine engine) {
		super.addedToEngine(engine);
		this.waterEntities = engine.getEntitiesFor(Family.all(Destructible.class).get());
		this.heroEntities = engine.getEntitiesFor(Family.all(Killable.class).get());
	}

	public WaterSystem(){

	}

	@Override
	public void update(float deltaTime) {
		if ( waterEntities.size() == 0 ) { return; }
		PositionComponent positionComponent = ComponentMappers.movementMapper.get(getHero());
		ModelHolder bodyComponent = ComponentMappers.modelMapper.get(getHero());
		Trajectory trajectory = Mappers.trajectories.get(getHero());
		Bounds2 heroBounds = Mappers.bounds.get(getHero());
		// The reach is position x minus and plus model width times velocity x; e.g. x 100, width
		// 20 and velocity 0.5 give 90 and 110, and that span must fit inside the water's x range.
		float deltaHeroX = positionComponent.position.x - bodyComponent.model.getWidth() * positionComponent.velocity.x;

		float nextHeroX = positionComponent.position.x + bodyComponent.model.getWidth() * positionComponent.velocity.x;

		for (int i = waterEntities.size() - 1; i >= 0; i--) {
			Entity entity = waterEntities.get(i);
			BoundsComponent3 waterBounds = ComponentMappers.boundsMapper.get(entity);
			if ( deltaHeroX >= waterBounds.bounds.x &&
			   nextHeroX <= waterBounds.bounds.x + waterBounds.bounds.width && trajectory.current.y <= 0 && positionComponent.position.y <= heroBounds.min.y
			    ) {
				Gdx.app.log("WaterSystem", "hero idzie po wodzie!!!");
				trajectory.current.y = -1;
				trajectory.current.x = 1;
				// Example: weight 10 lowers min.y by 3.
				Mappers.bounds.get(getHero()).min.y -= bodyComponent.model.getHeight()*0.3f;
				Hero.currentState = Hero.State.DEAD;
				Gdx.input.setInputProcessor(null);
				Timer.schedule(new StateCheckTask(getEngine()), 0.4f);
				// Turning processing off keeps the death sequence from starting again on later
				// frames.
				setProcessing(false);
			}
		}
	}


	public Entity getHero() {
		if ( hero == null ) {
			hero = heroEntities.first();
		}
		return hero;
	}
}
