package unnamed;

/**
 * Keeps the blend factors until apply passes them on; apply may be repeated.
 */
public class BlendFunc {
    int sfactor, dfactor;

    public BlendFunc(int sfactor, int dfactor) {
        this.sfactor = sfactor;
        this.dfactor = dfactor;
    }

    public void apply() {
        com.badlogic.gdx.Gdx.gl20.glBlendFunc(sfactor, dfactor);
    }
}
