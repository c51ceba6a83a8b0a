/*
 * Pooled Ashley component holding one Anomaly; reset clears it so a reused instance starts with
 * none.
 */
package unnamed;

import com.meldelin.snakenimm2.enums.Anomaly;

public class AnomalyComponent implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {
	public Anomaly anomaly;

	@Override
	public void reset() {
		anomaly = null;
	}
	
	@Override
	public String toString() {
		return "" + anomaly;
	}
}
