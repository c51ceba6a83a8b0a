/*
 * Draws integer ids at random with weights in whole percent. addSubject puts each id into a
 * shuffled bag once per chance point, and nextSubject picks a uniform bag element, so an id's odds
 * are its points over the bag size. getTotalChances sums the stored points, which lets addSubject
 * cap the total at 100.
 */
package unnamed;

import com.badlogic.gdx.math.RandomXS128;

import java.util.Iterator;

public class ChanceRandomizer{

    private com.badlogic.gdx.utils.ObjectIntMap<Integer> subjects  = new com.badlogic.gdx.utils.ObjectIntMap<>();
    private com.badlogic.gdx.utils.IntArray bag = new com.badlogic.gdx.utils.IntArray();
    private com.badlogic.gdx.math.RandomXS128 random = new RandomXS128();

    /**
     * Rejects a subject when the running total would pass 100; e.g. with 70 taken, at most 30 more
     * fit. bag.add(id) is called once per chance point.
     */
    public void addSubject(int id, int chance){
        int previousChances = getTotalChances();
        if (previousChances + chance > 100) {
            throw new IllegalArgumentException("Chance is to high. It's there "+ previousChances +" chances now. Max: 100");
        }
        // Adding the same id again adds to its points.
        subjects.put(id, subjects.get(id, 0) + chance);
        for (int i = 0; i < chance; i++) bag.add(id);
        bag.shuffle();
    }

    public void printSubjects(){
        com.badlogic.gdx.utils.ObjectIntMap.Entries iterator = subjects.entries();
        iterator.iterator();
        while (iterator.hasNext()){
            com.badlogic.gdx.utils.ObjectIntMap.Entry next = iterator.next();
            com.badlogic.gdx.Gdx.app.log("ChanceRandomizer", "Subject "+next.key+" has "+next.value+" chances.");
        }
    }

    public int nextSubject(){
        // Needs at least one subject added; with ids holding 30 and 20 points, the first comes up
        // 30 times in 50.
        return bag.get(random.nextInt(bag.size));
    }

    public int getTotalChances(){
        Iterator iterator = java.util.Arrays.stream(subjects.values().toArray().toArray()).iterator();
        int total = 0;
        while (iterator.hasNext()) {
            total += ((Integer) iterator.next()).intValue();
        }
        return total;
    }

}
