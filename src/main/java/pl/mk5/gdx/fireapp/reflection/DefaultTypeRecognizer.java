/*
 * Classifies a Class as floating-point or integral by checking the boxed and primitive classes
 * directly, then falling back to matching Class.getName() against the small name lists filled in
 * the static block.
 */
package pl.mk5.gdx.fireapp.reflection;

import com.badlogic.gdx.utils.Array;

public class DefaultTypeRecognizer
{

    private static final Array<String> integralNames = new Array<>();
    private static final Array<String> floatingNames = new Array<>();
    private static final Array<String> primitiveNames = new Array<>();

    static
    {
        // A primitive class's name is its keyword, so "byte" makes byte.class count as integral,
        // while the boxed Byte is named java.lang.Byte and does not match.
        integralNames.addAll("long", "byte");
        floatingNames.addAll("float", "double");
        primitiveNames.addAll("long", "float", "double", "boolean", "char", "byte");
    }

    public static boolean isFloatingPoint(Class c)
    {
        return Float.class.equals(c) || float.class.equals(c) || Double.class.equals(c) || double.class.equals(
                c) || floatingNames.contains(c.getName(), false);
    }

    public static boolean isIntegral(Class c)
    {
        return Long.class.equals(c) || long.class.equals(c) || Integer.class.equals(c) || int.class.equals(
                c) || integralNames.contains(c.getName(), false);
    }
}
