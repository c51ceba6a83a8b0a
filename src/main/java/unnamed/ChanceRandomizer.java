package unnamed;

import com.badlogic.gdx.math.RandomXS128;

import java.util.Iterator;

public class ChanceRandomizer{

    private com.badlogic.gdx.utils.r<Integer> subjects  = new com.badlogic.gdx.utils.r<>();
    private com.badlogic.gdx.utils.q bag = new com.badlogic.gdx.utils.q();
    private com.badlogic.gdx.math.RandomXS128 random = new RandomXS128();

    /**
     * Rejects a subject when the running total would pass 100; e.g. with 70 taken, at most 30 more
     * fit. bag.a(id) is called once per chance point.
     */
    public void addSubject(int id, int chance){
        int previousChances = getTotalChances();
        if (previousChances + chance > 100) {
            throw new IllegalArgumentException("Chance is to high. It's there "+ previousChances +" chances now. Max: 100");
        }
        subjects.b(id, chance);
        for (int i = 0; i < chance; i++) bag.a(id);
        bag.d();
    }

    public void printSubjects(){
        com.badlogic.gdx.utils.r.a iterator = subjects.a();
        iterator.iterator();
        while (iterator.hasNext()){
            com.badlogic.gdx.utils.r.b next = (com.badlogic.gdx.utils.r.b) iterator.next();
            com.badlogic.gdx.d.a.b("ChanceRandomizer", "Subject "+next.a+" has "+next.b+" chances.");
        }
    }

    public int nextSubject(){
        return bag.d(random.nextInt(bag.b));
    }

    /**
     * Sums the chances stored in subjects, giving 0 before any subject is added.
     */
    public int getTotalChances(){
        Iterator iterator = subjects.b().toArray().iterator();
        int total = 0;
        while (iterator.hasNext()) {
            total += ((Integer) iterator.next()).intValue();
        }
        return total;
    }

}
