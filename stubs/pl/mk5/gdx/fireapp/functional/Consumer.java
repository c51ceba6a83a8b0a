/*
 * Stand-in for pl.mk5.gdx.fireapp.functional.Consumer of the gdx-fireapp library, which no
 * registry here serves: a callback that takes one value.
 */
package pl.mk5.gdx.fireapp.functional;

public interface Consumer<T> {
    void accept(T t);
}
