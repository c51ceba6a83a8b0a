package unnamed;

import com.badlogic.gdx.utils.IntArray;

/**
 * Draws shuffled integers from a range without repeating an entry until the deck is shuffled again.
 */
public class ShuffleDeck {
    private int position;
    private final  IntArray deck = new IntArray();

    private ShuffleDeck() {
    }

    public ShuffleDeck(int lowestValue, int highestValue) {
        this();
        // Both ends are included: 3..7 adds five entries, and lowest above highest adds none.
        for (int i = lowestValue; i <= highestValue; i++) {
            deck.add(i);
        }
        deck.shuffle();
    }


    /**
     * Gets the next int from the deck.
     * Once all but the last entry have been drawn, the deck is shuffled again.
     *
     * @return integer
     */
    public int next() {
        // The check runs before the draw, so the entry at 0 is the first taken after each
        // reshuffle.
        if (position >= deck.size - 1) {
            position = 0;
            deck.shuffle();
        }
        return deck.get(position++);
    }


}
