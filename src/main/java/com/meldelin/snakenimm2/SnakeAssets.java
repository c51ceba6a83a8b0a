/*
 * Loads the snake module's textures, atlases and sounds into static fields that the rest of the
 * game reads. loadAssets queues the sounds and a white pixel on extraAssetManager, waits for them
 * to finish and fetches them. It then loads four game atlases, from a resolution path on WebGL or
 * through resolvedAssetManager elsewhere. The menu, rules and joystick atlases each get their own
 * AssetManager, created on first load and dropped by the matching dispose method, so screens can
 * load and release them separately. dispose releases the sounds, the best-score texture and those
 * three managers.
 */
package com.meldelin.snakenimm2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.AssetsHolder;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import unnamed.GuardedSoundInstance;
import unnamed.ModuleResourceLoader;
import unnamed.Point2;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.AssetManager;

public class SnakeAssets extends AssetsHolder {

	public static TextureAtlas snakeAtlas, kretAtlas, gameoverAtlas, particlesAtlas;
	public static TextureAtlas mainScreensAtlas, rulesAtlas, joystickAtlas;

	public static Texture whitePixelTexture;
	public static Texture bestScoreTexture;

	/**
	 * A non-null loader owns the matching atlas field; a null loader means that atlas is not
	 * loaded.
	 */
	public static AssetManager mainScreensLoader, rulesLoader, joystickLoader;

	/**
	 * Returns true between loadJoystick and disposeJoystick, because only those two methods set
	 * joystickAtlas.
	 */
	public static boolean isJoystickLoaded() {
		return joystickAtlas != null;
	}

	public static String getResolutionSuffix() {
		// WebGL always uses the large set; other platforms use the folder of the resolution that
		// simpleResolver picked.
		return Gdx.app.getType() != Application.ApplicationType.WebGL ? simpleResolver.getResolution().folder : "large";
	}

	public static String getResourcePath() {
		// For the suffix large, this passes resources-large to ModuleIdent.SNAKE.resource.
		return ModuleIdent.SNAKE.resource("resources-" + getResolutionSuffix());
	}

	/**
	 * This call blocks until finishLoading has read the atlas and its page textures. The null
	 * check turns repeat calls into no-ops until disposeJoystick runs. The atlas file is found
	 * through simpleResolver, which is set on its loader, while the manager itself resolves
	 * through the module resolver.
	 */
	public static void loadJoystick() {
		if (joystickLoader == null) {
			joystickLoader = new AssetManager(ModuleIdent.SNAKE.fileHandleResolver());
			joystickLoader.setLoader(TextureAtlas.class,
					new TextureAtlasLoader(simpleResolver));
			joystickLoader.load("joystick.txt", TextureAtlas.class);
			joystickLoader.finishLoading();
			joystickAtlas = joystickLoader.get("joystick.txt", TextureAtlas.class);
		}
	}

	/**
	 * Follows the same lazy, blocking pattern as loadJoystick, for mainscreens.txt.
	 */
	public static void loadMainScreens() {
		if (mainScreensLoader == null) {
			mainScreensLoader = new AssetManager(ModuleIdent.SNAKE.fileHandleResolver());
			mainScreensLoader.setLoader(TextureAtlas.class,
					new TextureAtlasLoader(simpleResolver));
			mainScreensLoader.load("mainscreens.txt", TextureAtlas.class);
			mainScreensLoader.finishLoading();
			mainScreensAtlas = mainScreensLoader.get("mainscreens.txt", TextureAtlas.class);
		}
	}

	public static void loadRules() {
		if (rulesLoader == null) {
			rulesLoader = new AssetManager(ModuleIdent.SNAKE.fileHandleResolver());
			rulesLoader.setLoader(TextureAtlas.class,
					new TextureAtlasLoader(simpleResolver));
			rulesLoader.load("rules.txt", TextureAtlas.class);
			rulesLoader.finishLoading();
			rulesAtlas = rulesLoader.get("rules.txt", TextureAtlas.class);
		}
	}

	/**
	 * Disposing the manager frees the atlas and its textures. joystickAtlas is cleared at once so
	 * isJoystickLoaded reports false and a later loadJoystick builds a fresh manager.
	 */
	public static void disposeJoystick() {
		if (joystickLoader != null) {
			joystickLoader.dispose();
			joystickLoader = null;
			joystickAtlas = null;
		}
	}

	public static void disposeMainScreens() {
		if (mainScreensLoader != null) {
			mainScreensLoader.dispose();
			mainScreensLoader = null;
			mainScreensAtlas = null;
		}
	}

	public static void disposeRules() {
		if (rulesLoader != null) {
			rulesLoader.dispose();
			rulesLoader = null;
			rulesAtlas = null;
		}
	}

