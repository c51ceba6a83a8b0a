package unnamed;

/**
 * Tag component without data.
 */
public class MarkerComponent10 implements com.badlogic.ashley.core.Component
{

}
