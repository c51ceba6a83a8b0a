/*
 * Loads the module's assets and keeps them in static fields. loadAssets first chooses the
 * resolution folder and UI scale, then queues nine atlases on the resolved manager and thirteen
 * sounds on the extra manager. It blocks until both managers finish, reads each asset back and
 * wraps every Sound in a GuardedSoundInstance. Sounds are loaded as ogg on Android and as mp3
 * elsewhere. Other code reads these fields directly, so they stay null until loadAssets has run.
 */
package com.meldelin.mlekoduszki;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.mlekoduszki.models.BrickTexture;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.AssetsHolder;

import com.badlogic.gdx.audio.Sound;
import unnamed.GuardedSoundInstance;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import unnamed.ModuleResourceLoader;
import unnamed.MusicManager;
import unnamed.Point2;
import unnamed.ScreenMetrics;

public class MlekoduszkiAssets extends AssetsHolder {
	/**
	 * Points to the inherited resolvedAssetManager once loadAssets has run.
	 */
	public static AssetManager assetManager3;
	public static TextureAtlas texture1Atlas;
	public static TextureAtlas interfacesAtlas;
	public static TextureAtlas interfacesBgAtlas;
	public static TextureAtlas particlesAtlas;
	public static TextureAtlas handAnimationAtlas;
	public static TextureAtlas bigSunAtlas;
	public static TextureAtlas tutorialAtlas;
	public static TextureAtlas textureMapAtlas;
	public static TextureAtlas interfacesUpsizeAtlas;
	public static Texture bestScoreTexture;

	/**
	 * Holds "resources-medium" and a scale of 1 until initResources replaces them.
	 */
	public static String resourcesDir = "resources-medium";
	public static float resourceScale = 1.f;

	private static void initResources() {
		// Screen metrics are updated before the folder and the UI scale are read.
		ScreenMetrics.updateScreenSize(true);
		// The folder name is "resources-" plus the default resolution's folder, passed through the
		// module's resource() mapping.
		resourcesDir = ModuleIdent.MLEKODUSZKI.resource("resources-" + simpleResolver.getDefaultResolution().folder);
		resourceScale = ScreenMetrics.getUiScale();
	}

	public static String getResourcesDir() {
		return resourcesDir;
	}

	public static float getResourceScale() {
		return resourceScale;
	}

	/**
	 * Example: with the default folder, "bg.png" resolves to "resources-medium/bg.png".
	 */
	public static String resolvePath(String path) {
		return getResourcesDir() + "/" + path;
	}

	/**
	 * Static handles for the sound effects, filled at the end of loadAssets.
	 */
	public static class SoundEffects {
		public static GuardedSoundInstance coinSound;
		public static GuardedSoundInstance bonus1Sound;
		public static GuardedSoundInstance bonus2Sound;
		public static GuardedSoundInstance bonus3Sound;
		public static GuardedSoundInstance bonus4Sound;
		public static GuardedSoundInstance bonus5Sound;
		public static GuardedSoundInstance bonus6Sound;

		public static GuardedSoundInstance gameoverSound;
		public static GuardedSoundInstance gameoverNewRecordSound;
		public static GuardedSoundInstance wirSound;
		public static GuardedSoundInstance ghostCollectSound;
		public static GuardedSoundInstance starEffectSound;

		public static GuardedSoundInstance clickSound;



		public static void disposeSounds() {
			coinSound.dispose();
			wirSound.dispose();
			bonus1Sound.dispose();
			bonus2Sound.dispose();
			bonus3Sound.dispose();
			bonus4Sound.dispose();
			bonus5Sound.dispose();
			bonus6Sound.dispose();
			gameoverNewRecordSound.dispose();
			starEffectSound.dispose();
			ghostCollectSound.dispose();
		}

