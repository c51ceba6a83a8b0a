package unnamed;

public class WidthUnits {
	/*
	 * Returns the given fraction of the screen width
	 */
	public static float percentOfWidth(float percent){
		// percent is a fraction, so 0.5 gives half, not 50 percent.
		return com.badlogic.gdx.Gdx.graphics.getWidth()*percent;
	}
}
