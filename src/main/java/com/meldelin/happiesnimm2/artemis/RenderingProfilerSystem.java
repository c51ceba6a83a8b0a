package com.meldelin.happiesnimm2.artemis;

import net.mostlyoriginal.plugin.profiler.ProfilerSystem;

import unnamed.ProfilerMarker;
import unnamed.RenderingMarker;

/**
 * Profiler system for rendering time
 */
public class RenderingProfilerSystem extends ProfilerSystem implements RenderingMarker,ProfilerMarker {

}
