/*
 * Orders SpineModels by the unlock rank of the hero number parsed from each skeleton's skin name.
 */
package unnamed;

import java.util.Comparator;

import my.altenor.models.SpineModel;

public class HeroChoiceComparator implements Comparator<SpineModel> {
    @Override
    public int compare(SpineModel modelA, SpineModel modelB) {
        // hero number taken from the skin name
        int nr1 = Integer.parseInt(modelA.skeleton.getSkin().getName().replace("choice_heroes", ""));
        int nr2 = Integer.parseInt(modelB.skeleton.getSkin().getName().replace("choice_heroes", ""));
        // Lower ranks sort first. A skin name that is not a plain integer once choice_heroes is
        // removed throws NumberFormatException.
        return HeroUnlocks.rankOf(nr1) - HeroUnlocks.rankOf(nr2);
    }
}
