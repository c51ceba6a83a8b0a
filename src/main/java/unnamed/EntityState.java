/*
 * Base game state that owns an Ashley Engine and sets it up in the constructor. It calls the
 * subclass hooks in a fixed order: input systems, optional automatic input wiring, other systems,
 * rendering systems and finally entities. update() steps the engine and dispose() clears
 * ComponentMapperCache. The hooks run from the superclass constructor, so subclass fields with
 * initialisers are not yet set when they are called.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.input.GestureDetector;

import my.altenor.states.Reflection;
import my.altenor.states.State;

public abstract class EntityState<E extends com.badlogic.ashley.core.Engine> extends State {

    protected E entitySystem;

    public EntityState () {
        entitySystem = createEntitySystem();

        registerInputSystems();
        // Automatic wiring runs only when the state carries InputSystemMarker. At this point the
        // engine holds only the systems added by registerInputSystems.
        if (Reflection.findAnnotation(this, InputSystemMarker.class) != null) {
            autoRegisterInputSystems();
        }
        registerSystems();
        registerRenderingSystems();
        registerEntities();
    }

    private void autoRegisterInputSystems() {
        ImmutableArray<com.badlogic.ashley.core.EntitySystem> systems = entitySystem.getSystems();
        InputMultiplexer multiplexer = new InputMultiplexer();
        for (com.badlogic.ashley.core.EntitySystem system : systems) {
            if (system instanceof GestureDetector.GestureListener) {
                // A system that is both a GestureListener and an InputProcessor is added twice:
                // once wrapped in a GestureDetector and once directly, in engine order.
                multiplexer.addProcessor((new GestureDetector((GestureDetector.GestureListener) system)));
            }
            if (system instanceof InputProcessor) {
                multiplexer.addProcessor((InputProcessor)system);
            }
        }
        // Replaces whatever input processor Gdx.input had before.
        Gdx.input.setInputProcessor(multiplexer);
    }

    @Override
    public void render (Batch batch) {


    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void update(float delta) {
        entitySystem.update(delta);
    }

    @Override
    public void dispose() {
        ComponentMapperCache.clear();
    }

    /**
     * The cast to E is unchecked, so subclasses whose E is not PooledEngine must override this.
     */
    protected E createEntitySystem () {
        return (E) new com.badlogic.ashley.core.PooledEngine(getEntityPoolInit(), getEntityPoolMax(),
                getComponentPoolInit(), getComponentPoolMax());
    }

    @Override
    public void resume() {

    }

    @Override
    public void setPause(boolean pause) {
        super.setPause(pause);
    }

    /**
     * These pool sizes are passed to PooledEngine; override them to change sizing, since
     * createEntitySystem reads them during construction.
     */
    public int getEntityPoolInit() {
        return 10;
    }

    public int getEntityPoolMax() {
        return 100;
    }

    public int getComponentPoolInit() {
        return 10;
    }

    public int getComponentPoolMax() {
        return 100;
    }

    public abstract void registerSystems();
    public abstract void registerRenderingSystems();
    public abstract void registerEntities();
    public abstract void registerInputSystems();
}
