/*
 * Immutable wrapper around one untyped value, which may be null.
 */
package unnamed;

public class ObjectHolder {
    private final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
