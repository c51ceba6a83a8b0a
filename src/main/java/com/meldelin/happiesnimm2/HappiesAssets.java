/*
 * Loads and releases the textures and sounds of this game module, all held in static fields.
 * loadAssets drives the main flow. It first loads the screens atlas through its own manager. It
 * then loads the map, game and normal-alpha atlases in mainAssetManager, and the white pixel plus
 * every sound in the inherited extraAssetManager. Each manager blocks on finishLoading before
 * anything is read from it. The screens and rules atlases each have a separate manager, so they
 * can be disposed and reloaded on their own; their load methods return early while a manager
 * exists. Sound setup needs a fixed order: queueSounds, then finishLoading, then createSounds.
 */
package com.meldelin.happiesnimm2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.AssetsHolder;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import unnamed.GuardedSoundInstance;
import unnamed.ModuleResourceLoader;
import unnamed.Point2;
import unnamed.FitScaleUtils;
import unnamed.SynchronizedWrapper;

public class HappiesAssets extends AssetsHolder {

    /**
     * Static holder for sound wrappers; every public field stays null until createSounds has run.
     */
    public static class SoundAssets {

        public static GuardedSoundInstance catchCoinSound;;

        public static GuardedSoundInstance clickSound;
        public static GuardedSoundInstance catchBonusSound;
        public static GuardedSoundInstance coinTimeSound;
        public static GuardedSoundInstance crashSound;
        public static GuardedSoundInstance crashGameoverSound;
        public static GuardedSoundInstance highscoreSound;
        public static GuardedSoundInstance flyingSound;
        public static GuardedSoundInstance timesUpSound;
        public static GuardedSoundInstance loopGameSound;

        /**
         * Wraps loopMusicSource; createSounds also appends this same wrapper to loopMusicList.
         */
        public static SynchronizedWrapper loopMusic;

        /**
         * Streamed Music opened straight from the module rather than through an AssetManager, so
         * HappiesAssets.dispose releases it by hand.
         */
        private static Music loopMusicSource;



        /**
         * Set by queueSounds and checked by createSounds. It only records that the loads were
         * queued, not that they finished.
         */
        private static boolean loaded;

        /**
         * Chosen once when SoundAssets is initialized, so Gdx.app must already be set the first
         * time this class is touched.
         */
        private static String audioExtension = getAudioExtension();

        /**
         * Gains one entry on each createSounds call; no code here removes entries.
         */
        private static com.badlogic.gdx.utils.Array<SynchronizedWrapper> loopMusicList;

        static {
            new com.badlogic.gdx.utils.Array<Object>();
            loopMusicList = new com.badlogic.gdx.utils.Array<SynchronizedWrapper>();
        }

        public static void loadSounds(AssetManager manager) {
            createSounds(manager);
        }

        /**
         * Each path has the form sounds/<ext>/<name>.<ext>, for example sounds/ogg/click.ogg on
         * desktop. manager.get throws for assets that are not yet loaded, so the caller must have
         * finished loading the manager that queueSounds filled.
         */
        public static void createSounds(AssetManager manager) {
            if (!loaded) {
                throw new IllegalArgumentException("Preload first.");
            }
            catchCoinSound = new GuardedSoundInstance(
                    manager.get("sounds/" + audioExtension + "/catch_coin2." + audioExtension,
                            Sound.class));
            clickSound = new GuardedSoundInstance(
                    manager.get("sounds/" + audioExtension + "/click." + audioExtension,
                            Sound.class));
            catchBonusSound = new GuardedSoundInstance(
                    manager.get("sounds/" + audioExtension + "/catch_bonus." + audioExtension,
                            Sound.class));
            coinTimeSound = new GuardedSoundInstance(
                    manager.get("sounds/" + audioExtension + "/coin_time." + audioExtension,
                            Sound.class));
            crashSound = new GuardedSoundInstance(
                    manager.get("sounds/" + audioExtension + "/crash." + audioExtension,
                            Sound.class));
            crashGameoverSound = new GuardedSoundInstance(
                    manager.get("sounds/" + audioExtension + "/crash_gameover." + audioExtension,
                            Sound.class));
            flyingSound = new GuardedSoundInstance(
                    manager.get("sounds/" + audioExtension + "/flying." + audioExtension,
                            Sound.class));
            highscoreSound = new GuardedSoundInstance(
                    manager.get("sounds/" + audioExtension + "/highscore." + audioExtension,
                            Sound.class));
            timesUpSound = new GuardedSoundInstance(
                    manager.get("sounds/" + audioExtension + "/times_up." + audioExtension,
                            Sound.class));
            loopGameSound = new GuardedSoundInstance(
                    manager.get("sounds/" + audioExtension + "/loop_game." + audioExtension,
                            Sound.class));


            // The loop track was already fetched as a Sound above; here the same file is opened a
            // second time as streaming Music, through the module loader.
            loopMusicSource = Gdx.audio.newMusic(ModuleResourceLoader.loadFromModule(ModuleIdent.HAPPIES,
                    "sounds/" + audioExtension + "/loop_game." + audioExtension));
            loopMusic = new SynchronizedWrapper(loopMusicSource);
            loopMusicList.add(SoundAssets.loopMusic);

        }

