/*
 * Viewport element for a coin pickup with a coin type and a count; setCount returns this so it can
 * be chained after the constructor.
 */
package unnamed;

import com.meldelin.happiesnimm2.enums.CoinType;

public class CoinPickup extends ViewportElement {

    public CoinType coinType = CoinType.NORMAL;
    public int count;


    public CoinPickup(Point2 viewportConfig,long weight, CoinType coinType) {
        super(viewportConfig);
        this.coinType = coinType;
    }


    public CoinPickup setCount(int count){
        this.count = count;
        return this;
    }
}
