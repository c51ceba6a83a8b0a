/*
 * Copies a position into a model's x and y only where they differ, then updates the model with the
 * given rotation.
 */
package unnamed;

public class TransformUtil {
	
	public static void applyTransform(ModelHolder bodyComponent, PositionComponent positionComponent, float rotation) {
		// A null position component leaves the model's place unchanged, but update still runs.
		if (positionComponent != null) {
			if (positionComponent.position.x != bodyComponent.model.getX()) {
				bodyComponent.model.setX(positionComponent.position.x);
			}
			if (positionComponent.position.y != bodyComponent.model.getY()) {
				bodyComponent.model.setY(positionComponent.position.y);
			}
		}
		
		bodyComponent.model.update(rotation);
	}
	
}
