/*
 * Mutable index that is -1 until set; withIndex returns this, so calls can be chained.
 */
package unnamed;

public class IndexHolder {
    public int index = -1;

    public IndexHolder withIndex(int index) {
        this.index = index;
        return this;
    }
}
