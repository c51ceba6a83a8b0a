package unnamed;

import com.artemis.BaseSystem;
import com.artemis.SystemInvocationStrategy;
import com.artemis.utils.BitVector;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

/**
 * Runs non-render systems in fixed steps and render systems once per frame.
 */
public class FixedTimestepInvocationSystem extends SystemInvocationStrategy {
    protected final Array<BaseSystem> fixedSystems = new Array<>();
    protected final Array<BaseSystem> renderSystems = new Array<>();
    protected final BitVector fixedDisabled = new BitVector();
    protected final BitVector renderDisabled = new BitVector();

    /**
     * Once set, aggregateSystems returns without rescanning, so systems added later are not sorted
     * into either list.
     */
    protected boolean aggregated;

    private float accumulator = 0;
    private float timestep;

    public FixedTimestepInvocationSystem(float timestep) {
        this.timestep = timestep;
    }

    @Override
    protected void a() {
        aggregateSystems();
    }

    @Override
    protected void b() {
        if (!aggregated) {
            aggregateSystems();
        }

        // Fixed steps always run before render systems within a frame.
        processFixedSteps();
        c();
        processRenderSystems();
    }

    protected void aggregateSystems() {
        if (aggregated) return;
        Gdx.a.b("FixedTimestampInvocationSystem", "aggregating systems...");
        Object[] systems = c.c();
        int size = c.size();

        for (int i = 0; size > i; i++) {
            Object s = systems[i];
            // RenderSystem and RenderBatchSystem instances go to the render list. Every other
            // system is stepped at the fixed rate.
            if (s instanceof RenderSystem || s instanceof RenderBatchSystem) {
                renderSystems.add((BaseSystem)s);
            } else {
                fixedSystems.add((BaseSystem)s);
            }
        }

        Gdx.a.b("FixedTimestampInvocationSystem", "aggregating done.");
        aggregated = true;
    }

    protected void processFixedSteps() {
        // frame time, capped at 0.25 s
        float elapsedFrameTime = Math.min(a.h, 0.25f);

        accumulator += elapsedFrameTime;
        // Time left over below one timestep carries into the next frame.
        while (accumulator >= timestep) {
            a.a(timestep);
            int size = fixedSystems.size;
            for (int i = 0; size > i; i++) {
                // Bit i refers to position i in fixedSystems, so list order and bits must stay
                // aligned.
                if (fixedDisabled.c(i)) continue;

                c();
                processSystem(fixedSystems, i, false);
            }
            accumulator -= timestep;
        }
    }

    protected void processRenderSystems() {
        a.a(Gdx.b.d());
        int size = renderSystems.size;
        for (int i = 0; size > i; i++) {
            if (renderDisabled.c(i)) continue;
            c();
            processSystem(renderSystems, i, true);
        }
    }


    @Override
    public boolean isEnabled(BaseSystem system) {
        // Lookup is by exact class, so the first system of that class decides. Before aggregation
        // both lists are empty and this throws.
        boolean renderbatch = system instanceof RenderSystem || system instanceof RenderBatchSystem;
        Array<BaseSystem> systems = renderbatch ? renderSystems : fixedSystems;
        BitVector disabled = renderbatch ? renderDisabled : fixedDisabled;
        Class<?> type = system.getClass();
        int size = systems.size;
        for (int i = 0; size > i; i++) {
            if (type == systems.get(i).getClass()) {
                return !disabled.c(i);
            }
        }
        throw new IllegalArgumentException("System not found.");
    }

    @Override
    public void setEnabled(BaseSystem system, boolean enabled) {
        boolean renderbatch = system instanceof RenderSystem || system instanceof RenderBatchSystem;
        Array<BaseSystem> systems = renderbatch ? renderSystems : fixedSystems;
        BitVector disabled = renderbatch ? renderDisabled : fixedDisabled;
        Class<?> type = system.getClass();
        int size = systems.size;
        // An unknown system leaves every flag unchanged, with no exception.
        for (int i = 0; size > i; i++) {
            if (type == systems.get(i).getClass()) {
                disabled.a(i, !enabled);
                break;
            }
        }
    }

    protected void processSystem(Array<BaseSystem> systems, int index, boolean modifyDelta) {
        systems.get(index).process();
    }
}