        /**
         * Only queues the loads; they complete when the caller runs finishLoading or update. These
         * ten paths must match the ten read back in createSounds.
         */
        public static void queueSounds(AssetManager manager) {
            manager.load("sounds/" + audioExtension + "/catch_coin2." + audioExtension,
                    Sound.class);
            manager.load("sounds/" + audioExtension + "/catch_bonus." + audioExtension,
                    Sound.class);
            manager.load("sounds/" + audioExtension + "/coin_time." + audioExtension,
                    Sound.class);
            manager.load("sounds/" + audioExtension + "/click." + audioExtension,
                    Sound.class);
            manager.load("sounds/" + audioExtension + "/crash." + audioExtension,
                    Sound.class);
            manager.load("sounds/" + audioExtension + "/crash_gameover." + audioExtension,
                    Sound.class);
            manager.load("sounds/" + audioExtension + "/flying." + audioExtension,
                    Sound.class);
            manager.load("sounds/" + audioExtension + "/highscore." + audioExtension,
                    Sound.class);
            manager.load("sounds/" + audioExtension + "/times_up." + audioExtension,
                    Sound.class);
            manager.load("sounds/" + audioExtension + "/loop_game." + audioExtension,
                    Sound.class);
            loaded = true;
        }



        /**
         * iOS gets m4a, WebGL gets mp3, and every other application type gets ogg. The result is
         * used both as the folder name and as the file suffix.
         */
        private static String getAudioExtension() {
            switch (Gdx.app.getType()) {
                case iOS:
                    return "m4a";
                case WebGL:
                    return "mp3";
                default:
                    return "ogg";
            }
        }
    }

    public static TextureAtlas gameAtlas;
    public static TextureAtlas normalAlphaAtlas;

    /**
     * Returns normalAlphaAtlas only when HappiesGameConfig.useNormalAlpha is true. That flag
     * starts false, so gameAtlas is returned by default.
     */
    public static TextureAtlas getGameAtlas() {
        if (HappiesGameConfig.useNormalAlpha) {
            return normalAlphaAtlas;
        } else {
            return gameAtlas;
        }
    }

    public static TextureAtlas screensAtlas;
    public static TextureAtlas rulesAtlas;
    private static AssetManager mainAssetManager;
    private static AssetManager screensAssetManager;
    private static AssetManager rulesAssetManager;
    public static TextureAtlas mapAtlas;
    public static Texture whitePixelTexture;

    @Override
    protected FileHandleResolver createLoader() {
        return new ModuleResourceLoader(ModuleIdent.HAPPIES);
    }

    /**
     * Recomputed on every call from the default resolution folder, giving resources-<folder>
     * inside the module. Every atlas path below is built from this value.
     */
    public static String getResourcePath() {
        return ModuleIdent.HAPPIES.resource("resources-" + simpleResolver.getDefaultResolution().folder);
    }

