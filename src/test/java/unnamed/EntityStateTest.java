/*
 * Checks EntityState on an Ashley PooledEngine. Constructing the TinyState subclass runs its
 * register hooks and sets an input processor on Gdx.input. For that step the test swaps in a
 * Mockito mock to capture the processor, then restores the real Gdx.input. A key sent through the
 * captured processor must reach KeySystem, and two updates of 0.5 must add up to 1 second in
 * CountingSystem over the single flagged entity.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class EntityStateTest {

    /**
     * Both an Ashley system and an InputProcessor. Only keyDown records anything and reports the
     * event as handled; the rest return false.
     */
    public static class KeySystem extends EntitySystem implements InputProcessor {
        int lastKey;

        public boolean keyDown(int keycode) { lastKey = keycode; return true; }
        public boolean keyUp(int keycode) { return false; }
        public boolean keyTyped(char character) { return false; }
        public boolean touchDown(int x, int y, int pointer, int button) { return false; }
        public boolean touchUp(int x, int y, int pointer, int button) { return false; }
        public boolean touchDragged(int x, int y, int pointer) { return false; }
        public boolean mouseMoved(int x, int y) { return false; }
        public boolean scrolled(float amountX, float amountY) { return false; }
    }

    /**
     * Iterates entities that carry FlagComponent and adds deltaTime once per entity per update.
     * With exactly one such entity, seconds equals total elapsed time.
     */
    public static class CountingSystem extends FamilyIteratingSystem {
        float seconds;

        CountingSystem() {
            super(Family.all(FlagComponent.class).get());
        }

        @Override
        protected void processEntity(Entity entity, float deltaTime) {
            seconds += deltaTime;
        }
    }

    @InputSystemMarker
    public static class TinyState extends EntityState<PooledEngine> {
        @Override
        public void registerInputSystems() {
            // The test expects this system to receive key events through the processor that the
            // state installs.
            entitySystem.addSystem(new KeySystem());
        }

        @Override
        public void registerSystems() {
            entitySystem.addSystem(new CountingSystem());
        }

        @Override
        public void registerRenderingSystems() {
        }

        @Override
        public void registerEntities() {
            // Entity and component come from the engine so the PooledEngine pools supply them; the
            // one FlagComponent entity is what CountingSystem counts.
            Entity entity = entitySystem.createEntity();
            entity.add(entitySystem.createComponent(FlagComponent.class));
            entitySystem.addEntity(entity);
        }
    }

    @Test
    void runsAshleySystemsAndRoutesInputToInputSystem() {
        // Gdx.input is global, so the real value is kept and put back.
        Input previous = Gdx.input;
        Gdx.input = mock(Input.class);
        TinyState state = new TinyState();
        ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
        // Must run while the mock is installed. verify also requires setInputProcessor to have
        // been called exactly once during construction.
        verify(Gdx.input).setInputProcessor(processor.capture());
        Gdx.input = previous;

        processor.getValue().keyDown(Input.Keys.SPACE);
        state.update(0.5f);
        state.update(0.5f);

        assertEquals(Input.Keys.SPACE, state.entitySystem.getSystem(KeySystem.class).lastKey);
        // 0.5 + 0.5 for one entity; a second flagged entity would make this 2.
        assertEquals(1f, state.entitySystem.getSystem(CountingSystem.class).seconds, 1e-6);
    }
}
