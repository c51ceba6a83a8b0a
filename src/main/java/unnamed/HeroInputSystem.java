package unnamed;

/**
 * Gameplay control: a tap makes the hero jump, or fly when it is already in the air.
 */
public class HeroInputSystem extends InputSystem {

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        FlightControl.toggleFly(getEngine());
        return true;
    }
}
