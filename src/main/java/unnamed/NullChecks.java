/*
 * Null guards that return their argument unchanged, so a call can wrap an expression, and throw
 * NullPointerException on null.
 */
package unnamed;

public class NullChecks {
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    public static <T> T requireNonNull(T obj, Object nullMessageSupplier) {
        if (obj == null)
            throw new NullPointerException(String.valueOf(nullMessageSupplier));
        return obj;
    }
}
