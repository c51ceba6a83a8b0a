package unnamed;

import com.meldelin.heroes.state.GameplayState2;
import my.altenor.App;

/**
 * Timer task that switches the app to GameplayState2 when run.
 */
public class SwitchToHeroesTask extends com.badlogic.gdx.utils.u0.a
{
	@Override
	public void run()
	{
		App.getInstance().getStateManager().changeState(GameplayState2.class);
	}
}
