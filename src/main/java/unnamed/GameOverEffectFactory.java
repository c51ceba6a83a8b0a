/*
 * Builds a new 2D ParticleEffect on each call. It loads particles/gameover.particles from the
 * HAPPIES module and its images from HappiesAssets.screensAtlas, which must be loaded first.
 */
package unnamed;

import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

@SuppressWarnings("MagicNumber")
public class GameOverEffectFactory {

    public static com.badlogic.gdx.graphics.g2d.ParticleEffect createGameOverEffect () {
        com.badlogic.gdx.graphics.g2d.ParticleEffect effect = new com.badlogic.gdx.graphics.g2d.ParticleEffect();
        effect.load(ModuleResourceLoader.loadFromModule(
                ModuleIdent.HAPPIES, "particles/gameover.particles"),
                HappiesAssets.screensAtlas);
        return effect;
    }

}
