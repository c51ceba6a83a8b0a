/*
 * Interface that declares no methods.
 */
package com.meldelin.superpaczka.common.systems;

public interface ResizeAware {
}