    /**
     * Returns at once when nothing is loaded, so repeated calls do nothing. Nulling the manager is
     * what lets loadScreens load the atlas again.
     */
    public static void disposeScreens() {
        if (screensAssetManager == null) return;
        screensAssetManager.dispose();
        screensAssetManager = null;
        screensAtlas = null;
    }

    /**
     * Same pattern as disposeScreens: an early return when already released, and a null manager so
     * loadRules can run again.
     */
    public static void disposeRules() {
        if (rulesAssetManager == null) return;
        rulesAssetManager.dispose();
        rulesAtlas = null;
        rulesAssetManager = null;
    }

    /**
     * Loads synchronously, because finishLoading blocks until the atlas is ready. A
     * LocalFileHandleResolver is used, so the resource path is read as a local file.
     */
    public static void loadScreens() {
        if (screensAssetManager != null) return;
        screensAssetManager = new AssetManager(new LocalFileHandleResolver());
        screensAssetManager.load(getResourcePath() + "/screens.txt", TextureAtlas.class);
        screensAssetManager.finishLoading();
        screensAtlas = screensAssetManager.get(getResourcePath() + "/screens.txt", TextureAtlas.class);
    }

    /**
     * Mirrors loadScreens for the rules atlas; it is not called from loadAssets, so the rules
     * atlas is loaded only when this is called directly.
     */
    public static void loadRules() {
        if (rulesAssetManager != null) return;
        rulesAssetManager = new AssetManager(new LocalFileHandleResolver());
        rulesAssetManager.load(getResourcePath() + "/rules.txt", TextureAtlas.class);
        rulesAssetManager.finishLoading();
        rulesAtlas = rulesAssetManager.get(getResourcePath() + "/rules.txt", TextureAtlas.class);
    }

    /**
     * Order matters here. The atlases can be fetched only after mainAssetManager.finishLoading,
     * and loadSounds must follow extraAssetManager.finishLoading, because createSounds calls
     * manager.get on the sounds.
     */
    @Override
    public void loadAssets() {
        loadScreens();
        Gdx.app.log("Assets", "loaded " + getResourcePath());
        mainAssetManager = new AssetManager(new LocalFileHandleResolver());
        mainAssetManager.load(getResourcePath() + "/map.txt", TextureAtlas.class);
        mainAssetManager.load(getResourcePath() + "/game.txt", TextureAtlas.class);
        mainAssetManager.load(getResourcePath() + "/normal-alpha.txt", TextureAtlas.class);
        mainAssetManager.finishLoading();

        mapAtlas = mainAssetManager.get(getResourcePath() + "/map.txt", TextureAtlas.class);
        gameAtlas = mainAssetManager.get(getResourcePath() + "/game.txt", TextureAtlas.class);
        normalAlphaAtlas = mainAssetManager.get(getResourcePath() + "/normal-alpha.txt", TextureAtlas.class);



        // The white pixel and all ten queued sounds are loaded together by the single
        // finishLoading call below.
        extraAssetManager.load("alone/white_pixel.png", Texture.class);

        SoundAssets.queueSounds(extraAssetManager);

        extraAssetManager.finishLoading();

        whitePixelTexture = extraAssetManager.get("alone/white_pixel.png", Texture.class);

        SoundAssets.loadSounds(extraAssetManager);

        FitScaleUtils.getQualityFactor();

    }

    /**
     * Releases the main manager, the streamed loop music, and then the screens and rules managers
     * through their guarded dispose methods. The Music is owned by no AssetManager, so it must be
     * disposed and cleared explicitly.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (mainAssetManager != null) {
            mainAssetManager.dispose();
        }
        if (SoundAssets.loopMusicSource != null) {
            SoundAssets.loopMusicSource.dispose();
            SoundAssets.loopMusicSource = null;
        }
        disposeScreens();
        disposeRules();
    }

    @Override
    public Point2 provideConfig() {
        return new Point2(2048f, 3392f);
    }
}
