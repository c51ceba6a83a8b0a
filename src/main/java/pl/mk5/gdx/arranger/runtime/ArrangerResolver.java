/*
 * Callback that builds a new entity's components from one stamp.
 */
package pl.mk5.gdx.arranger.runtime;

public interface ArrangerResolver {

    void resolve(int entity, Stamp stamp);
}
