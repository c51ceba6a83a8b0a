package com.meldelin.snakenimm2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.AssetsHolder;

import unnamed.AssetStore;
import unnamed.AudioPlayer;
import unnamed.GuardedSoundInstance;
import unnamed.ModuleResourceLoader;
import unnamed.Point2;
import unnamed.c2;
import unnamed.m1;

/**
 * Holds the snake module's atlases, textures and sounds in static fields. The joystick,
 * main-screen and rules atlases each have their own loader, so each can be freed apart from the
 * game assets.
 */
public class SnakeAssets extends AssetsHolder {

	public static TextureAtlas snakeAtlas, kretAtlas, gameoverAtlas, particlesAtlas;
	public static TextureAtlas mainScreensAtlas, rulesAtlas, joystickAtlas;

	public static Texture whitePixelTexture;
	public static Texture bestScoreTexture;

	public static m1 mainScreensLoader, rulesLoader, joystickLoader;

	/**
	 * True only between loadJoystick and disposeJoystick, which clears joystickAtlas.
	 */
	public static boolean isJoystickLoaded() {
		return joystickAtlas != null;
	}

	public static String getResolutionSuffix() {
		// WebGL always uses "large"; other platforms take the suffix from simpleResolver.
		return Gdx.app.b() != Application.ApplicationType.WebGL ? simpleResolver.getResolution().suffix : "large";
	}

	public static String getResourcePath() {
		// With suffix "large", the name passed is "resources-large".
		return ModuleIdent.SNAKE.resource("resources-" + getResolutionSuffix());
	}

	public static void loadJoystick() {
		// A non-null loader marks the atlas as loaded, so repeated calls do nothing until
		// disposeJoystick resets it.
		if (joystickLoader == null) {
			joystickLoader = new m1(ModuleIdent.SNAKE.fileHandleResolver());
			joystickLoader.a(TextureAtlas.class,
					new c2(simpleResolver));
			joystickLoader.c("joystick.txt", TextureAtlas.class);
			joystickLoader.t();
			joystickAtlas = joystickLoader.a("joystick.txt", TextureAtlas.class);
		}
	}

	public static void loadMainScreens() {
		// Same guard as loadJoystick; disposeMainScreens resets it.
		if (mainScreensLoader == null) {
			mainScreensLoader = new m1(ModuleIdent.SNAKE.fileHandleResolver());
			mainScreensLoader.a(TextureAtlas.class,
					new c2(simpleResolver));
			mainScreensLoader.c("mainscreens.txt", TextureAtlas.class);
			mainScreensLoader.t();
			mainScreensAtlas = mainScreensLoader.a("mainscreens.txt", TextureAtlas.class);
		}
	}

	public static void loadRules() {
		// Same guard as loadJoystick; disposeRules resets it.
		if (rulesLoader == null) {
			rulesLoader = new m1(ModuleIdent.SNAKE.fileHandleResolver());
			rulesLoader.a(TextureAtlas.class,
					new c2(simpleResolver));
			rulesLoader.c("rules.txt", TextureAtlas.class);
			rulesLoader.t();
			rulesAtlas = rulesLoader.a("rules.txt", TextureAtlas.class);
		}
	}

