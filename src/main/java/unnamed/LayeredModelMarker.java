package unnamed;

/**
 * Declares no fields or methods. Only the type itself carries meaning (a RenderSystem layer).
 */
public class LayeredModelMarker implements com.badlogic.ashley.core.Component {

}
