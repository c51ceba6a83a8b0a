package unnamed;

import com.badlogic.gdx.graphics.Color;

public class TintComponent implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a {
	public Color colorA, colorB, colorC, colorD;

	@Override
	public void reset() {
		// Clears the references only; the Color objects are not touched.
		colorA = colorB = colorC = colorD = null;
	}
}
