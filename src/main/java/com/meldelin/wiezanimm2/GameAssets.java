package com.meldelin.wiezanimm2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.b;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.AssetsHolder;
import my.altenor.resolution.SimpleResolutionResolver;

import unnamed.AssetStore;
import unnamed.AudioPlayer;
import unnamed.GuardedSoundInstance;
import unnamed.ModuleResourceLoader;
import unnamed.MusicManager;
import unnamed.Point2;
import unnamed.ResolutionStrategy;
import unnamed.SynchronizedWrapper;
import unnamed.m1;

/**
 * Loads atlases, textures and sounds into static fields. The atlas fields become null again in
 * dispose.
 */
public class GameAssets extends AssetsHolder
{

    public static Texture whitePixelTexture, bestScoreTexture;
	public static TextureAtlas menuAtlas;
    public static TextureAtlas gameAtlas;
    public static TextureAtlas particlesAtlas;
    public static TextureAtlas spinesAtlas;
    public static TextureAtlas normalBlendingAtlas;
    public static SimpleResolutionResolver resolver;

    private m1 assetManager4;

    public static class Sounds {

        public static GuardedSoundInstance mimimiSound, clickSound, rekordSound, swietnieSound;


		public static b<GuardedSoundInstance> hopSounds = new b<GuardedSoundInstance>();
        public static b<GuardedSoundInstance> retrySounds = new b<GuardedSoundInstance>();
        private static b<GuardedSoundInstance> music = new b<GuardedSoundInstance>();

        /**
         * Resolved once, when Sounds is first initialised, so Gdx.app must be set by then.
         */
        private static String extension = resolveExtension();

        private static boolean preloaded = false;

        private static b<SynchronizedWrapper> playingSounds = new b<SynchronizedWrapper>();



        /**
         * Throws unless preload ran first. Every path here must match one queued in preload
         * exactly.
         */
        public static void loadSounds(m1 am) {

            if (!preloaded) {
                throw new IllegalArgumentException("Preload first.");
            }

            // There are seven hop sounds, hop1 to hop7; this count must match the loop in preload.
            for (int i=1; i<= 7; i++) {
                hopSounds.add(new GuardedSoundInstance(am.a("sounds/"+extension+"/hop"+i+"." + extension, AudioPlayer.class)));
            }

            mimimiSound = new GuardedSoundInstance(am.a("sounds/"+extension+"/mimimi." + extension, AudioPlayer.class));
            clickSound = new GuardedSoundInstance(am.a("sounds/"+extension+"/click." + extension, AudioPlayer.class));

            retrySounds.add(new GuardedSoundInstance(am.a("sounds/"+extension+"/sproboj-jeszcze-raz." + extension, AudioPlayer.class)));
            retrySounds.add(new GuardedSoundInstance(am.a("sounds/"+extension+"/sproboj-jeszcze-raz2." + extension, AudioPlayer.class)));

            rekordSound = new GuardedSoundInstance(am.a("sounds/"+extension+"/rekord." + extension, AudioPlayer.class));

            swietnieSound = new GuardedSoundInstance(am.a("sounds/"+extension+"/swietnie." + extension, AudioPlayer.class));
        }

        /**
         * Loads the sound instances, then the looping music file for this module.
         */
        public static void init(m1 am) {
            loadSounds(am);

            ModuleResourceLoader.loadFromModule(ModuleIdent.WIEZA, "sounds/"+extension+"/loop."+extension);
        }

        /**
         * Only the playingSounds wrappers are stopped and disposed; the named sounds and music are
         * left alone. The two lists are cleared so that a later loadSounds does not append
         * duplicates.
         */
        public static void disposeSounds() {

            for (SynchronizedWrapper w: playingSounds) {
                // Null entries in playingSounds are skipped.
                if (w == null) continue;
                w.stop();
                w.dispose();
            }

            hopSounds.clear();
            retrySounds.clear();
        }

