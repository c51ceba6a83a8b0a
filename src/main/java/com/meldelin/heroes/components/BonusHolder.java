/*
 * Component holding one Bonus. It is not Poolable, so it has no reset.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.meldelin.heroes.enums.Bonus;

public class BonusHolder implements Component {
	public Bonus bonus;
}
