/*
 * Loads and releases this module's textures, atlases and sounds, and exposes them through static
 * fields. Each asset group has its own AssetManager, so game, menu and rules assets can be loaded
 * lazily and freed independently. Every load method blocks in finishLoading before filling its
 * fields. Every dispose method disposes its manager and nulls its fields, so the matching load can
 * run again. The instance method loadAssets handles the always-needed assets: it loads the sounds
 * and the white pixel, then fetches the screen atlases from extraAssetManager on WebGL or from
 * resolvedAssetManager on other platforms. Resolution folder names come from the resolvers on
 * native platforms and are fixed on WebGL.
 */
package com.meldelin.heroes;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.AssetsHolder;
import my.altenor.resolution.SimpleResolutionResolver;

import unnamed.GuardedSoundInstance;
import unnamed.ModuleResourceLoader;
import unnamed.PlainResourceLoader;
import unnamed.Point2;
import unnamed.ResolutionStrategy;

public class HeroesAssets extends AssetsHolder {
    public HeroesAssets() {
        // resolutionResolver2 is static but built here, so getResolutionName and
        // getGameResourcePath only work on native platforms after a HeroesAssets has been
        // constructed. initResolutionResolver is overridable, and because it runs from the
        // constructor an override would run before the subclass's own fields are initialised.
        initResolutionResolver();
    }

    /**
     * Disposing an AssetManager also disposes every asset it loaded, so keeping one manager per
     * group lets each group be freed without touching the others.
     */
    private static AssetManager gameAssetManager;
    private static AssetManager superpowerAssetManager;

    private static AssetManager menuAssetManager;

    private static AssetManager rulesAssetManager;

    private static AssetManager extraAssetManager2;

    /**
     * Filled by loadAssets from extraAssetManager.
     */
    public static Texture whitePixel;

    public static TextureAtlas menuAtlas;

    public static TextureAtlas rulesAtlas;

    /**
     * These four game atlases, together with superpowerAtlas, are set by loadGameAssets and reset
     * to null by disposeGameAssets. They are only usable between those two calls.
     */
    public static TextureAtlas mapAtlas;
    public static TextureAtlas gameAtlas;
    public static TextureAtlas superpowerAtlas;
    public static TextureAtlas groundsAtlas;

    public static TextureAtlas gameSpines;
    public static TextureAtlas menuSpines;

    /**
     * On WebGL these three are filled by loadWebScreens from extraAssetManager; elsewhere they are
     * filled at the end of loadAssets from resolvedAssetManager.
     */
    public static TextureAtlas screensAtlas;
    public static TextureAtlas heroChoiceAtlas;
    public static TextureAtlas heroChoiceSpines;

    /**
     * Holds four resolutions (small, large, hd, xlarge) scaled from provideConfig. It is replaced
     * each time a HeroesAssets is constructed.
     */
    public static SimpleResolutionResolver resolutionResolver2;

    public static void disposeGameAssets() {

        // Only gameAssetManager is checked. superpowerAssetManager is disposed without its own
        // check, which relies on loadGameAssets always creating both together. Calling this method
        // when nothing is loaded does nothing.
        if (gameAssetManager != null) {
            gameAssetManager.dispose();
            superpowerAssetManager.dispose();

            if (extraAssetManager2 != null) {
                extraAssetManager2.dispose();
            }

            mapAtlas = null;
            gameAtlas = null;
            gameSpines = null;
            superpowerAtlas = null;
            groundsAtlas = null;

            // Nulling the managers makes the next loadGameAssets build and load fresh ones.
            // Clearing the atlas references keeps callers from reaching textures whose managers
            // are already disposed.
            gameAssetManager = superpowerAssetManager = extraAssetManager2 = null;
        }
    }

    public static void disposeMenuAssets() {
        // Same pattern as the game group: a no-op when nothing is loaded, and a full reset
        // otherwise.
        if (menuAssetManager != null) {
            menuAssetManager.dispose();
            menuAssetManager = null;
            menuAtlas = null;
            menuSpines = null;
        }
    }

    public static void disposeRulesAssets() {
        if (rulesAssetManager != null) {
            rulesAssetManager.dispose();
            rulesAssetManager = null;
            rulesAtlas = null;
        }
    }