	/**
	 * Used only on WebGL. It reads the four atlases queued by unloadGameAtlases, which must
	 * already be loaded by finishLoading or get throws.
	 */
	private void loadGameAtlases() {
		String path = getResourcePath();
		snakeAtlas = extraAssetManager.get(path + "/snake.txt", TextureAtlas.class);
		kretAtlas = extraAssetManager.get(path + "/kret.txt", TextureAtlas.class);
		gameoverAtlas = extraAssetManager.get(path + "/gameover.txt", TextureAtlas.class);
		particlesAtlas = extraAssetManager.get(path + "/particles.txt", TextureAtlas.class);
	}

	/**
	 * Queues the four game atlases on extraAssetManager under getResourcePath(), for example
	 * path/snake.txt. They load at the next finishLoading.
	 */
	private void unloadGameAtlases() {
		String path = getResourcePath();
		extraAssetManager.load(path + "/snake.txt", TextureAtlas.class);
		extraAssetManager.load(path + "/kret.txt", TextureAtlas.class);
		extraAssetManager.load(path + "/gameover.txt", TextureAtlas.class);
		extraAssetManager.load(path + "/particles.txt", TextureAtlas.class);
	}

	@Override
	public void loadAssets() {
		// Sounds and the white pixel are queued first and fetched only after the following
		// extraAssetManager.finishLoading() call.
		SoundLibrary.queueSounds(extraAssetManager);
		extraAssetManager.load("alone/white_pixel.png", Texture.class);
		// On WebGL the atlases join the same batch, so one finishLoading covers them. Other
		// platforms load them further down through resolvedAssetManager.
		if (Gdx.app.getType() == Application.ApplicationType.WebGL)
			unloadGameAtlases();
		extraAssetManager.finishLoading();
		if (Gdx.app.getType() == Application.ApplicationType.WebGL)
			loadGameAtlases();
		// This must come after finishLoading, because fetchSounds calls get on each queued sound
		// path and would throw for any sound still loading.
		SoundLibrary.loadSounds(extraAssetManager);
		whitePixelTexture = extraAssetManager.get("alone/white_pixel.png", Texture.class);
		extraAssetManager.finishLoading();

		// Non-WebGL atlases are loaded by bare file name through resolvedAssetManager and waited
		// on before they are read.
		if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
			resolvedAssetManager.load("snake.txt", TextureAtlas.class);
			resolvedAssetManager.load("kret.txt", TextureAtlas.class);
			resolvedAssetManager.load("gameover.txt", TextureAtlas.class);
			resolvedAssetManager.load("particles.txt", TextureAtlas.class);
			resolvedAssetManager.finishLoading();

			snakeAtlas = resolvedAssetManager.get("snake.txt", TextureAtlas.class);
			kretAtlas = resolvedAssetManager.get("kret.txt", TextureAtlas.class);
			gameoverAtlas = resolvedAssetManager.get("gameover.txt", TextureAtlas.class);
			particlesAtlas = resolvedAssetManager.get("particles.txt", TextureAtlas.class);
		}
		// This texture is built outside any AssetManager, with mipmaps requested by the true flag,
		// so dispose has to free it by hand.
		bestScoreTexture = new Texture(ModuleResourceLoader.loadFromModule(ModuleIdent.SNAKE, "best_score_snake.png"), true);
	}

	@Override
	public void dispose() {
		// super.dispose runs first. Then the listed sounds, the best-score texture and the three
		// optional managers are released, and each dispose method copes with a manager that was
		// never created.
		super.dispose();
		SoundLibrary.disposeSounds();
		if (bestScoreTexture != null) bestScoreTexture.dispose();
		bestScoreTexture = null;
		disposeRules();
		disposeMainScreens();
		disposeJoystick();
	}

	@Override
	protected FileHandleResolver createLoader() {
		// Returns the snake module's resolver, the same kind the three optional managers are built
		// with.
		return ModuleIdent.SNAKE.fileHandleResolver();
	}

	public static class SoundLibrary {

		/**
		 * The extension names both the folder and the suffix, as in sounds/ogg/click.ogg.
		 */
		private static String soundExtension = chooseSoundExtension();
		/**
		 * Holds the wrappers that disposeSounds releases; only loadSounds adds to it.
		 */
		private static com.badlogic.gdx.utils.Array<GuardedSoundInstance> soundList = new com.badlogic.gdx.utils.Array<>();
		private static com.badlogic.gdx.utils.Array<GuardedSoundInstance> soundMusicList = new com.badlogic.gdx.utils.Array<>();

		public static GuardedSoundInstance bonusTimeSound;
		public static GuardedSoundInstance catchCoinSound;
		public static GuardedSoundInstance catchCoinExtraSound;
		public static GuardedSoundInstance catchStarBonusSound;
		public static GuardedSoundInstance catchTimeBonusSound;
		public static GuardedSoundInstance catchWallBonusSound;
		public static GuardedSoundInstance daySound;
		public static GuardedSoundInstance kretSound;
		public static GuardedSoundInstance newObstacleSound;
		public static GuardedSoundInstance nightSound;
		public static GuardedSoundInstance newBonusSound;
		public static GuardedSoundInstance newRecordSound;
		public static GuardedSoundInstance wallCollisionSound;
		public static GuardedSoundInstance tailCollisionSound;
		public static GuardedSoundInstance clickSound;
		public static GuardedSoundInstance splashScreenSound;

		/**
		 * Needs a manager that has finished loading the queueSounds paths. Each call wraps the
		 * sounds anew and appends them, so a second call without disposeSounds leaves the earlier
		 * wrappers in the list too.
		 */
		public static void loadSounds(AssetManager assetManager) {
			fetchSounds(assetManager);
			ModuleResourceLoader.loadFromModule(ModuleIdent.SNAKE, "sounds/" + soundExtension + "/loop_gameplay." + soundExtension);
			ModuleResourceLoader.loadFromModule(ModuleIdent.SNAKE, "sounds/" + soundExtension + "/loop_screen." + soundExtension);

			soundList.add(bonusTimeSound);
			soundList.add(catchCoinSound);
			soundList.add(catchCoinExtraSound);
			soundList.add(catchStarBonusSound);
			soundList.add(newRecordSound);
			soundList.add(catchTimeBonusSound);
			soundList.add(catchWallBonusSound);
			soundList.add(daySound);
			soundList.add(nightSound);
			soundList.add(newBonusSound);
			soundList.add(newObstacleSound);
			soundList.add(wallCollisionSound);
			soundList.add(tailCollisionSound);
			soundList.add(clickSound);
			soundList.add(kretSound);
		}

		public static void fetchSounds(AssetManager assetManager) {

			bonusTimeSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/bonus_time." + soundExtension,
					Sound.class));
			catchCoinSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/catch_coin." + soundExtension, Sound.class));
			catchCoinExtraSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/catch_coin_extra." + soundExtension, Sound.class));
			catchStarBonusSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/catch_star_bonus." + soundExtension, Sound.class));
			catchTimeBonusSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/catch_time_bonus." + soundExtension, Sound.class));
			catchWallBonusSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/catch_wall_bonus." + soundExtension, Sound.class));
			daySound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/day_now." + soundExtension, Sound.class));
			nightSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/night_now." + soundExtension, Sound.class));
			newBonusSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/new_bonus." + soundExtension, Sound.class));
			newObstacleSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/new_obstacle." + soundExtension, Sound.class));
			wallCollisionSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/wall_collision." + soundExtension, Sound.class));
			tailCollisionSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/tail_collision." + soundExtension, Sound.class));
			clickSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/click." + soundExtension, Sound.class));
			newRecordSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/nowy_rekord." + soundExtension, Sound.class));
			kretSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/kret." + soundExtension, Sound.class));
			splashScreenSound = new GuardedSoundInstance(assetManager.get(
					"sounds/" + soundExtension + "/splash_screen." + soundExtension, Sound.class));
		}

		/**
		 * Only queues the sounds; nothing loads until the manager's finishLoading or update runs.
		 */
		public static void queueSounds(AssetManager assetManager) {
			assetManager.load("sounds/" + soundExtension + "/bonus_time." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/catch_coin." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/catch_coin_extra." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/catch_star_bonus." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/catch_time_bonus." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/catch_wall_bonus." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/day_now." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/night_now." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/new_bonus." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/wall_collision." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/tail_collision." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/click." + soundExtension,
					Sound.class);
            assetManager.load("sounds/" + soundExtension + "/nowy_rekord." + soundExtension,
                    Sound.class);
            assetManager.load("sounds/" + soundExtension + "/new_obstacle." + soundExtension,
					Sound.class);
			assetManager.load("sounds/" + soundExtension + "/loop_screen." + soundExtension,
					Sound.class);
            assetManager.load("sounds/" + soundExtension + "/kret." + soundExtension,
                    Sound.class);
			assetManager.load("sounds/" + soundExtension + "/splash_screen." + soundExtension,
					Sound.class);


		}

		/**
		 * The extension is chosen once, when SoundLibrary is first initialised: mp3 on WebGL, m4a
		 * on iOS and ogg everywhere else.
		 */
		private static String chooseSoundExtension() {
			switch (Gdx.app.getType()) {
			case WebGL:
				return "mp3";
			case iOS:
				return "m4a";
			default:
				return "ogg";
			}
		}

		/**
		 * Disposes each listed wrapper and then empties the list, so a second call does nothing.
		 * The public fields still point to the disposed wrappers.
		 */
		public static void disposeSounds() {
			for (GuardedSoundInstance i : soundList) {
				i.dispose();
			}
			soundList.clear();
		}
	}

	@Override
	public Point2 provideConfig() {
		return new Point2(2048.0F, 3387.0F);
	}

}
