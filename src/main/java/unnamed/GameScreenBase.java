package unnamed;

import com.artemis.BaseSystem;
import com.artemis.World;
import com.artemis.WorldConfiguration;
import com.artemis.WorldConfigurationBuilder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.reflect.ClassReflection;

import my.altenor.states.State;

/**
 * Artemis counterpart of EntityState. The constructor runs after preCreate (called by State) and
 * builds the world from the register methods: input systems first, then the logic systems, then
 * the rendering systems, which is also their update order. Beans and the mappers aggregator are
 * registered for @Wire injection, then injected together with this state; then registerEntities
 * runs, and a first resize to the current screen size.
 */
public abstract class GameScreenBase extends State {

    protected World world;
    protected ComponentMappers2 mappers;

    private final Array<Object> beanList = new Array<>();
    private final Array<BaseSystem> inputSystems = new Array<>();
    private final InputMultiplexer inputMultiplexer = new InputMultiplexer();

    public GameScreenBase() {
        // A fresh multiplexer per state, as AppState does; systems may add to it while the world
        // initializes them.
        Gdx.input.setInputProcessor(inputMultiplexer);

        inputSystems.addAll(registerInputSystems());
        Array<BaseSystem> systems = new Array<>(inputSystems);
        systems.addAll(registerSystems());
        systems.addAll(registerRenderingSystems());

        // beans() runs after registerInputSystems, so it may hand on objects made there.
        collectBeans(beans());
        mappers = createMappersAggregator();
        WorldHolder worldHolder = new WorldHolder();

        WorldConfigurationBuilder builder = new WorldConfigurationBuilder();
        builder.with(systems.toArray(BaseSystem.class));
        customConfigurationAppend(builder);
        WorldConfiguration configuration = builder.build();
        customConfigurationAppend(configuration);
        for (Object bean : beanList) {
            configuration.register(bean);
        }
        if (mappers != null) {
            configuration.register(mappers);
            configuration.register("mappers", mappers);
            configuration.register(ComponentMappers2.class.getName(), mappers);
        }
        configuration.register(worldHolder);

        world = new World(configuration);
        worldHolder.setWorld(world);

        if (mappers != null) {
            mappers.injectInto(world);
        }
        for (Object bean : beanList) {
            world.inject(bean);
        }
        world.inject(this);
        for (Object bean : beanList) {
            if (bean instanceof Initializable) {
                ((Initializable) bean).init();
            }
        }

        if (ClassReflection.isAnnotationPresent(getClass(), InputSystemMarker.class)
                || ClassReflection.isAnnotationPresent(getClass(), ArtemisState.class)) {
            registerInputProcessors();
        }

        registerEntities();
        // Nothing else resizes a state when it is created, and the systems lay out on resize.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * A BeanProvider is registered itself and followed by its own beans, in order; a nested array
     * of beans stands for its elements.
     */
    private void collectBeans(Object[] beans) {
        if (beans == null) return;
        for (Object bean : beans) {
            if (bean == null) continue;
            if (bean instanceof Object[]) {
                collectBeans((Object[]) bean);
                continue;
            }
            beanList.add(bean);
            if (bean instanceof BeanProvider) {
                collectBeans(((BeanProvider) bean).beans());
            }
        }
    }

    /**
     * Same order as EntityState: a gesture listener is wrapped in a GestureDetector, an input
     * processor is added directly.
     */
    private void registerInputProcessors() {
        for (BaseSystem system : inputSystems) {
            if (system instanceof GestureDetector.GestureListener) {
                inputMultiplexer.addProcessor(new GestureDetector((GestureDetector.GestureListener) system));
            }
            if (system instanceof InputProcessor) {
                inputMultiplexer.addProcessor((InputProcessor) system);
            }
        }
    }

    public World getWorld() {
        return world;
    }

    @Override
    public void update(float delta) {
        world.setDelta(delta);
        world.process();
    }

    /**
     * The rendering systems draw while the world processes, so there is nothing left to draw here.
     */
    @Override
    public void render(Batch batch) {
    }

    @Override
    public void resize(int width, int height) {
        for (BaseSystem system : world.getSystems()) {
            if (system instanceof Resizable) {
                ((Resizable) system).resize(width, height);
            }
        }
        for (Object bean : beanList) {
            if (bean instanceof Resizable && !(bean instanceof BaseSystem)) {
                ((Resizable) bean).resize(width, height);
            }
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        world.dispose();
        for (Object bean : beanList) {
            if (bean instanceof Disposable && !(bean instanceof BaseSystem) && bean != this) {
                ((Disposable) bean).dispose();
            }
        }
        if (mappers != null) {
            mappers.dispose();
        }
    }

    protected Object[] beans() {
        return new Object[0];
    }

    protected ComponentMappers2 createMappersAggregator() {
        return null;
    }

    protected void customConfigurationAppend(WorldConfigurationBuilder builder) {
    }

    protected void customConfigurationAppend(WorldConfiguration configuration) {
    }

    protected abstract void registerEntities();

    protected abstract Array<BaseSystem> registerInputSystems();

    protected abstract Array<BaseSystem> registerSystems();

    protected abstract Array<BaseSystem> registerRenderingSystems();
}