		/**
		 * Stops every listed effect and then the module's music loop.
		 */
		public static void stopAllSounds() {
			com.badlogic.gdx.utils.Array<GuardedSoundInstance>
					sounds = new com.badlogic.gdx.utils.Array<>();
			sounds.addAll(new GuardedSoundInstance[]{coinSound, bonus1Sound, bonus2Sound, bonus3Sound, bonus4Sound, bonus5Sound, bonus6Sound, gameoverSound, wirSound, gameoverNewRecordSound, starEffectSound, ghostCollectSound});

			for (GuardedSoundInstance guarded : sounds) {
				guarded.stop();
			}
			MusicManager.stopMusicFor(ModuleIdent.MLEKODUSZKI);
		}

		public static void playRandomBonus() {
			// MathUtils.random(1, 6) includes both ends, so each of the six bonus sounds is
			// equally likely.
			switch (MathUtils.random(1, 6)) {
				case 1: {
					bonus1Sound.play();
					break;
				}
				case 2: {
					bonus2Sound.play();
					break;
				}
				case 3: {
					bonus3Sound.play();
					break;
				}
				case 4: {
					bonus4Sound.play();
					break;
				}
				case 5: {
					bonus5Sound.play();
					break;
				}
				case 6: {
					bonus6Sound.play();
					break;
				}
			}
		}

		/**
		 * Starts the module's music loop.
		 */
		public static void activateModule() {
			MusicManager.playLoop(ModuleIdent.MLEKODUSZKI);
		}
	}

	@Override
	public void loadAssets() {
		// Resolution and scale are set first, before any asset is queued.
		initResources();

		assetManager3 = resolvedAssetManager;
		// Android gets ogg files; every other platform gets mp3.
		String extensionString;
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			extensionString = "ogg";
		} else {
			extensionString = "mp3";
		}

		assetManager3.load("texture1.txt", TextureAtlas.class);
		assetManager3.load("handanimation.txt", TextureAtlas.class);
		assetManager3.load("interfaces.txt", TextureAtlas.class);
		assetManager3.load("interfaces_bg.txt", TextureAtlas.class);
		assetManager3.load("tutorial.txt", TextureAtlas.class);
		assetManager3.load("bigsun.txt", TextureAtlas.class);
		assetManager3.load("particles.txt", TextureAtlas.class);
		assetManager3.load("texture_map.txt", TextureAtlas.class);
		assetManager3.load("interfaces_upsize.txt", TextureAtlas.class);

		extraAssetManager.load("sounds/coin." + extensionString, Sound.class);
		extraAssetManager.load("sounds/bonus1." + extensionString, Sound.class);
		extraAssetManager.load("sounds/bonus2." + extensionString, Sound.class);
		extraAssetManager.load("sounds/bonus3." + extensionString, Sound.class);
		extraAssetManager.load("sounds/bonus4." + extensionString, Sound.class);
		extraAssetManager.load("sounds/bonus5." + extensionString, Sound.class);
		extraAssetManager.load("sounds/bonus6." + extensionString, Sound.class);
		extraAssetManager.load("sounds/wir." + extensionString, Sound.class);
		extraAssetManager.load("sounds/gameover." + extensionString, Sound.class);
		extraAssetManager.load("sounds/gameover_nowyrekord." + extensionString, Sound.class);
		extraAssetManager.load("sounds/ghost_collect." + extensionString, Sound.class);
		extraAssetManager.load("sounds/star_effect." + extensionString, Sound.class);
		extraAssetManager.load("sounds/click." + extensionString, Sound.class);

		// finishLoading blocks until every queued asset is loaded and throws if one fails, so the
		// get calls below find each asset ready.
		assetManager3.finishLoading();
		extraAssetManager.finishLoading();

