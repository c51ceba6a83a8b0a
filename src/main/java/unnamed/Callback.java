package unnamed;

/**
 * Coś miało się wykonać
 */
public interface Callback {
    /**
     * Wykonanie
     * @param parameters dodatkowe parametry
     */
    void invoke(Object... parameters);
}
