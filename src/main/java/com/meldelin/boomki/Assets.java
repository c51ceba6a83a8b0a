package com.meldelin.boomki;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.f;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;
import my.altenor.AssetsHolder;

import unnamed.ModuleResourceLoader;
import unnamed.Point2;
import unnamed.ScreenSize;
import unnamed.SoundPlayerWrapper;
import unnamed.h2;
import unnamed.m1;
import unnamed.s1;

/**
 * The static fields below stay null until loadAssets has run.
 */
public class Assets extends AssetsHolder {
    public static TextureAtlas textureAtlas1;
    public static TextureAtlas textureAtlas2;
    public static TextureAtlas ballsAtlas;
    public static TextureAtlas particlesAtlas;

    public static Texture bestScoreTexture;

    public static m1 assetManager2;

    /**
     * Zero means not yet computed. The first nonzero result is cached and never recomputed.
     */
    private static float scaleFactor = 0;
    public static float getScaleFactor() {
        if (scaleFactor == 0) {
            float m = 1;
            // The "large" folder halves the height divided by. With Gdx.graphics.a() at 1358 and a
            // y of 2716, m = 1 gives 0.5 and m = 0.5 gives 1.0.
            if (AssetsHolder.simpleResolver.getResolution().folder.equals("large")) {
                m = 0.5f;
            }
            scaleFactor = Gdx.graphics.a() / (App.getInstance().getAssetsHolder().provideConfig().y * m);
            Gdx.app.b("Assets", Gdx.graphics.a() + " / (" + App.getInstance().getAssetsHolder().provideConfig().y + " * " + m + ")");
        }
        return scaleFactor;
    }

    public static String getResourcePath(String path) {
        // With the "large" folder, "a.png" becomes "resources-large/a.png" before being resolved
        // for the module.
        return ModuleIdent.BOOMKI.resource("resources-" + AssetsHolder.simpleResolver.getResolution().folder + "/" + path);
    }

    @Override
    public void loadAssets() {
        ScreenSize.refreshScreenSize();

        assetManager2 = resolvedAssetManager;
        assetManager2.c("texture1.txt", TextureAtlas.class);
        assetManager2.c("texture2.txt", TextureAtlas.class);
        assetManager2.c("balls.txt", TextureAtlas.class);
        assetManager2.c("particles.txt", TextureAtlas.class);
        // Android queues ogg, other platforms mp3. Lookups below rebuild the same names, so a
        // queued name and its lookup must match exactly.
        String soundExtension = "mp3";
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            soundExtension = "ogg";
        }
        extraAssetManager.c("sounds/bomb." + soundExtension, h2.class);
        extraAssetManager.c("sounds/canon-shot." + soundExtension, h2.class);
        extraAssetManager.c("sounds/muss2." + soundExtension, h2.class);
        extraAssetManager.c("sounds/ball-snap." + soundExtension, h2.class);
        extraAssetManager.c("sounds/pekanie." + soundExtension, h2.class);
        extraAssetManager.c("sounds/menuSfx." + soundExtension, h2.class);
        extraAssetManager.c("sounds/balls-enter." + soundExtension, h2.class);
        extraAssetManager.c("sounds/game-over." + soundExtension, h2.class);
        extraAssetManager.c("sounds/click." + soundExtension, h2.class);
        extraAssetManager.c("sounds/new-highscore." + soundExtension, h2.class);
        extraAssetManager.c("sounds/cameleon-effect." + soundExtension, h2.class);
        // Both managers run t() after all queueing and before any a(...) lookup, so new c(...)
        // calls must stay above this line.
        assetManager2.t();
        extraAssetManager.t();
        // These names must match the ones queued on assetManager2 above.
        textureAtlas1 = assetManager2.a("texture1.txt", TextureAtlas.class);
        textureAtlas2 = assetManager2.a("texture2.txt", TextureAtlas.class);
        ballsAtlas = assetManager2.a("balls.txt", TextureAtlas.class);
        particlesAtlas = assetManager2.a("particles.txt", TextureAtlas.class);
        // Loaded outside the asset managers, so dispose() releases it by hand.
        bestScoreTexture = new Texture(ModuleResourceLoader.loadFromModule(ModuleIdent.BOOMKI, "best_score_boomki.png"));

        SoundAssets.ballSnapSound = new SoundPlayerWrapper(extraAssetManager.a("sounds/ball-snap." + soundExtension, h2.class));
        SoundAssets.muss2Sound = new SoundPlayerWrapper(extraAssetManager.a("sounds/muss2." + soundExtension, h2.class));
        SoundAssets.bombSound = new SoundPlayerWrapper(extraAssetManager.a("sounds/bomb." + soundExtension, h2.class));
        SoundAssets.canonShotSound = new SoundPlayerWrapper(extraAssetManager.a("sounds/canon-shot." + soundExtension, h2.class));
        SoundAssets.pekanieSound = new SoundPlayerWrapper(extraAssetManager.a("sounds/pekanie." + soundExtension, h2.class));
        SoundAssets.menuSfxSound = new SoundPlayerWrapper(extraAssetManager.a("sounds/menuSfx." + soundExtension, h2.class));
        SoundAssets.ballsEnterSound = new SoundPlayerWrapper(extraAssetManager.a("sounds/balls-enter." + soundExtension, h2.class));
        SoundAssets.gameOverSound = new SoundPlayerWrapper(extraAssetManager.a("sounds/game-over." + soundExtension, h2.class));
        SoundAssets.clickSound = new SoundPlayerWrapper(extraAssetManager.a("sounds/click." + soundExtension, h2.class));
        SoundAssets.newHighscoreSound = new SoundPlayerWrapper(extraAssetManager.a("sounds/new-highscore." + soundExtension, h2.class));
        SoundAssets.cameleonEffectSound = new SoundPlayerWrapper(extraAssetManager.a("sounds/cameleon-effect." + soundExtension, h2.class));

        Gdx.app.b("Assets", AssetsHolder.simpleResolver.getResolution().folder + "");
        Gdx.app.b("Assets", getScaleFactor() + "");
    }

    /**
     * Assumes loadAssets has run: every field is dereferenced without a null check.
     */
    @Override
    public void dispose() {
        super.dispose();
        assetManager2.dispose();
        textureAtlas1.dispose();
        textureAtlas2.dispose();
        particlesAtlas.dispose();
        ballsAtlas.dispose();
        bestScoreTexture.dispose();
        SoundAssets.disposeSounds();
    }

    @Override
    protected s1 createLoader() {
        return ModuleIdent.BOOMKI.fileHandleResolver();
    }

    @Override
    public Point2 provideConfig() {
        // Design size 1920 by 2716. getScaleFactor divides by its y.
        return new Point2(f.d(1920f), f.d(2716f));
    }

    /**
     * Filled only by Assets.loadAssets.
     */
    public static class SoundAssets {
        public static h2 ballSnapSound;
        public static h2 muss2Sound;
        public static h2 bombSound;
        public static h2 canonShotSound;
        public static h2 pekanieSound;
        public static h2 menuSfxSound;
        public static h2 ballsEnterSound;
        public static h2 gameOverSound;
        public static h2 clickSound;
        public static h2 newHighscoreSound;
        public static h2 cameleonEffectSound;

        /**
         * Needs all eleven sounds set; any that is still null throws here.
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
