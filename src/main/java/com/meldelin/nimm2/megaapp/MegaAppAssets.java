package com.meldelin.nimm2.megaapp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import unnamed.FontManager;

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

	private static final String LETTERS = "AĄBCĆDEĘFGHIJKLŁMNŃOÓPQRSŚTUVWXYZŹŻaąbcćdeęfghijklłmnńoóprsśtuwyzźż0123456789.,:;!?-()\"' ";

	public static void load() {
		atlas = new TextureAtlas(Gdx.files.internal("megaapp/megaapp.atlas"));
		spineAtlas = new TextureAtlas(Gdx.files.internal("games/map/spines/map.atlas"));
		cloudTexture = new Texture(Gdx.files.internal("megaapp/clouds.png"));
		overlayTexture = new Texture(Gdx.files.internal("megaapp/overlay.png"));
		// font sizes are those of the 2048 px art, scaled to the screen's short side
		float scale = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) / 2048f;
		messageFont = FontManager.createLoadingFont(122 * scale);
		noticeFont = FontManager.createFontOfHeight(80 * scale, LETTERS);
		titleFont = FontManager.createTitleFont(142 * scale);
		textFont = FontManager.createFontOfHeight(70 * scale, LETTERS);
		scoreFont = FontManager.createScoreFont(142 * scale);
		starsFont = FontManager.createScoreFont(120 * scale);
		goalFont = FontManager.createTitleFont(80 * scale);
		defaultFont = FontManager.createFontOfHeight(60 * scale, LETTERS);
		click = Gdx.audio.newSound(Gdx.files.internal("sounds/click.ogg"));
	}
}
