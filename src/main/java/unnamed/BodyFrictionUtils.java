package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Both helpers change the same three things and differ only in values: 0.8 with true versus 0.1
 * with false.
 */
public class BodyFrictionUtils {
    public static void makeGrippy(Body b) {
        ((Fixture) b.d().b()).a(0.8f);
        b.c(true);
        b.q();
    }

    public static void makeSlick(Body b) {
        ((Fixture) b.d().b()).a(0.1f);
        b.c(false);
        b.q();
    }
}
