/*
 * Mutable float box; the no-argument constructor leaves value at zero.
 */
package unnamed;

public class FloatHolder {

	public float value;

	public FloatHolder() {}
	
	public FloatHolder(float value) {
		this.value = value;
	}
}
