/*
 * Declares a threshold check for a float and a last-value setter.
 */
package unnamed;

public interface ValueThreshold {

	boolean exceedsThreshold(float newValue);

	void setLastValue(float lastValue);
}
