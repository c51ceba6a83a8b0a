/*
 * Contract for anything that supplies an array of bean objects.
 */
package unnamed;

public interface BeanProvider {
    Object[] beans();
}
