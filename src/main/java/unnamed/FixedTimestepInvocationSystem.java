/*
 * Artemis invocation strategy that splits the world's systems into a render group and a fixed-step
 * group, runs the fixed group zero or more times per frame from a time accumulator, then runs the
 * render group once with the real frame delta. Grouping happens once, in initialize or lazily on
 * the first process. Enabled flags live in two bit vectors indexed by each system's position in
 * its group, and isEnabled and setEnabled find systems by exact class. updateEntityStates runs
 * before each system so that pending entity changes from the previous one are applied first.
 */
package unnamed;

import com.artemis.BaseSystem;
import com.artemis.SystemInvocationStrategy;
import com.artemis.utils.BitVector;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.meldelin.wiezanimm2.systems.RenderSystem;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class FixedTimestepInvocationSystem extends SystemInvocationStrategy {
    protected final Array<BaseSystem> fixedSystems = new Array<>();
    protected final Array<BaseSystem> renderSystems = new Array<>();
    /**
     * Bit i marks fixedSystems entry i as disabled; unset bits mean enabled, so every system
     * starts enabled.
     */
    protected final BitVector fixedDisabled = new BitVector();
    protected final BitVector renderDisabled = new BitVector();

    protected boolean aggregated;

    /**
     * Unconsumed frame time carried from one frame to the next; after processFixedSteps it is
     * always below timestep.
     */
    private float accumulator = 0;
    private float timestep;

    public FixedTimestepInvocationSystem(float timestep) {
        this.timestep = timestep;
    }

    @Override
    protected void initialize() {
        aggregateSystems();
    }

    @Override
    protected void process() {
        if (!aggregated) {
            aggregateSystems();
        }

        // Order matters: fixed steps first, then a final entity-state flush, then rendering with
        // the frame's real delta.
        processFixedSteps();
        updateEntityStates();
        processRenderSystems();
    }

    protected void aggregateSystems() {
        // Makes repeat calls no-ops, so the groups are filled only once even though both
        // initialize and process can call this.
        if (aggregated) return;
        Gdx.app.log("FixedTimestampInvocationSystem", "aggregating systems...");
        // The bag's backing array can be longer than its contents, so the loop stops at size
        // rather than at the array length.
        Object[] systems = this.systems.getData();
        int size = this.systems.size();

        for (int i = 0; size > i; i++) {
            Object s = systems[i];
            // RenderSystem and OrthographicRenderingSystem instances go to the render list. Every other
            // system is stepped at the fixed rate.
            if (s instanceof RenderSystem || s instanceof OrthographicRenderingSystem) {
                renderSystems.add((BaseSystem)s);
            } else {
                fixedSystems.add((BaseSystem)s);
            }
        }

        Gdx.app.log("FixedTimestampInvocationSystem", "aggregating done.");
        aggregated = true;
    }

    protected void processFixedSteps() {
        // frame time, capped at 0.25 s
        float elapsedFrameTime = Math.min(world.delta, 0.25f);

        // The 0.25 s cap bounds how many steps one slow frame can trigger; with a timestep of 0.02
        // at most 13 passes run, because the accumulator starts below one timestep.
        accumulator += elapsedFrameTime;
        // Example: timestep 1/60, accumulator 0 and a 0.04 s frame give two passes (0.04, then
        // about 0.023, then about 0.0067, which is kept for the next frame). Each pass sets
        // world.delta to the timestep, so fixed systems always see a constant delta.
        while (accumulator >= timestep) {
            world.setDelta(timestep);
            int size = fixedSystems.size;
            for (int i = 0; size > i; i++) {
                if (fixedDisabled.get(i)) continue;

                updateEntityStates();
                processSystem(fixedSystems, i, false);
            }
            accumulator -= timestep;
        }
    }

    protected void processRenderSystems() {
        // Render systems get the real frame time, which replaces the fixed delta left over from
        // the last step.
        world.setDelta(Gdx.graphics.getDeltaTime());
        int size = renderSystems.size;
        for (int i = 0; size > i; i++) {
            if (renderDisabled.get(i)) continue;
            updateEntityStates();
            processSystem(renderSystems, i, true);
        }
    }


    @Override
    public boolean isEnabled(BaseSystem system) {
        // Picks the group with the same instanceof test as aggregateSystems, so the index found
        // matches the bit in that group's vector.
        boolean renderbatch = system instanceof RenderSystem || system instanceof OrthographicRenderingSystem;
        Array<BaseSystem> systems = renderbatch ? renderSystems : fixedSystems;
        BitVector disabled = renderbatch ? renderDisabled : fixedDisabled;
        Class<?> type = system.getClass();
        int size = systems.size;
        for (int i = 0; size > i; i++) {
            // Compares exact classes, so a subclass does not match, and the first system of a
            // class decides the answer.
            if (type == systems.get(i).getClass()) {
                return !disabled.get(i);
            }
        }
        // Also thrown before aggregation, when both groups are still empty.
        throw new IllegalArgumentException("System not found.");
    }

    @Override
    public void setEnabled(BaseSystem system, boolean enabled) {
        boolean renderbatch = system instanceof RenderSystem || system instanceof OrthographicRenderingSystem;
        Array<BaseSystem> systems = renderbatch ? renderSystems : fixedSystems;
        BitVector disabled = renderbatch ? renderDisabled : fixedDisabled;
        Class<?> type = system.getClass();
        int size = systems.size;
        // Unlike isEnabled, a system that is not found is ignored without an error.
        for (int i = 0; size > i; i++) {
            if (type == systems.get(i).getClass()) {
                disabled.set(i, !enabled);
                break;
            }
        }
    }

    /**
     * Both groups run their systems through this single hook, so overriding it changes how every
     * system is processed.
     */
    protected void processSystem(Array<BaseSystem> systems, int index, boolean modifyDelta) {
        systems.get(index).process();
    }
}
