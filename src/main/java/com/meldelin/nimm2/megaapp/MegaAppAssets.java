package com.meldelin.nimm2.megaapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * The host's one asset holder: the map and loading-screen atlas, the atlas of the map spines,
 * the host fonts, textures, the click sound and the sprite cache the map bakes its background into. The host loads it once in create().
 */
public class MegaAppAssets {

	public static TextureAtlas atlas;
	public static TextureAtlas spineAtlas;
	public static Texture cloudTexture;
	public static Texture overlayTexture;
	public static BitmapFont messageFont;
	public static BitmapFont noticeFont;
	public static BitmapFont titleFont;
	public static BitmapFont textFont;
	public static BitmapFont scoreFont;
	public static BitmapFont starsFont;
	public static BitmapFont goalFont;
	public static BitmapFont defaultFont;
	public static Sound click;
	public static SpriteCache spriteCache;

	public static void load() {
		atlas = new TextureAtlas(Gdx.files.internal("megaapp/megaapp.atlas"));
		spineAtlas = new TextureAtlas(Gdx.files.internal("games/map/spines/map.atlas"));
		cloudTexture = new Texture(Gdx.files.internal("megaapp/clouds.png"));
		overlayTexture = new Texture(Gdx.files.internal("megaapp/overlay.png"));
		messageFont = font();
		noticeFont = font();
		titleFont = font();
		textFont = font();
		scoreFont = font();
		starsFont = font();
		goalFont = font();
		defaultFont = font();
		click = Gdx.audio.newSound(Gdx.files.internal("sounds/click.ogg"));
	}

	private static BitmapFont font() {
		return new BitmapFont(Gdx.files.internal("fonts/megaapp.fnt"));
	}
}
