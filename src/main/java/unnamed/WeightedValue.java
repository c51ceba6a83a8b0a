package unnamed;

/**
 * Generic class whose constructor takes a probability and a value of type T.
 */
public class WeightedValue<T> {
    public WeightedValue(float probability, T originalValue) {
    }
}