		texture1Atlas = assetManager3.get("texture1.txt", TextureAtlas.class);
		handAnimationAtlas = assetManager3.get("handanimation.txt", TextureAtlas.class);
		interfacesAtlas = assetManager3.get("interfaces.txt", TextureAtlas.class);
		interfacesBgAtlas = assetManager3.get("interfaces_bg.txt", TextureAtlas.class);
		tutorialAtlas = assetManager3.get("tutorial.txt", TextureAtlas.class);
		bigSunAtlas = assetManager3.get("bigsun.txt", TextureAtlas.class);
		particlesAtlas = assetManager3.get("particles.txt", TextureAtlas.class);
		textureMapAtlas = assetManager3.get("texture_map.txt", TextureAtlas.class);
		interfacesUpsizeAtlas = assetManager3.get("interfaces_upsize.txt", TextureAtlas.class);

		// This texture is built directly with mipmaps, outside both managers, so dispose must
		// release it explicitly.
		bestScoreTexture = new Texture(ModuleResourceLoader.loadFromModule(ModuleIdent.MLEKODUSZKI, "best_score_mlekoduszki.png"), true);
		BrickTexture.loadTexture();

		Gdx.app.log("Assets", "Density: " + Gdx.graphics.getDensity());
		Gdx.app.log("Assets", "Scale: " + ScreenMetrics.pixelRatio);

		// Each key must match its load call exactly, extension included, or get throws.
		SoundEffects.coinSound = new GuardedSoundInstance(extraAssetManager.get("sounds/coin." + extensionString, Sound.class));
		SoundEffects.wirSound = new GuardedSoundInstance(extraAssetManager.get("sounds/wir." + extensionString, Sound.class));
		SoundEffects.bonus1Sound = new GuardedSoundInstance(extraAssetManager.get("sounds/bonus1." + extensionString, Sound.class));
		SoundEffects.bonus2Sound = new GuardedSoundInstance(extraAssetManager.get("sounds/bonus2." + extensionString, Sound.class));
		SoundEffects.bonus3Sound = new GuardedSoundInstance(extraAssetManager.get("sounds/bonus3." + extensionString, Sound.class));
		SoundEffects.bonus4Sound = new GuardedSoundInstance(extraAssetManager.get("sounds/bonus4." + extensionString, Sound.class));
		SoundEffects.bonus5Sound = new GuardedSoundInstance(extraAssetManager.get("sounds/bonus5." + extensionString, Sound.class));
		SoundEffects.bonus6Sound = new GuardedSoundInstance(extraAssetManager.get("sounds/bonus6." + extensionString, Sound.class));
		SoundEffects.gameoverSound = new GuardedSoundInstance(extraAssetManager.get("sounds/gameover." + extensionString, Sound.class));
		SoundEffects.gameoverNewRecordSound = new GuardedSoundInstance(extraAssetManager.get("sounds/gameover_nowyrekord." + extensionString, Sound.class));
		SoundEffects.ghostCollectSound =  new GuardedSoundInstance(extraAssetManager.get("sounds/ghost_collect." + extensionString, Sound.class));
		SoundEffects.starEffectSound =  new GuardedSoundInstance(extraAssetManager.get("sounds/star_effect." + extensionString, Sound.class));
		SoundEffects.clickSound =  new GuardedSoundInstance(extraAssetManager.get("sounds/click." + extensionString, Sound.class));
	}

	@Override
	public void dispose() {
		// The superclass is disposed before this class's own assets.
		super.dispose();

		assetManager3.dispose();
		texture1Atlas.dispose();
		interfacesAtlas.dispose();
		particlesAtlas.dispose();
		handAnimationAtlas.dispose();
		bigSunAtlas.dispose();
		textureMapAtlas.dispose();
		interfacesUpsizeAtlas.dispose();
		interfacesBgAtlas.dispose();
		bestScoreTexture.dispose();

		// Sounds are released after the textures.
		SoundEffects.disposeSounds();
	}

	@Override
	protected FileHandleResolver createLoader() {
		return ModuleIdent.MLEKODUSZKI.fileHandleResolver();
	}

	@Override
	public Point2 provideConfig() {
		// MathUtils.floor gives 1536 and 2172, so this returns Point2(1536, 2172).
		return new Point2(MathUtils.floor(1536.f), MathUtils.floor(2172.8f));
	}
}
