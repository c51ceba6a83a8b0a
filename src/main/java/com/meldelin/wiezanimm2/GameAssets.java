/*
 * Loads and holds this module's textures, atlases and sounds in public static fields for the rest
 * of the game. loadAssets runs in a fixed order: first the resolution resolver and a spine-only
 * AssetManager, then four atlases through resolvedAssetManager and the spine atlas through its own
 * manager, then sounds and a white pixel texture queued on extraAssetManager. It blocks until
 * these load and then wraps the sounds. The nested Sounds class needs preload before loadSounds.
 * dispose releases the spine manager and best-score texture and nulls the atlas fields.
 */
package com.meldelin.wiezanimm2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.AssetsHolder;
import my.altenor.resolution.SimpleResolutionResolver;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import unnamed.GuardedSoundInstance;
import unnamed.ModuleResourceLoader;
import unnamed.MusicManager;
import unnamed.Point2;
import unnamed.ResolutionStrategy;
import unnamed.SynchronizedWrapper;
import com.badlogic.gdx.assets.AssetManager;

public class GameAssets extends AssetsHolder
{

    /**
     * Static fields shared by every screen; each stays null until loadAssets assigns it.
     */
    public static Texture whitePixelTexture, bestScoreTexture;
	public static TextureAtlas menuAtlas;
    public static TextureAtlas gameAtlas;
    public static TextureAtlas particlesAtlas;
    public static TextureAtlas spinesAtlas;
    public static TextureAtlas normalBlendingAtlas;
    public static SimpleResolutionResolver resolver;

    /**
     * Built in initResolution on the module resolver; null before that and after dispose.
     */
    private AssetManager spinesAssetManager;

    /**
     * Static sound registry: preload queues files on an AssetManager, init or loadSounds wraps the
     * loaded ones in GuardedSoundInstance, and stopAll stops them.
     */
    public static class Sounds {

        public static GuardedSoundInstance mimimiSound, clickSound, rekordSound, swietnieSound;


		public static Array<GuardedSoundInstance> hopSounds = new Array<GuardedSoundInstance>();
        public static Array<GuardedSoundInstance> retrySounds = new Array<GuardedSoundInstance>();
        private static Array<GuardedSoundInstance> music = new Array<GuardedSoundInstance>();

        /**
         * Chosen once when the class is first used: m4a on iOS, mp3 on WebGL, ogg elsewhere. It
         * forms both folder and suffix, e.g. sounds/ogg/hop3.ogg.
         */
        private static String extension = resolveExtension();

        /**
         * Set by preload; loadSounds refuses to run without it, since am.get throws for files
         * never queued.
         */
        private static boolean preloaded = false;

        private static Array<SynchronizedWrapper> playingSounds = new Array<SynchronizedWrapper>();



        public static void loadSounds(AssetManager am) {

            if (!preloaded) {
                throw new IllegalArgumentException("Preload first.");
            }

            // Seven variants, hop1 to hop7, matching the seven queued in preload; they are
            // appended, so repeated calls without disposeSounds add duplicates.
            for (int i=1; i<= 7; i++) {
                hopSounds.add(new GuardedSoundInstance(am.get("sounds/"+extension+"/hop"+i+"." + extension, Sound.class)));
            }

            mimimiSound = new GuardedSoundInstance(am.get("sounds/"+extension+"/mimimi." + extension, Sound.class));
            clickSound = new GuardedSoundInstance(am.get("sounds/"+extension+"/click." + extension, Sound.class));

            retrySounds.add(new GuardedSoundInstance(am.get("sounds/"+extension+"/sproboj-jeszcze-raz." + extension, Sound.class)));
            retrySounds.add(new GuardedSoundInstance(am.get("sounds/"+extension+"/sproboj-jeszcze-raz2." + extension, Sound.class)));

            rekordSound = new GuardedSoundInstance(am.get("sounds/"+extension+"/rekord." + extension, Sound.class));

            swietnieSound = new GuardedSoundInstance(am.get("sounds/"+extension+"/swietnie." + extension, Sound.class));
        }

        public static void init(AssetManager am) {
            loadSounds(am);

            // Unlike the other sounds, the loop file goes through ModuleResourceLoader rather than
            // the AssetManager.
            ModuleResourceLoader.loadFromModule(ModuleIdent.WIEZA, "sounds/"+extension+"/loop."+extension);
        }

        /**
         * Stops and disposes each non-null entry in playingSounds, then empties the hop and retry
         * lists; the single sound fields keep their references.
         */
        public static void disposeSounds() {

            for (SynchronizedWrapper w: playingSounds) {
                if (w == null) continue;
                w.stop();
                w.dispose();
            }

            hopSounds.clear();
            retrySounds.clear();
        }

