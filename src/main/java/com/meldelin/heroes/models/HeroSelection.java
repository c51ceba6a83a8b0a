package com.meldelin.heroes.models;

import com.badlogic.gdx.utils.b;
import com.esotericsoftware.spine.j;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.state.HeroChoiceRenderer;
import my.altenor.models.SpineModel;
import unnamed.HeroUnlocks;
import unnamed.Settings;

public class HeroSelection {

	/**
	 * Hero 2 until a selection is applied.
	 */
	private static int selectedHero = 2;

	public static int getSelectedHero() {
		return selectedHero;
	}

	/**
	 * The string must be "choice_heroes" followed by digits, e.g. "choice_heroes3" gives 3;
	 * anything else throws NumberFormatException.
	 */
	public static int parseHeroIndex(j actor) {
		return Integer.parseInt(actor.c().d().replace("choice_heroes", ""));
	}

	public static void applySelection(int heroIndex, SpineModel actor, HeroChoiceRenderer renderer) {
		// Stored even for a locked hero, so getSelectedHero can return a locked index.
		selectedHero = heroIndex;

		if (!HeroUnlocks.isUnlocked(heroIndex)) {
			actor.playOnce("no no");
			actor.addAnimation("sbay", true);
			HeroesAssets.soundEffects.choiceWrongSound.b();
		} else {
			// Every choice actor is reset to looping sbay before the chosen one switches to yesss.
			for (SpineModel hero : renderer.choiceSprites) {
				hero.skeleton.k();
				hero.setAnimation("sbay", true);
			}

			actor.setAnimation("yesss", true);
			renderer.arrow.setTargetX(actor.x());
			Settings.save("chosen_hero", "" + heroIndex);
			HeroesAssets.soundEffects.choiceOkSound.b();
		}
	}

	public static void selectActor(SpineModel actor, HeroChoiceRenderer renderer) {
		applySelection(parseHeroIndex(actor.skeleton), actor, renderer);
	}

	public static void selectHero(int heroIndex, HeroChoiceRenderer renderer) {
		// heroIndex must match a choice actor; otherwise findHeroActor gives null and reading
		// actor.skeleton throws NullPointerException.
		selectActor(findHeroActor(heroIndex, renderer.choiceSprites), renderer);
	}

	/**
	 * Returns the first matching actor, or null when none matches.
	 */
	public static SpineModel findHeroActor(int heroIndex, b<SpineModel> actors) {
		for (int i = 0; i < actors.size; ++i) {
			if (parseHeroIndex(actors.get(i).skeleton) == heroIndex) {
				return actors.get(i);
			}
		}
		return null;
	}
}
