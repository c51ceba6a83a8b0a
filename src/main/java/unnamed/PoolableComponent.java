package unnamed;

public
class PoolableComponent implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a {
    /**
     * The class holds no state, so reset has nothing to clear.
     */
    @Override
    public void reset() {

    }
}