    public static String getDefaultResolutionName() {
        // On native platforms this uses simpleResolver from AssetsHolder, not resolutionResolver2,
        // so menu and game assets can resolve to different folders. On WebGL the menu folder is
        // always "large".
        return Gdx.app.getType() != Application.ApplicationType.WebGL ?
                simpleResolver.getDefaultResolution().folder :
                "large";
    }

    public static String getResolutionName() {
        // On WebGL the game folder is always "small", so on the web the menus use larger art than
        // the game.
        return Gdx.app.getType() != Application.ApplicationType.WebGL ?
                resolutionResolver2.getDefaultResolution().folder :
                "small";
    }

    public static String getGameResourcePath() {
        // For example, a native resolver folder of "hd" gives
        // ModuleIdent.HEROES.resource("resources-hd"). On WebGL both branches resolve to
        // "resources-small".
        return ModuleIdent.HEROES.resource(
                (Gdx.app.getType() != Application.ApplicationType.WebGL ? "resources-" + getResolutionName() : "resources-small"));
    }

    public static String getMenuResourcePath() {
        // On WebGL both branches give "resources-large", because getDefaultResolutionName already
        // returns "large" there.
        return ModuleIdent.HEROES.resource(
                (Gdx.app.getType() != Application.ApplicationType.WebGL ? "resources-" + getDefaultResolutionName() : "resources-large"));
    }

    public static void loadGameAssets() {
        // Calling this a second time does nothing while the game manager exists. Every path read
        // with get(...) must match a path queued with load(...) before finishLoading().
        if (gameAssetManager == null) {
            // LocalFileHandleResolver resolves these paths as Gdx.files.local handles. Both
            // managers are created together, which disposeGameAssets depends on.
            gameAssetManager = new AssetManager(new LocalFileHandleResolver());
            superpowerAssetManager = new AssetManager(new LocalFileHandleResolver());

            // map
            gameAssetManager.load(getGameResourcePath() + "/map.txt", TextureAtlas.class);

            // game
            gameAssetManager.load(getGameResourcePath() + "/game.txt", TextureAtlas.class);
            gameAssetManager.load(getGameResourcePath() + "/game_spines.txt", TextureAtlas.class);
            gameAssetManager.load(getGameResourcePath() + "/grounds.txt", TextureAtlas.class);

            // superpower
            superpowerAssetManager.load(getMenuResourcePath() + "/superpower.txt", TextureAtlas.class);

            // finishLoading blocks the calling thread until everything queued is loaded, so this
            // method does all its I/O synchronously.
            gameAssetManager.finishLoading();
            superpowerAssetManager.finishLoading();

            // AssetManager.get throws if the exact path was not loaded, so each path here must
            // match, character for character, a path queued above.
            mapAtlas = gameAssetManager.get(getGameResourcePath() + "/map.txt", TextureAtlas.class);
            gameAtlas = gameAssetManager.get(getGameResourcePath() + "/game.txt", TextureAtlas.class);
            gameSpines = gameAssetManager.get(getGameResourcePath() + "/game_spines.txt", TextureAtlas.class);
            groundsAtlas = gameAssetManager.get(getGameResourcePath() + "/grounds.txt", TextureAtlas.class);

            superpowerAtlas = superpowerAssetManager.get(getMenuResourcePath() + "/superpower.txt", TextureAtlas.class);
        }
    }

    public static void loadMenuAssets() {
        // Lazy and idempotent like loadGameAssets: while menuAssetManager exists, a repeat call
        // returns without reloading.
        if (menuAssetManager == null) {
            menuAssetManager = new AssetManager(new LocalFileHandleResolver());
            menuAssetManager.load(
                    getMenuResourcePath() + "/menu.txt", TextureAtlas.class);
            menuAssetManager.load(
                    getMenuResourcePath() + "/menu_spines.txt", TextureAtlas.class);
            menuAssetManager.finishLoading();

            menuAtlas = menuAssetManager.get(
                    getMenuResourcePath() + "/menu.txt", TextureAtlas.class);
            menuSpines = menuAssetManager.get(
                    getMenuResourcePath() + "/menu_spines.txt", TextureAtlas.class);
        }
    }

    public static void loadRulesAssets() {
        // Same lazy pattern for the single rules atlas, read from the menu resource path.
        if (rulesAssetManager == null) {
            rulesAssetManager = new AssetManager(new LocalFileHandleResolver());
            rulesAssetManager.load(
                    getMenuResourcePath() + "/rules.txt", TextureAtlas.class);
            rulesAssetManager.finishLoading();

            rulesAtlas = rulesAssetManager.get(
                    getMenuResourcePath() + "/rules.txt", TextureAtlas.class);
        }
    }