        public static void preload(m1 am) {
            for (int i = 1; i<= 7; i++) {
                am.c("sounds/"+extension+"/hop"+i+"." + extension, AudioPlayer.class);
            }

            am.c("sounds/"+extension+"/mimimi." + extension, AudioPlayer.class);
            am.c("sounds/"+extension+"/click." + extension, AudioPlayer.class);

            am.c("sounds/"+extension+"/rekord." + extension, AudioPlayer.class);

            am.c("sounds/"+extension+"/sproboj-jeszcze-raz." + extension, AudioPlayer.class);
            am.c("sounds/"+extension+"/sproboj-jeszcze-raz2." + extension, AudioPlayer.class);

            am.c("sounds/"+extension+"/swietnie." + extension, AudioPlayer.class);

            preloaded = true;
        }

        /**
         * iOS gets m4a, WebGL gets mp3, and every other platform gets ogg. The value is also the
         * folder name, for example sounds/ogg/hop1.ogg.
         */
        private static String resolveExtension() {
            switch (Gdx.app.b()) {
                case iOS:
                    return "m4a";
                case WebGL:
                    return "mp3";
            }
            return "ogg";
        }

        /**
         * Calling this before loadSounds has set the named sounds throws a NullPointerException.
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

        // Must come first, because it creates the resolver and assetManager4 used below.
        initResolution();

        resolvedAssetManager.c("game.txt", TextureAtlas.class);
        resolvedAssetManager.c("normal_blending.txt", TextureAtlas.class);
        resolvedAssetManager.c("menu.txt", TextureAtlas.class);
        resolvedAssetManager.c("particles.txt", TextureAtlas.class);
        resolvedAssetManager.t();

        gameAtlas = resolvedAssetManager.a("game.txt", TextureAtlas.class);
        menuAtlas = resolvedAssetManager.a("menu.txt", TextureAtlas.class);
        normalBlendingAtlas = resolvedAssetManager.a("normal_blending.txt", TextureAtlas.class);
        particlesAtlas = resolvedAssetManager.a("particles.txt", TextureAtlas.class);

        // The spine atlas goes through assetManager4, which is built on this module's resolver.
        assetManager4.c("game_spines.txt", TextureAtlas.class);
        assetManager4.t();

        spinesAtlas = assetManager4.a("game_spines.txt", TextureAtlas.class);
        bestScoreTexture = new Texture(
                ModuleResourceLoader.loadFromModule(ModuleIdent.WIEZA, "best_score_wieza.png"));

        // Sounds are queued on extraAssetManager together with the white pixel, so one load covers
        // both; Sounds.init then fetches them.
        Sounds.preload(extraAssetManager);
        extraAssetManager.c("alone/white_pixel.png", Texture.class);
        extraAssetManager.t();

        whitePixelTexture = extraAssetManager.a("alone/white_pixel.png", Texture.class);

        Sounds.init(extraAssetManager);

        Gdx.app.b("Assets", "loaded.");
	}

    protected void initResolution() {
        Point2 req = provideConfig();

        // With the 1920x2560 config, large is 960x1280 and xlarge is 1920x2560.
        final ResolutionStrategy.Resolution large = new ResolutionStrategy.Resolution( (int)(req.x * 0.5f), (int)(req.y * 0.5f), "large");
        final ResolutionStrategy.Resolution xlarge = new ResolutionStrategy.Resolution((int)req.x, (int) req.y, "xlarge");

        resolver = new SimpleResolutionResolver(
                new ModuleResourceLoader(ModuleIdent.WIEZA),
                large, xlarge
        );

        assetManager4 = new m1(resolver);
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
        // assetManager4 exists only after initResolution has run.
        if (assetManager4 != null)
        {
            assetManager4.dispose();
            assetManager4 = null;
        }

		bestScoreTexture.dispose();

        Gdx.app.b("Assets", "disposed.");
	}

    @Override
    protected AssetStore createLoader() {
        return ModuleIdent.WIEZA.fileHandleResolver();
    }

    @Override
    public Point2 provideConfig() {
        // The reference size that both resolutions in initResolution are derived from.
        return new Point2(1920f, 2560f);
    }
}
