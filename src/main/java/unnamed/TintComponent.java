/*
 * Pooled component with four colors; reset nulls all four so a reused instance starts with no
 * tint.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;

public class TintComponent implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {
	public Color colorA, colorB, colorC, colorD;

	@Override
	public void reset() {
		colorA = colorB = colorC = colorD = null;
	}
}
