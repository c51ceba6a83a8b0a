/*
 * Tracks which hero is chosen on the hero-choice screen and reacts when one is picked. A hero is
 * identified by the number that follows "choice_heroes" in its skeleton's data name. selectHero
 * finds the actor for an index and selectActor reads the index back. applySelection then records
 * the index and either plays a refusal for a locked hero, or resets all choice actors to idle,
 * celebrates the chosen one, moves the arrow to it and saves the choice.
 */
package com.meldelin.heroes.models;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.state.HeroChoiceRenderer;
import my.altenor.models.SpineModel;
import unnamed.HeroUnlocks;
import unnamed.GamePrefs;

public class HeroSelection {

	private static int selectedHero = 2;

	public static int getSelectedHero() {
		return selectedHero;
	}

	public static int parseHeroIndex(Skeleton actor) {
		// For example, "choice_heroes3" gives 3; a name without a trailing number throws
		// NumberFormatException.
		return Integer.parseInt(actor.getData().getName().replace("choice_heroes", ""));
	}

	public static void applySelection(int heroIndex, SpineModel actor, HeroChoiceRenderer renderer) {
		// Recorded even when the hero turns out to be locked.
		selectedHero = heroIndex;

		if (!HeroUnlocks.isUnlocked(heroIndex)) {
			actor.playAnimation("no no");
			actor.addAnimation("sbay", true);
			HeroesAssets.SoundEffects.choiceWrongSound.play();
		} else {
			for (SpineModel hero : renderer.choiceSprites) {
				hero.skeleton.setToSetupPose();
				hero.setAnimation("sbay", true);
			}

			actor.setAnimation("yesss", true);
			renderer.arrow.setX(actor.getX());
			GamePrefs.save("chosen_hero", "" + heroIndex);
			HeroesAssets.SoundEffects.choiceOkSound.play();
		}
	}

	public static void selectActor(SpineModel actor, HeroChoiceRenderer renderer) {
		applySelection(parseHeroIndex(actor.skeleton), actor, renderer);
	}

	public static void selectHero(int heroIndex, HeroChoiceRenderer renderer) {
		selectActor(findHeroActor(heroIndex, renderer.choiceSprites), renderer);
	}

	public static SpineModel findHeroActor(int heroIndex, Array<SpineModel> actors) {
		for (int i = 0; i < actors.size; ++i) {
			if (parseHeroIndex(actors.get(i).skeleton) == heroIndex) {
				return actors.get(i);
			}
		}
		// Returns null when no actor's name carries the index.
		return null;
	}
}
