package unnamed;

/**
 * Abstract RendererSeeder base that keeps one value, given at construction, for its subclasses.
 */
public abstract class ValueHolder<T> implements RendererSeeder {
    protected T value;

    public ValueHolder(T v) {
        value = v;
    }
}
