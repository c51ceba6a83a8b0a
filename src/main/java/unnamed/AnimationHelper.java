package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.happiesnimm2.enums.MapElementFixture;
import my.altenor.models.SpineModel;

public class AnimationHelper {

    public static void playFixtureAnimation(MapElementFixture fixture, SpineModel model) {
        // Runs once after a delay of MathUtils.random(0f, 1f) seconds. Ground ants and snails loop
        // "walk"; every other fixture loops "sbay". Both parameters are captured by the task.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                switch (fixture) {
                    case GROUND_ANT:
                    case GROUND_SNAIL:
                        model.setAnimation("walk", true);
                        break;
                    default:
                        model.setAnimation("sbay", true);
                }
            }
        }, MathUtils.random(0f, 1f));
    }
}
