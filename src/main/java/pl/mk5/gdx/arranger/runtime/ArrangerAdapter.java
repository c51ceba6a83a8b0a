/*
 * Marker interface with no methods, implemented by ArrangerAdapter$1.
 */
package pl.mk5.gdx.arranger.runtime;

public interface ArrangerAdapter {

}
