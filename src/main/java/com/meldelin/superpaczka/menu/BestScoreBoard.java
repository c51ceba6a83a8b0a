/*
 * Singleton component for the menu's best-score plaque: where it sits, its texture and font,
 * whether it is shown and which score it shows. Its position is anchored 0.8 units left of the
 * real world width at y 0.34, and is recomputed on resize and on pool reset so it follows width
 * changes.
 */
package com.meldelin.superpaczka.menu;

import com.artemis.PooledComponent;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.GameWorld;

import net.mostlyoriginal.api.Singleton;

import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Resizable;

@Singleton
public class BestScoreBoard extends PooledComponent implements Resizable {
    public final Transform transform = new Transform();
    public final Texture texture = new Texture();
    public boolean enabled;
    public int bestScore;
    public final BitmapFont font = GameAssets.redFont;

    public BestScoreBoard() {
        transform.position.set(GameWorld.real.width - 0.8f, 0.34f);
        texture.region = GameAssets.textures.findRegion("best_score_board");
        texture.size.set(1f, 0.465f);
        texture.premultipledAlpha = true;
    }

    @Override
    protected void reset() {
        // Reset only re-anchors the position; enabled and bestScore keep their values.
        resize(0, 0);
    }

    @Override
    public void resize(int width, int height) {
        transform.position.set(GameWorld.real.width - 0.8f, 0.34f);
    }
}
