/*
 * Config holder whose constructor takes a Matrix3 but never reads it.
 */
package unnamed;

public class ContextWrapper extends ConfigHolder {

   public ContextWrapper(com.badlogic.gdx.math.Matrix3 config) {
   }
}
