/*
 * Empty implementation of the empty ArrangerAdapter interface, with no behavior.
 */
package pl.mk5.gdx.arranger.runtime;

final class ArrangerAdapter$1 implements ArrangerAdapter {
}
