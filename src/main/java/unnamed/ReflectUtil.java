/*
 * Reads parameter types from Artemis reflection methods.
 */
package unnamed;

import com.artemis.utils.reflect.Method;

/**
 * Static reflection introspection utilities.
 */
public abstract class ReflectUtil {

	/**
	 * Returns null for a method with no parameters and throws for a null method.
	 */
	public static Class firstParamType(Method m) {
		if ( m == null) throw new NullPointerException("Method argument required.");
		
		Class<?>[] ptypes = m.getParameterTypes();
		if ( 0 == ptypes.length ) return null;

		return ptypes[0];
	}
}
