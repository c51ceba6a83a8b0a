package unnamed;

import com.badlogic.ashley.core.Entity;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.SnakeMappers;

import my.altenor.SoundManager;

public class SoundButtonUpdater implements Runnable {

    private Entity gameEntity;

    public SoundButtonUpdater(Entity gameEntity) {
        this.gameEntity = gameEntity;
    }

    /**
     * Reads the sound setting at run time, so it must run after a toggle for the sprite to match.
     */
    @Override
    public void run() {
        SnakeMappers.spriteMapper.a(gameEntity).sprite =
                SoundManager.isSoundOn() ?
                        SnakeAssets.snakeAtlas.c("btn_sound") :
                        SnakeAssets.snakeAtlas.c("btn_sound_off");
    }
}
