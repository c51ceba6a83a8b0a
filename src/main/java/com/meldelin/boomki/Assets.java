/*
 * Loads and releases the Boomki module's textures and sounds for the App framework and exposes
 * them through static fields. loadAssets queues four texture atlases on the inherited
 * resolvedAssetManager and eleven sounds on extraAssetManager, blocks until both are loaded, then
 * stores the atlases and wraps each sound in a SoundPlayerWrapper. The static fields hold usable
 * objects only between loadAssets and dispose. getScaleFactor and getResourcePath depend on the
 * default resolution folder of the shared simpleResolver, and getScaleFactor also uses the design
 * height from provideConfig.
 */
package com.meldelin.boomki;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;
import my.altenor.AssetsHolder;

import unnamed.ModuleResourceLoader;
import unnamed.Point2;
import unnamed.ScreenSize;
import unnamed.SoundPlayerWrapper;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public class Assets extends AssetsHolder {
    /**
     * Filled by loadAssets from assetManager2 and released in dispose.
     */
    public static TextureAtlas textureAtlas1;
    public static TextureAtlas textureAtlas2;
    public static TextureAtlas ballsAtlas;
    public static TextureAtlas particlesAtlas;

    public static Texture bestScoreTexture;

    /**
     * Same object as the inherited resolvedAssetManager, kept in a static field so static code can
     * reach it.
     */
    public static AssetManager assetManager2;

    /**
     * Zero means "not computed yet". After the first call the cached value is returned, so later
     * changes to the screen height are not picked up.
     */
    private static float scaleFactor = 0;
    public static float getScaleFactor() {
        if (scaleFactor == 0) {
            float m = 1;
            // The "large" folder halves the height divided by. With Gdx.graphics.getHeight() at 1358 and a
            // y of 2716, m = 1 gives 0.5 and m = 0.5 gives 1.0.
            if (AssetsHolder.simpleResolver.getDefaultResolution().folder.equals("large")) {
                m = 0.5f;
            }
            // Screen height divided by the design height from the current assets holder's
            // provideConfig, which is 2716 in this class.
            scaleFactor = Gdx.graphics.getHeight() / (App.getInstance().getAssetsHolder().provideConfig().y * m);
            Gdx.app.log("Assets", Gdx.graphics.getHeight() + " / (" + App.getInstance().getAssetsHolder().provideConfig().y + " * " + m + ")");
        }
        return scaleFactor;
    }

    /**
     * Builds the path under the resolution folder before handing it to the module: folder "large"
     * and path "x.png" give "resources-large/x.png".
     */
    public static String getResourcePath(String path) {
        return ModuleIdent.BOOMKI.resource("resources-" + AssetsHolder.simpleResolver.getDefaultResolution().folder + "/" + path);
    }

    @Override
    public void loadAssets() {
        ScreenSize.refreshScreenSize();

        // Shares the inherited manager through the static field, so the atlases can be read from
        // it below and it can be disposed in dispose.
        assetManager2 = resolvedAssetManager;
        assetManager2.load("texture1.txt", TextureAtlas.class);
        assetManager2.load("texture2.txt", TextureAtlas.class);
        assetManager2.load("balls.txt", TextureAtlas.class);
        assetManager2.load("particles.txt", TextureAtlas.class);
        // Android loads the ogg files and other backends load the mp3 files. The get(...) calls
        // below rebuild the same paths with this extension, so load and get names must stay in
        // step.
        String soundExtension = "mp3";
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            soundExtension = "ogg";
        }
        extraAssetManager.load("sounds/bomb." + soundExtension, Sound.class);
        extraAssetManager.load("sounds/canon-shot." + soundExtension, Sound.class);
        extraAssetManager.load("sounds/muss2." + soundExtension, Sound.class);
        extraAssetManager.load("sounds/ball-snap." + soundExtension, Sound.class);
        extraAssetManager.load("sounds/pekanie." + soundExtension, Sound.class);
        extraAssetManager.load("sounds/menuSfx." + soundExtension, Sound.class);
        extraAssetManager.load("sounds/balls-enter." + soundExtension, Sound.class);
        extraAssetManager.load("sounds/game-over." + soundExtension, Sound.class);
        extraAssetManager.load("sounds/click." + soundExtension, Sound.class);
        extraAssetManager.load("sounds/new-highscore." + soundExtension, Sound.class);
        extraAssetManager.load("sounds/cameleon-effect." + soundExtension, Sound.class);
        // Both managers run finishLoading() after all queueing and before any get(...) lookup, so
        // new load(...) calls must stay above this line.
        assetManager2.finishLoading();
        extraAssetManager.finishLoading();
        // Each key must match the string passed to load(...) above, or get(...) fails.
        textureAtlas1 = assetManager2.get("texture1.txt", TextureAtlas.class);
        textureAtlas2 = assetManager2.get("texture2.txt", TextureAtlas.class);
        ballsAtlas = assetManager2.get("balls.txt", TextureAtlas.class);
        particlesAtlas = assetManager2.get("particles.txt", TextureAtlas.class);
        // This texture bypasses the asset managers, so dispose has to release it directly.
        bestScoreTexture = new Texture(ModuleResourceLoader.loadFromModule(ModuleIdent.BOOMKI, "best_score_boomki.png"));

        // The fields are typed Sound, so each wrapper is stored through that interface.
        SoundAssets.ballSnapSound = new SoundPlayerWrapper(extraAssetManager.get("sounds/ball-snap." + soundExtension, Sound.class));
        SoundAssets.muss2Sound = new SoundPlayerWrapper(extraAssetManager.get("sounds/muss2." + soundExtension, Sound.class));
        SoundAssets.bombSound = new SoundPlayerWrapper(extraAssetManager.get("sounds/bomb." + soundExtension, Sound.class));
        SoundAssets.canonShotSound = new SoundPlayerWrapper(extraAssetManager.get("sounds/canon-shot." + soundExtension, Sound.class));
        SoundAssets.pekanieSound = new SoundPlayerWrapper(extraAssetManager.get("sounds/pekanie." + soundExtension, Sound.class));
        SoundAssets.menuSfxSound = new SoundPlayerWrapper(extraAssetManager.get("sounds/menuSfx." + soundExtension, Sound.class));
        SoundAssets.ballsEnterSound = new SoundPlayerWrapper(extraAssetManager.get("sounds/balls-enter." + soundExtension, Sound.class));
        SoundAssets.gameOverSound = new SoundPlayerWrapper(extraAssetManager.get("sounds/game-over." + soundExtension, Sound.class));
        SoundAssets.clickSound = new SoundPlayerWrapper(extraAssetManager.get("sounds/click." + soundExtension, Sound.class));
        SoundAssets.newHighscoreSound = new SoundPlayerWrapper(extraAssetManager.get("sounds/new-highscore." + soundExtension, Sound.class));
        SoundAssets.cameleonEffectSound = new SoundPlayerWrapper(extraAssetManager.get("sounds/cameleon-effect." + soundExtension, Sound.class));

        Gdx.app.log("Assets", AssetsHolder.simpleResolver.getDefaultResolution().folder + "");
        // The first call computes and caches the scale factor now that loading has finished.
        Gdx.app.log("Assets", getScaleFactor() + "");
    }

    @Override
    public void dispose() {
        super.dispose();
        // After dispose the static fields still point at the released objects, so they must not be
        // used until loadAssets runs again.
        assetManager2.dispose();
        textureAtlas1.dispose();
        textureAtlas2.dispose();
        particlesAtlas.dispose();
        ballsAtlas.dispose();
        bestScoreTexture.dispose();
        SoundAssets.disposeSounds();
    }

    @Override
    protected FileHandleResolver createLoader() {
        // Load paths such as "texture1.txt" and "sounds/..." are resolved by the Boomki module's
        // resolver.
        return ModuleIdent.BOOMKI.fileHandleResolver();
    }

    @Override
    public Point2 provideConfig() {
        // Design resolution 1920 x 2716. Flooring the whole-number floats gives the same integers.
        return new Point2(MathUtils.floor(1920f), MathUtils.floor(2716f));
    }

    /**
     * Static sound slots filled by Assets.loadAssets. They are null before that call.
     */
    public static class SoundAssets {
        public static Sound ballSnapSound;
        public static Sound muss2Sound;
        public static Sound bombSound;
        public static Sound canonShotSound;
        public static Sound pekanieSound;
        public static Sound menuSfxSound;
        public static Sound ballsEnterSound;
        public static Sound gameOverSound;
        public static Sound clickSound;
        public static Sound newHighscoreSound;
        public static Sound cameleonEffectSound;

        /**
         * Releases all eleven sounds. It throws a NullPointerException if called before loadAssets
         * has filled the fields.
         */
        public static void disposeSounds() {
            bombSound.dispose();
            canonShotSound.dispose();
            muss2Sound.dispose();
            ballSnapSound.dispose();
            pekanieSound.dispose();
            gameOverSound.dispose();
            clickSound.dispose();
            newHighscoreSound.dispose();
            cameleonEffectSound.dispose();
            ballsEnterSound.dispose();
            menuSfxSound.dispose();
        }
    }
}