    /**
     * WebGL only. This reads, from extraAssetManager, the three paths that unloadWebScreens passed
     * to it before finishLoading().
     */
    private void loadWebScreens() {
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) return;

        String menuResourcePath = getMenuResourcePath();
        // Only valid after extraAssetManager.finishLoading(), which loadAssets runs just before
        // calling this method.
        screensAtlas = extraAssetManager.get(menuResourcePath + "/screens.txt", TextureAtlas.class);
        heroChoiceAtlas = extraAssetManager.get(menuResourcePath + "/hero_choice.txt", TextureAtlas.class);
        heroChoiceSpines = extraAssetManager.get(menuResourcePath + "/hero_choice_spines.txt", TextureAtlas.class);
    }

    /**
     * On WebGL, hands the three screen atlases to extraAssetManager.load, the same call used for the
     * sounds and the pixel.
     */
    private void unloadWebScreens() {
        if (Gdx.app.getType() != Application.ApplicationType.WebGL) return;

        String menuResourcePath = getMenuResourcePath();
        extraAssetManager.load(menuResourcePath + "/screens.txt", TextureAtlas.class);
        extraAssetManager.load(menuResourcePath + "/hero_choice.txt", TextureAtlas.class);
        extraAssetManager.load(menuResourcePath + "/hero_choice_spines.txt", TextureAtlas.class);
    }

    @Override
    public void loadAssets() {
        // queueSounds must come before loadSounds; it also sets the flag without which
        // createSounds throws.
        SoundEffects.queueSounds(extraAssetManager);

        extraAssetManager.load("alone/white_pixel.png", Texture.class);

        // The order matters: the web screens go to load(...) before finishLoading(), and are read
        // with get(...) after it.
        unloadWebScreens();
        // A single blocking load covers the sounds, the white pixel and, on WebGL, the screen
        // atlases.
        extraAssetManager.finishLoading();
        loadWebScreens();

        whitePixel = extraAssetManager.get("alone/white_pixel.png", Texture.class);

        // Runs after finishLoading, so every sound queued above can be fetched with get().
        SoundEffects.loadSounds(extraAssetManager);

        if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
            // Here the short names go through resolvedAssetManager, whose resolver decides the
            // real location. The WebGL branch instead builds full menu paths on extraAssetManager.
            // Only one of the two branches fills the screen atlases.
            resolvedAssetManager.load("screens.txt", TextureAtlas.class);
            resolvedAssetManager.load("hero_choice.txt", TextureAtlas.class);
            resolvedAssetManager.load("hero_choice_spines.txt", TextureAtlas.class);
            resolvedAssetManager.finishLoading();

            screensAtlas = resolvedAssetManager.get("screens.txt", TextureAtlas.class);
            heroChoiceAtlas = resolvedAssetManager.get("hero_choice.txt", TextureAtlas.class);
            heroChoiceSpines = resolvedAssetManager.get("hero_choice_spines.txt", TextureAtlas.class);
        }

        Gdx.app.log("Assets", "done.");
    }

    protected void initResolutionResolver() {
        Point2 config = provideConfig();

        // The cast truncates toward zero. With the 2048 x 3392 config: small is 778 x 1288 (from
        // 778.24 x 1288.96), large is 1024 x 1696, hd is 1331 x 2204 (from 1331.2 x 2204.8) and
        // xlarge is 2048 x 3392.
        resolutionResolver2 = new SimpleResolutionResolver(
                new PlainResourceLoader(),
                new ResolutionStrategy.Resolution((int) (config.x * 0.38), (int) (config.y * 0.38), "small"),
                new ResolutionStrategy.Resolution((int) (config.x * 0.5), (int) (config.y * 0.5), "large"),
                new ResolutionStrategy.Resolution((int) (config.x * 0.65), (int) (config.y * 0.65), "hd"),
                new ResolutionStrategy.Resolution((int) (config.x), (int) (config.y), "xlarge")
        );
    }

    @Override
    public void dispose() {
        // After the superclass cleanup, only the game group is released here; menu and rules
        // assets stay loaded unless their own dispose methods are called.
        super.dispose();
        HeroesAssets.disposeGameAssets();
    }

    @Override
    protected FileHandleResolver createLoader() {
        return ModuleIdent.HEROES.fileHandleResolver();
    }

    @Override
    public Point2 provideConfig() {
        // Base size that initResolutionResolver scales by 0.38, 0.5 and 0.65 to get the smaller
        // resolutions.
        return new Point2(2048, 3392f);
    }

    /**
     * Sound loading happens in two phases around the caller's finishLoading. queueSounds puts 14
     * sound paths on a manager and marks them queued. After loading completes, createSounds
     * fetches each sound and wraps it in a GuardedSoundInstance. Paths take the form
     * "sounds/<ext>/<name>.<ext>".
     */
    public static class SoundEffects {
        public static GuardedSoundInstance catchCoinSound;
        public static GuardedSoundInstance catchBonusSound;
        public static GuardedSoundInstance crashSound;
        public static GuardedSoundInstance runSound;
        public static GuardedSoundInstance slashSound;
        public static GuardedSoundInstance clickSound;
        public static GuardedSoundInstance newRecordSound;
        public static GuardedSoundInstance superFlySound;
        public static GuardedSoundInstance pointsCountingSound;
        public static GuardedSoundInstance choiceWrongSound;
        public static GuardedSoundInstance choiceOkSound;
        public static GuardedSoundInstance fanfareSound;
        public static GuardedSoundInstance timesUpSound;

        /**
         * Set to true only by queueSounds. It records that sounds were queued, not that loading
         * finished.
         */
        private static boolean loaded;

        /**
         * Computed once, during class initialisation, so Gdx.app must already exist when
         * SoundEffects is first used; otherwise getType() throws a NullPointerException.
         */
        private static String audioExtension = getAudioExtension();

        static {
            new com.badlogic.gdx.utils.Array<>();
            new com.badlogic.gdx.utils.Array<>();
        }

        public static void loadSounds(AssetManager assetManager) {
            createSounds(assetManager);
        }

        public static void createSounds(AssetManager assetManager) {
            // This check cannot catch a missing finishLoading between queueing and creating; in
            // that case the get calls below throw instead.
            if (!loaded) {
                throw new IllegalArgumentException("Preload first.");
            }

            // For example, on iOS this reads "sounds/m4a/catch_coin.m4a". Every file name in this
            // method must match one queued in queueSounds.
            catchCoinSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/catch_coin." + audioExtension, Sound.class)
            );
            runSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/run." + audioExtension, Sound.class)
            );
            crashSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/crash." + audioExtension, Sound.class)
            );
            new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/jump." + audioExtension, Sound.class)
            );
            catchBonusSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/catch_bonus." + audioExtension, Sound.class)
            );
            slashSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/slash." + audioExtension, Sound.class)
            );
            clickSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/click." + audioExtension, Sound.class)
            );
            newRecordSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/new_record." + audioExtension, Sound.class)
            );
            superFlySound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/super_fly." + audioExtension, Sound.class)
            );
            pointsCountingSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/points_counting." + audioExtension, Sound.class)
            );
            choiceWrongSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/choice_wrong." + audioExtension, Sound.class)
            );
            choiceOkSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/choice_ok." + audioExtension, Sound.class)
            );
            // The file is named "fanfary", not "fanfare"; queueSounds uses the same spelling, so
            // the two must be changed together.
            fanfareSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/fanfary." + audioExtension, Sound.class)
            );
            timesUpSound = new GuardedSoundInstance(
                    assetManager.get("sounds/" + audioExtension + "/times_up." + audioExtension, Sound.class)
            );
        }

        public static void queueSounds(AssetManager assetManager) {
            // Only paths are queued here; nothing is loaded until the caller runs finishLoading or
            // update on the manager.
            assetManager.load("sounds/" + audioExtension + "/catch_coin." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/catch_bonus." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/crash." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/jump." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/run." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/slash." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/click." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/new_record." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/super_fly." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/points_counting." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/choice_wrong." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/choice_ok." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/fanfary." + audioExtension, Sound.class);
            assetManager.load("sounds/" + audioExtension + "/times_up." + audioExtension, Sound.class);

            loaded = true;
        }

        private static String getAudioExtension() {
            // WebGL gets mp3 and iOS gets m4a. Every other platform type, including Android and
            // desktop, falls to ogg, and the sounds folder has the same name as the extension.
            switch (Gdx.app.getType()) {
                case WebGL:
                    return "mp3";
                case iOS:
                    return "m4a";
                default:
                    return "ogg";
            }
        }
    }
}