	public static void disposeJoystick() {
		// A second call does nothing because the loader is already null.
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
			rulesLoader = null;
		}
	}

	/**
	 * Used on WebGL only. There the game atlases are taken from extraAssetManager under
	 * getResourcePath() rather than by bare name.
	 */
	private void loadGameAtlases() {
		String path = getResourcePath();
		snakeAtlas = extraAssetManager.a(path + "/snake.txt", TextureAtlas.class);
		kretAtlas = extraAssetManager.a(path + "/kret.txt", TextureAtlas.class);
		gameoverAtlas = extraAssetManager.a(path + "/gameover.txt", TextureAtlas.class);
		particlesAtlas = extraAssetManager.a(path + "/particles.txt", TextureAtlas.class);
	}

	private void unloadGameAtlases() {
		String path = getResourcePath();
		extraAssetManager.c(path + "/snake.txt", TextureAtlas.class);
		extraAssetManager.c(path + "/kret.txt", TextureAtlas.class);
		extraAssetManager.c(path + "/gameover.txt", TextureAtlas.class);
		extraAssetManager.c(path + "/particles.txt", TextureAtlas.class);
	}

	@Override
	public void loadAssets() {
		// Sounds and the white pixel are queued first and fetched only after the following
		// extraAssetManager.t() call.
		SoundLibrary.queueSounds(extraAssetManager);
		extraAssetManager.c("alone/white_pixel.png", Texture.class);
		if (Gdx.app.b() == Application.ApplicationType.WebGL)
			unloadGameAtlases();
		extraAssetManager.t();
		if (Gdx.app.b() == Application.ApplicationType.WebGL)
			loadGameAtlases();
		SoundLibrary.loadSounds(extraAssetManager);
		whitePixelTexture = extraAssetManager.a("alone/white_pixel.png", Texture.class);
		extraAssetManager.t();

		// Outside WebGL the same four atlases come from resolvedAssetManager by bare name.
		if (Gdx.app.b() != Application.ApplicationType.WebGL) {
			resolvedAssetManager.c("snake.txt", TextureAtlas.class);
			resolvedAssetManager.c("kret.txt", TextureAtlas.class);
			resolvedAssetManager.c("gameover.txt", TextureAtlas.class);
			resolvedAssetManager.c("particles.txt", TextureAtlas.class);
			resolvedAssetManager.t();

			snakeAtlas = resolvedAssetManager.a("snake.txt", TextureAtlas.class);
			kretAtlas = resolvedAssetManager.a("kret.txt", TextureAtlas.class);
			gameoverAtlas = resolvedAssetManager.a("gameover.txt", TextureAtlas.class);
			particlesAtlas = resolvedAssetManager.a("particles.txt", TextureAtlas.class);
		}
		// Loaded outside both asset managers; the true flag requests mipmaps.
		bestScoreTexture = new Texture(ModuleResourceLoader.loadFromModule(ModuleIdent.SNAKE, "best_score_snake.png"), true);
	}

	@Override
	public void dispose() {
		super.dispose();
		SoundLibrary.disposeSounds();
		disposeRules();
		disposeMainScreens();
		disposeJoystick();
	}

	@Override
	protected AssetStore createLoader() {
		return ModuleIdent.SNAKE.fileHandleResolver();
	}

	public static class SoundLibrary {

		/**
		 * Evaluated once at class initialisation, so Gdx.app must already be set when SoundLibrary
		 * is first touched.
		 */
		private static String soundExtension = chooseSoundExtension();
		private static com.badlogic.gdx.utils.b<GuardedSoundInstance> soundList = new com.badlogic.gdx.utils.b<>();
		private static com.badlogic.gdx.utils.b<GuardedSoundInstance> soundMusicList = new com.badlogic.gdx.utils.b<>();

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
		 * Requires queueSounds and a processed queue first; fetchSounds looks each path up and
		 * wraps it in a GuardedSoundInstance.
		 */
		public static void loadSounds(m1 assetManager) {
			fetchSounds(assetManager);
			ModuleResourceLoader.loadFromModule(ModuleIdent.SNAKE, "sounds/" + soundExtension + "/loop_gameplay." + soundExtension);
			ModuleResourceLoader.loadFromModule(ModuleIdent.SNAKE, "sounds/" + soundExtension + "/loop_screen." + soundExtension);

			// disposeSounds frees only the entries added to soundList.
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

		public static void fetchSounds(m1 assetManager) {

			// Every path follows sounds/<ext>/<name>.<ext>, e.g. sounds/ogg/click.ogg on Android.
			bonusTimeSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/bonus_time." + soundExtension,
					AudioPlayer.class));
			catchCoinSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/catch_coin." + soundExtension, AudioPlayer.class));
			catchCoinExtraSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/catch_coin_extra." + soundExtension, AudioPlayer.class));
			catchStarBonusSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/catch_star_bonus." + soundExtension, AudioPlayer.class));
			catchTimeBonusSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/catch_time_bonus." + soundExtension, AudioPlayer.class));
			catchWallBonusSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/catch_wall_bonus." + soundExtension, AudioPlayer.class));
			daySound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/day_now." + soundExtension, AudioPlayer.class));
			nightSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/night_now." + soundExtension, AudioPlayer.class));
			newBonusSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/new_bonus." + soundExtension, AudioPlayer.class));
			newObstacleSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/new_obstacle." + soundExtension, AudioPlayer.class));
			wallCollisionSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/wall_collision." + soundExtension, AudioPlayer.class));
			tailCollisionSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/tail_collision." + soundExtension, AudioPlayer.class));
			clickSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/click." + soundExtension, AudioPlayer.class));
			newRecordSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/nowy_rekord." + soundExtension, AudioPlayer.class));
			kretSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/kret." + soundExtension, AudioPlayer.class));
			splashScreenSound = new GuardedSoundInstance(assetManager.a(
					"sounds/" + soundExtension + "/splash_screen." + soundExtension, AudioPlayer.class));
		}

		public static void queueSounds(m1 assetManager) {
			// Paths here must match the ones built in fetchSounds character for character.
			assetManager.c("sounds/" + soundExtension + "/bonus_time." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/catch_coin." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/catch_coin_extra." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/catch_star_bonus." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/catch_time_bonus." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/catch_wall_bonus." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/day_now." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/night_now." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/new_bonus." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/wall_collision." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/tail_collision." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/click." + soundExtension,
					AudioPlayer.class);
            assetManager.c("sounds/" + soundExtension + "/nowy_rekord." + soundExtension,
                    AudioPlayer.class);
            assetManager.c("sounds/" + soundExtension + "/new_obstacle." + soundExtension,
					AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/loop_screen." + soundExtension,
					AudioPlayer.class);
            assetManager.c("sounds/" + soundExtension + "/kret." + soundExtension,
                    AudioPlayer.class);
			assetManager.c("sounds/" + soundExtension + "/splash_screen." + soundExtension,
					AudioPlayer.class);


		}

		/**
		 * Every platform other than WebGL and iOS, including Android and Desktop, uses ogg.
		 */
		private static String chooseSoundExtension() {
			switch (Gdx.app.b()) {
			case WebGL:
				return "mp3";
			case iOS:
				return "m4a";
			default:
				return "ogg";
			}
		}

		public static void disposeSounds() {
			for (GuardedSoundInstance i : soundList) {
				i.dispose();
			}
		}
	}

	@Override
	public Point2 provideConfig() {
		return new Point2(2048.0F, 3387.0F);
	}

}
