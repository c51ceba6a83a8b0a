/*
 * Declares one callback that receives a new width and height.
 */
package unnamed;

public interface Resizable {
	void resize(int width, int height);
}
