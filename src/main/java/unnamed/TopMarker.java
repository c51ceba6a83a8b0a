package unnamed;

/**
 * Declares no fields or methods. Only the type itself carries meaning (a RenderSystem layer).
 */
public class TopMarker implements com.badlogic.ashley.core.Component {

}