        public static void preload(AssetManager am) {
            for (int i = 1; i<= 7; i++) {
                am.load("sounds/"+extension+"/hop"+i+"." + extension, Sound.class);
            }

            am.load("sounds/"+extension+"/mimimi." + extension, Sound.class);
            am.load("sounds/"+extension+"/click." + extension, Sound.class);

            am.load("sounds/"+extension+"/rekord." + extension, Sound.class);

            am.load("sounds/"+extension+"/sproboj-jeszcze-raz." + extension, Sound.class);
            am.load("sounds/"+extension+"/sproboj-jeszcze-raz2." + extension, Sound.class);

            am.load("sounds/"+extension+"/swietnie." + extension, Sound.class);

            preloaded = true;
        }

        private static String resolveExtension() {
            switch (Gdx.app.getType()) {
                case iOS:
                    return "m4a";
                case WebGL:
                    return "mp3";
            }
            return "ogg";
        }

        /**
         * Precondition: loadSounds has run, since the mimimi, rekord and swietnie sounds are used
         * without null checks.
         */
        public static void stopAll() {
            for (GuardedSoundInstance s: hopSounds) {
                s.stop();
            }
            for (GuardedSoundInstance s: retrySounds) {
                s.stop();
            }
            mimimiSound.stop();
            rekordSound.stop();
            swietnieSound.stop();
            MusicManager.stopMusicFor(ModuleIdent.WIEZA);
        }
    }

	@Override
	public void loadAssets() {

        // Must come first, because it creates the resolver and spinesAssetManager used below.
        initResolution();

        resolvedAssetManager.load("game.txt", TextureAtlas.class);
        resolvedAssetManager.load("normal_blending.txt", TextureAtlas.class);
        resolvedAssetManager.load("menu.txt", TextureAtlas.class);
        resolvedAssetManager.load("particles.txt", TextureAtlas.class);
        // Blocks until all four atlases are ready, so the get calls below find them.
        resolvedAssetManager.finishLoading();

        gameAtlas = resolvedAssetManager.get("game.txt", TextureAtlas.class);
        menuAtlas = resolvedAssetManager.get("menu.txt", TextureAtlas.class);
        normalBlendingAtlas = resolvedAssetManager.get("normal_blending.txt", TextureAtlas.class);
        particlesAtlas = resolvedAssetManager.get("particles.txt", TextureAtlas.class);

        // The spine atlas goes through spinesAssetManager, which is built on this module's resolver.
        spinesAssetManager.load("game_spines.txt", TextureAtlas.class);
        spinesAssetManager.finishLoading();

        spinesAtlas = spinesAssetManager.get("game_spines.txt", TextureAtlas.class);
        // Read straight from the module rather than through an AssetManager, so dispose releases
        // it by hand.
        bestScoreTexture = new Texture(
                ModuleResourceLoader.loadFromModule(ModuleIdent.WIEZA, "best_score_wieza.png"));

        // preload must come before finishLoading so the sounds load in the same blocking pass, and
        // Sounds.init after it, since loadSounds fetches them with get.
        Sounds.preload(extraAssetManager);
        extraAssetManager.load("alone/white_pixel.png", Texture.class);
        extraAssetManager.finishLoading();

        whitePixelTexture = extraAssetManager.get("alone/white_pixel.png", Texture.class);

        Sounds.init(extraAssetManager);

        Gdx.app.log("Assets", "loaded.");
	}

    protected void initResolution() {
        Point2 req = provideConfig();

        // Two tiers from the 1920x2560 config: large at half size, 960x1280, and xlarge at full
        // size.
        final ResolutionStrategy.Resolution large = new ResolutionStrategy.Resolution( (int)(req.x * 0.5f), (int)(req.y * 0.5f), "large");
        final ResolutionStrategy.Resolution xlarge = new ResolutionStrategy.Resolution((int)req.x, (int) req.y, "xlarge");

        resolver = new SimpleResolutionResolver(
                new ModuleResourceLoader(ModuleIdent.WIEZA),
                large, xlarge
        );

        // Built on the same resolver, so the spine atlas is looked up through it.
        spinesAssetManager = new AssetManager(resolver);
    }

	@Override
	public void dispose()
	{
        super.dispose();
        Sounds.disposeSounds();
        menuAtlas = null;
        gameAtlas = null;
        particlesAtlas = null;
        spinesAtlas = null;
        normalBlendingAtlas = null;
        // spinesAssetManager exists only after initResolution has run.
        if (spinesAssetManager != null)
        {
            spinesAssetManager.dispose();
            spinesAssetManager = null;
        }

		// Expects loadAssets to have created this texture.
		bestScoreTexture.dispose();

        Gdx.app.log("Assets", "disposed.");
	}

    @Override
    protected FileHandleResolver createLoader() {
        return ModuleIdent.WIEZA.fileHandleResolver();
    }

    @Override
    public Point2 provideConfig() {
        // Reference resolution that initResolution halves for the large tier.
        return new Point2(1920f, 2560f);
    }
}
