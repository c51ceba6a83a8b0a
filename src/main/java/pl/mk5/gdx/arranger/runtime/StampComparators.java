/*
 * Supplies the same ascending layer order as Stamp.compareTo, for the parser's sort.
 */
package pl.mk5.gdx.arranger.runtime;

import java.util.Comparator;

public class StampComparators {

    public static Comparator<Stamp> comparator() {
        return (s1, s2) -> s1.layer - s2.layer;
    }

}
