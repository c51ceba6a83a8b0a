/*
 * Abstract timed component whose subclasses supply a Bonus; the constructor calls getBonus once
 * and drops the result.
 */
package unnamed;

import com.meldelin.heroes.enums.Bonus;

public abstract class BonusProvider extends TimedComponent {

	public BonusProvider() {
		getBonus();
	}

	public abstract Bonus getBonus();

}
