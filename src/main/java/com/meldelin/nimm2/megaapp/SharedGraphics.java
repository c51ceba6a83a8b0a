package com.meldelin.nimm2.megaapp;

import com.badlogic.gdx.graphics.g2d.SpriteCache;

/**
 * The sprite cache the games' render systems share; made on first use (on the render thread).
 */
public class SharedGraphics {
	public static final SpriteCache instance = new SpriteCache();
}
