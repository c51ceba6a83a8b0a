/*
 * Base for timed Ashley systems. Each one is switched off as it is added, which runs its end
 * action once. Switching processing on resets the timer, runs the start action and marks the
 * system active in AnomalySystem. update adds frame time; at the duration it stops the bonus-time
 * sound and switches off, running the end action again.
 */
package unnamed;

import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Anomaly;
import com.meldelin.snakenimm2.systems.AnomalySystem;

public abstract class PowerupSystem extends com.badlogic.ashley.core.EntitySystem
{
	protected float duration;
	protected float elapsed;

	public PowerupSystem()
	{
		// getDuration runs inside the base constructor, before subclass field initialisers, so an
		// override must not rely on subclass fields.
		duration = getDuration();
	}

	@Override
	public void addedToEngine(com.badlogic.ashley.core.Engine engine)
	{
		super.addedToEngine(engine);
		setProcessing(false);
	}

	@Override
	public void setProcessing(boolean processing)
	{
		super.setProcessing(processing);

		if(processing) {
			elapsed = 0;
			getStartAction().run();

			getEngine().getSystem(AnomalySystem.class).setAnomalyActive(this, true);
		}
		else {
			getEndAction().run();
		}
	}

	@Override
	public void update(float deltaTime)
	{
		elapsed += deltaTime;

		if(elapsed >= duration) {

			com.badlogic.gdx.Gdx.app.log("Powerup", "end");

			SnakeAssets.SoundLibrary.bonusTimeSound.stop();
			setProcessing(false);
		}
	}

	public float getElapsed()
	{
		return elapsed;
	}

	public abstract Anomaly getAnomaly();

	public abstract float getDuration();

	public abstract Runnable getEndAction();

	public abstract Runnable getStartAction();
}
