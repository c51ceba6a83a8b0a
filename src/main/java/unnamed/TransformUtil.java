package unnamed;

public class TransformUtil {
	
	/**
	 * Each axis is written only when the stored value differs from the body's. A null
	 * positionComponent skips both, but rotation is always passed on.
	 */
	public static void applyTransform(BodyComponent bodyComponent, PositionComponent positionComponent, float rotation) {
		if (positionComponent != null) {
			if (positionComponent.position.x != bodyComponent.body.x()) {
				bodyComponent.body.e(positionComponent.position.x);
			}
			if (positionComponent.position.y != bodyComponent.body.y()) {
				bodyComponent.body.f(positionComponent.position.y);
			}
		}
		
		bodyComponent.body.g(rotation);
	}
	
}
