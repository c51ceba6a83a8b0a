/*
 * Pooled text-drawing data: the font, the text, a target width, horizontal alignment, a wrap flag
 * and the component's own Transform. Reset restores every default so a reused instance keeps
 * nothing from its previous entity.
 */
package com.meldelin.superpaczka.common.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;

import pl.mk5.gdx.arranger.runtime.Transform;

public class Font extends PooledComponent {
	public final Transform transform = new Transform();

	@Override
	public void reset() {
		bitmapFont = null;
		text = "";
		targetWidth = 0;
		halign = Align.left;
		wrap = false;
		// The Transform is final and cannot be replaced, so it is reset in place.
		transform.reset();
	}

	public BitmapFont bitmapFont;
	public String text = "";
	public float targetWidth = 0;
	public int halign = Align.left;
	public boolean wrap = false;

}
