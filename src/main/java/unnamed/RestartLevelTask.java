package unnamed;

import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.state.MenuState2;

import my.altenor.App;

public class RestartLevelTask implements Runnable {

    private boolean clearProgress;

    public RestartLevelTask(boolean clearProgress) {
        this.clearProgress = clearProgress;
    }

    @Override
    public void run() {
        // The flag only decides whether clickSound.play() is called. MenuState2 is always set.
        if (clearProgress) {
            HeroesAssets.SoundEffects.clickSound.play();
        }
        App.getInstance().getStateManager().setState(MenuState2.class);
    }
}
