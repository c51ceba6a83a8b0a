/*
 * A timer task that switches the app's state manager to GameplayState2 when it runs.
 */
package unnamed;

import com.meldelin.heroes.state.GameplayState2;
import my.altenor.App;

public class SwitchToHeroesTask extends com.badlogic.gdx.utils.Timer.Task
{
	@Override
	public void run()
	{
		App.getInstance().getStateManager().setState(GameplayState2.class);
	}
}
