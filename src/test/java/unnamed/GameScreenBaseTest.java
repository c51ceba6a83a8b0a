/*
 * Tests GameScreenBase on artemis-odb with a TinyState subclass. The subclass supplies a Journal
 * bean, the SingletonPlugin, one entity and one system in each of the input, logic and rendering
 * groups. The first test expects construction to build the world, inject the state's @Wire fields
 * and mapper, and create the entity. It also expects each update to run the groups as input,
 * logic, render and to set the world delta. The second test expects the @Singleton Board to be
 * injected as one shared instance into all three recorders.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.artemis.BaseSystem;
import com.artemis.Component;
import com.artemis.ComponentMapper;
import com.artemis.WorldConfigurationBuilder;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

import net.mostlyoriginal.api.Singleton;
import net.mostlyoriginal.api.SingletonPlugin;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GameScreenBaseTest {

    @BeforeAll
    static void boot() {
        // Starts a headless libGDX application with an empty listener once for the class, so the
        // Gdx globals exist before any world is built.
        new HeadlessApplication(new ApplicationAdapter() {
        });
    }

    /**
     * Plain object passed in through beans(). The state and every Recorder wire the same instance,
     * so entries show the order in which systems ran.
     */
    public static class Journal {
        final List<String> entries = new ArrayList<>();
    }

    public static class Marker extends Component {
    }

    /**
     * SingletonPlugin resolves any field of this type to one instance per world.
     */
    @Singleton
    public static class Board extends Component {
    }

    public static class Recorder extends BaseSystem {
        final String name;
        @Wire Journal journal;
        Board board;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        protected void processSystem() {
            // Appends the system's name once per world process.
            journal.entries.add(name);
        }
    }

    public static class InputRecorder extends Recorder {
        InputRecorder() {
            super("input");
        }
    }

    public static class RenderRecorder extends Recorder {
        RenderRecorder() {
            super("render");
        }
    }

    public static class TinyState extends GameScreenBase {
        @Wire Journal journal;
        @Wire ComponentMapper<Marker> markers;
        int entity;

        @Override
        protected Object[] beans() {
            return new Object[]{new Journal()};
        }

        @Override
        protected void customConfigurationAppend(WorldConfigurationBuilder builder) {
            // Without this plugin, nothing would resolve the Board fields.
            builder.with(new SingletonPlugin());
        }

        @Override
        protected void registerEntities() {
            // Uses world and the injected mapper, so injection must be finished before this hook
            // runs.
            entity = world.create();
            markers.create(entity);
        }

        @Override
        protected Array<BaseSystem> registerInputSystems() {
            return Array.with(new BaseSystem[]{new InputRecorder()});
        }

        @Override
        protected Array<BaseSystem> registerSystems() {
            return Array.with(new BaseSystem[]{new Recorder("logic")});
        }

        @Override
        protected Array<BaseSystem> registerRenderingSystems() {
            return Array.with(new BaseSystem[]{new RenderRecorder()});
        }
    }

    @Test
    void buildsWorldInjectsAndRunsSystemsInOrder() {
        TinyState state = new TinyState();

        assertNotNull(state.journal);
        assertTrue(state.markers.has(state.entity));

        state.update(0.25f);
        state.update(0.25f);
        // Two updates, each running input, then logic, then render.
        assertEquals(List.of("input", "logic", "render", "input", "logic", "render"), state.journal.entries);
        // The world delta is the last value passed to update.
        assertEquals(0.25f, state.getWorld().getDelta());
        state.dispose();
    }

    @Test
    void singletonComponentIsSharedAcrossSystems() {
        TinyState state = new TinyState();
        Array<Board> boards = new Array<>();
        // Only the three Recorder subclasses are kept; other systems in the world are skipped.
        for (BaseSystem system : state.getWorld().getSystems()) {
            if (system instanceof Recorder) boards.add(((Recorder) system).board);
        }

        assertEquals(3, boards.size);
        assertNotNull(boards.get(0));
        // The same object, not merely equal objects.
        assertSame(boards.get(0), boards.get(1));
        assertSame(boards.get(0), boards.get(2));
        state.dispose();
    }
}
