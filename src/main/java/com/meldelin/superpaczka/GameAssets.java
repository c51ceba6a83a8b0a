/*
 * Holds the game's atlases, fonts, sounds and looping music in static fields, filled by loadAssets
 * and released by dispose. loadAssets loads two atlases, queues and loads every ogg sound found in
 * the game's local sound folder, builds a 1x1 white texture and seven scaled fonts. The rules
 * atlas lives in its own AssetManager so loadRules and disposeRules can bring it in and out on
 * their own, with the loader field doubling as the loaded flag. Paths given to the resolver from
 * createLoader all end up under one local game directory.
 */
package com.meldelin.superpaczka;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.meldelin.superpaczka.gameplay.GameWorld;

import my.altenor.AssetsHolder;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import unnamed.GuardedSoundInstance;
import unnamed.Point2;
import unnamed.SynchronizedWrapper;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

public 
class 
GameAssets 
	extends AssetsHolder 
{
	public static BitmapFont titleFont;
	public static BitmapFont scoreFont;
	public static BitmapFont timerFont;
	public static BitmapFont smallScoreFont;
	public static BitmapFont smallFont;
	public static BitmapFont pauseFont;
	public static BitmapFont redFont;
	public static TextureAtlas textures;
	public static TextureAtlas spines;
	public static TextureAtlas rules;
	public static Texture whitePixel;
	private static AssetManager loader;
	
	public static void loadRules() {
		// A non-null loader means the rules atlas is already loaded, so repeated calls load it
		// only once.
		if (loader != null) {
			return;
		}
		loader = new AssetManager(simpleResolver);
		loader.load("/rules.txt", TextureAtlas.class);
		// finishLoading blocks until the atlas is ready, so rules can be used as soon as this
		// returns.
		loader.finishLoading();
		rules = loader.get("/rules.txt", TextureAtlas.class);
	}
	public static void disposeRules() {
		if (loader == null) {
			return;
		}
		// Disposing the manager also disposes the atlas it loaded, so rules is cleared to drop the
		// reference to a disposed atlas.
		loader.dispose();
		rules = null;
		loader = null;
	}
	
	public static class Sounds {
		public static GuardedSoundInstance click;
		public static GuardedSoundInstance catchJelly;
		public static GuardedSoundInstance packshotIn;
		public static GuardedSoundInstance tictac;
		public static GuardedSoundInstance noMuchTime;
		public static GuardedSoundInstance catchClock;
		public static GuardedSoundInstance catchDragonfly;
		public static GuardedSoundInstance catchGift;
		public static GuardedSoundInstance success;
		public static GuardedSoundInstance packshotReload;
		
		public static SynchronizedWrapper loopMusic;
		private static com.badlogic.gdx.audio.Music loopMusicStream;
		
		/**
		 * loadAssets calls queueSounds and extraAssetManager.finishLoading() before this. Every fixed name
		 * asked for here must be one of the files queued there.
		 */
		public static void loadSounds(AssetManager extraAssetManager) {
			click = new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/click.ogg", Sound.class));
			catchJelly = new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/catch-jelly.ogg", Sound.class));
			packshotIn = new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/packshot-in.ogg", Sound.class));
			tictac = new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/tictac.ogg", Sound.class));
			noMuchTime = new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/no-much-time.ogg", Sound.class));
			catchClock = new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/catch-clock.ogg", Sound.class));
			catchDragonfly =  new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/catch-dragonfly.ogg", Sound.class));
			catchGift = new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/catch-gift.ogg", Sound.class));
			success = new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/success.ogg", Sound.class));
			@SuppressWarnings("unused")
			GuardedSoundInstance jellyIn = new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/jelly-in.ogg", Sound.class));
			packshotReload = new GuardedSoundInstance(extraAssetManager.get("sounds/ogg/packshot-reload.ogg", Sound.class));
			// The looping track is opened straight from local storage as streamed Music, not
			// through an AssetManager, which is why dispose below disposes loopMusicStream itself.
			loopMusicStream = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.local("games/super-paczka-nimm2/sounds/ogg/loop.ogg"));
			loopMusic = new SynchronizedWrapper(loopMusicStream);
			loopMusic.setLooping(true);			
		}
		
		public static void queueSounds(AssetManager extraAssetManager) {
	    	// Lists the folder by its full local path but queues each file under the shorter
	    	// "sounds/ogg/" key that loadSounds asks for. Only the exact lowercase "ogg" extension
	    	// passes; a file missing here makes the matching get in loadSounds throw, since
	    	// AssetManager rejects assets that were never loaded.
	    	for(FileHandle file : com.badlogic.gdx.Gdx.files.local("games/super-paczka-nimm2/sounds/" + "ogg").list()) {
	    		if (file.extension().equals("ogg")) {
		    		extraAssetManager.load("sounds/ogg/" + file.name(), Sound.class);
	    		}
	    	}			
		}
	}
	
	
    @Override
    public void loadAssets()
    {
    	// assets 
    	resolvedAssetManager.load("textures.txt", TextureAtlas.class);
    	resolvedAssetManager.load("spines.txt", TextureAtlas.class);
    	resolvedAssetManager.finishLoading();
    	textures = resolvedAssetManager.get("textures.txt", TextureAtlas.class);
    	spines = resolvedAssetManager.get("spines.txt", TextureAtlas.class);
    	
    	// sounds
    	Sounds.queueSounds(extraAssetManager);
    	extraAssetManager.finishLoading();
    	Sounds.loadSounds(extraAssetManager);

    	// Builds a 1x1 opaque white texture; the Pixmap is disposed once the Texture has been
    	// created from it.
    	Pixmap m = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
    	m.setColor(Color.WHITE);
    	m.fillRectangle(0, 0, 1, 1);
    	whitePixel = new Texture(m);
    	m.dispose();
    	
    	GameWorld.calculate(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());

    	textures.findRegion("packshot");

    	titleFont = Fonts.createFont(12 / 96f);
    	// Allows fractional draw positions, so text is not snapped to whole pixels at the small
    	// scales these fonts are shrunk to.
    	titleFont.setUseIntegerPositions(false);
    	// Each font holds only the glyphs listed in its last argument, so text outside that set,
    	// such as letters other than x and z in the timer font, does not render.
    	scoreFont = Fonts.createFont(12 / 100f, Color.valueOf("e75b01"), 15, "wynik0123456789:xztwój");
    	scoreFont.setUseIntegerPositions(false);
    	timerFont =  Fonts.createFont(0.115f, Color.valueOf("e75b01"), 15, "0123456789:xz");
    	timerFont.setUseIntegerPositions(false);
    	redFont =  Fonts.createFont(12 / 96f, Color.valueOf("d5330b"), 15, "0123456789");
    	redFont.setUseIntegerPositions(false);

    	smallScoreFont = Fonts.createFont(12 / 80f, Color.valueOf("e75b01"), 9, "wynik0123456789:xztwój");
    	smallScoreFont.setUseIntegerPositions(false);
    	smallFont = Fonts.createFont(12 / 75f, Color.valueOf("e75b01"), 9, "wynik0123456789:xztwój");
    	smallFont.setUseIntegerPositions(false);
    	pauseFont = Fonts.createFont(0.16f, Color.valueOf("e75b01"), 15, "pauza");
    	pauseFont.setUseIntegerPositions(false);
    }

    @Override
    public void dispose()
    {
    	super.dispose();
    	if (whitePixel != null) whitePixel.dispose();
    	if (Sounds.loopMusicStream != null) {
    		Sounds.loopMusicStream.dispose();
    		Sounds.loopMusicStream = null;
    	}
    	// Fonts are disposed and then set to null, so later reads see null rather than a disposed
    	// font.
    	titleFont.dispose();
    	scoreFont.dispose();
    	timerFont.dispose();
    	smallScoreFont.dispose();
    	smallFont.dispose();
    	pauseFont.dispose();
    	redFont.dispose();
    	
    	titleFont = null;
    	scoreFont = null;
    	timerFont = null;
    	smallScoreFont = null;
    	smallFont = null;
    	pauseFont = null;
    	redFont = null;
    	
    	// Also releases the rules atlas if it is still loaded.
    	disposeRules();
    }
    
    @Override
    protected FileHandleResolver createLoader()
    {
        return new FileHandleResolver()
        {
            @Override
            public FileHandle resolve(String filePath)
            {
                // Every relative path, such as textures.txt, is looked up inside the game's one
                // local directory.
                return com.badlogic.gdx.Gdx.files.local("games/super-paczka-nimm2/" + filePath);
            }
        };
    }

    @Override
    public Point2 provideConfig()
    {
        // The second value works out to 1920 / 0.9375 = 2048.
        return new Point2(3422f, 1920 / 0.9375f);
    }
}
