package net.mostlyoriginal.plugin.profiler;

import com.artemis.BaseSystem;

/**
 * Stand-in for the artemis-odb-contrib profiler plugin's system (not served by the Maven registry
 * here). The code only subclasses it; this stand-in draws and measures nothing.
 */
public class ProfilerSystem extends BaseSystem {

    @Override
    protected void processSystem() {
    }
}
