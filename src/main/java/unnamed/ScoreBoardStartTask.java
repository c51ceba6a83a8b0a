/*
 * Runs ScoreBoardTransition.animate on the task's engine with no delay. Any exception, such as the
 * one animate throws before prepare has run, is logged instead of escaping.
 */
package unnamed;

/**
 * Starts the score board transition without delay.
 */
public class ScoreBoardStartTask extends EngineTask{

    public ScoreBoardStartTask(com.badlogic.ashley.core.Engine engine) {
        super(engine);

    }

    @Override
    public void run() {
        try { ScoreBoardTransition.animate(engine, 0f); }
        catch (Exception e) {com.badlogic.gdx.Gdx.app.log(ScoreBoardStartTask.class.getSimpleName(), e.getLocalizedMessage(), e);}
    }
}
