/*
 * Maps names to single-bit long flags through one static registry shared by all subclasses. A
 * name's flag is 1 shifted by its registry position, and nameOf recovers the name from the lowest
 * set bit. Subclasses pass a registered flag to the constructor; equality compares flags, and the
 * hash comes from the bit position.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

public abstract class FlagType implements Comparable<FlagType> {

    private static final Array<String> registry = new Array<String>();

    public final long flag;

    private final int hash;

    protected FlagType(final long flag) {
        this.flag = flag;
        this.hash = Long.numberOfTrailingZeros(this.flag);
    }

    /**
     * Linear scan by exact string comparison; an unregistered name yields 0.
     */
    public static final long indexOf(String name) {
        for (int i = 0; i < registry.size; i++)
            if (registry.get(i).compareTo(name) == 0)
                return 1l << i;
        return 0;
    }

    /**
     * Repeat calls are harmless: registering "a" then "b" gives 1 and 2, and registering "a" again
     * returns 1 without adding an entry.
     */
    protected static final long register(String name) {
        final long flag = indexOf(name);
        if (flag > 0)
            return flag;

        registry.add(name);
        return 1l << (registry.size - 1);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (obj == this)
            return true;

        if (!(obj instanceof FlagType))
            return false;

        final FlagType that = (FlagType) obj;
        if (this.flag != that.flag)
            return false;

        return sameHash(that);
    }

    @Override
    public int hashCode() {
        // Trailing-zero count times 7489: flag 4 has two trailing zeros and hashes to 14978.
        return this.hash * hashSalt;
    }

    private static final int hashSalt = 7489;

    @Override
    public String toString() {
        final String name = nameOf(flag);
        return name;
    }

    /**
     * Stops at the lowest set bit, so 6 (bits 1 and 2) names entry 1. For 0 the loop never runs,
     * index stays -1 and the result is null, as it is for an index past the registry's end.
     */
    public static final String nameOf(final long val) {
        int index = -1;
        long flag = val;

        while (flag != 0 && ++index < 63 && ((flag >> index & 1) == 0)) ;

        return index >= 0 && index < registry.size ? registry.get(index) : null;
    }

    protected boolean sameHash(FlagType other) {
        return other.hashCode() == hashCode();
    }
}
