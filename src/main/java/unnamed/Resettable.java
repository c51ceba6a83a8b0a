/*
 * Empty Ashley component usable with pools; reset has nothing to clear.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Resettable implements Component, Pool.Poolable {
  @Override
  public void reset() {
  }
}
