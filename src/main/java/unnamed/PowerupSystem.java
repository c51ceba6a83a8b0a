package unnamed;

import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Anomaly;
import com.meldelin.snakenimm2.systems.AnomalySystem;

public abstract class PowerupSystem extends com.badlogic.ashley.core.g
{
	protected float duration;
	protected float elapsed;

	public PowerupSystem()
	{
		// Called from the constructor, before subclass fields are initialized, so getDuration must
		// not depend on them.
		duration = getDuration();
	}

	@Override
	public void a(com.badlogic.ashley.core.d engine)
	{
		super.a(engine);
		// Starts disabled. Enabling resets elapsed, runs the start action and marks the anomaly
		// active. Disabling runs the end action.
		b(false);
	}

	@Override
	public void b(boolean processing)
	{
		super.b(processing);

		if(processing) {
			elapsed = 0;
			getStartAction().run();

			t().b(AnomalySystem.class).setAnomalyActive(this, true);
		}
		else {
			getEndAction().run();
		}
	}

	@Override
	public void e(float deltaTime)
	{
		elapsed += deltaTime;

		// Once the duration has passed, the system disables itself, which triggers the end action.
		if(elapsed >= duration) {

			com.badlogic.gdx.d.a.b("Powerup", "end");

			SnakeAssets.SoundLibrary.bonusTimeSound.stop();
			b(false);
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
