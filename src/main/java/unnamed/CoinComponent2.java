/*
 * A pooled Ashley component holding a coin type, which reset puts back to NORMAL for reuse.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import com.meldelin.snakenimm2.enums.CoinType;

public class CoinComponent2 implements Component, Pool.Poolable {
  public CoinType type = CoinType.NORMAL;

  @Override
  public void reset() {
    type = CoinType.NORMAL;
  }
}
