package unnamed;

import com.badlogic.ashley.core.Entity;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.EntityFamilies;

import my.altenor.SoundManager;

/**
 * Points the entity's sprite at the sound-on or sound-off button region, chosen by SoundManager's
 * state at run time, so running it again after a toggle refreshes the icon.
 */
public class SoundButtonUpdater implements Runnable {

    private Entity gameEntity;

    public SoundButtonUpdater(Entity gameEntity) {
        this.gameEntity = gameEntity;
    }

    @Override
    public void run() {
        EntityFamilies.spriteParamsMapper.get(gameEntity).sprite =
                SoundManager.isSoundOn() ?
                        SnakeAssets.snakeAtlas.findRegion("btn_sound") :
                        SnakeAssets.snakeAtlas.findRegion("btn_sound_off");
    }
}
