/*
 * Contract for objects that set themselves up through init().
 */
package unnamed;

public interface Initializable {

    void init();
}
