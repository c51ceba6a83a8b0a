/*
 * Profiler system tagged with the rendering and profiler marker interfaces; it adds no behaviour.
 */
package my.altenor.artemis.profiler;

import net.mostlyoriginal.plugin.profiler.ProfilerSystem;

import unnamed.ProfilerMarker;
import unnamed.RenderingMarker;

public class RenderingProfilerSystem extends ProfilerSystem implements RenderingMarker, ProfilerMarker {
}
