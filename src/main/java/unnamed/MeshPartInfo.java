/*
 * Describes one index range of a Mesh and caches its bounding centre and half-extents; two parts
 * are equal when they share the same Mesh instance, primitive type, offset and count, whatever
 * their names.
 */
package unnamed;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class MeshPartInfo {
	public String partName;
	public Mesh mesh;
	public int offset;
	public int count;
	public int primitiveType;
	public final Vector3 center = new Vector3();
	public final Vector3 dimensions = new Vector3();
	/**
	 * Shared scratch box reused by every updateBounds call on any instance.
	 */
	private final static BoundingBox bounds = new BoundingBox();
	public void updateBounds() {
		mesh.calculateBoundingBox(bounds, offset, count);
		bounds.getCenter(center);
		// Halved, so dimensions holds half-extents: a 4x2x2 box gives 2x1x1.
		bounds.getDimensions(dimensions).scl(0.5f);
		dimensions.len();
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null)
			return false;
		if(obj == this)
			return true;
		if(!(obj instanceof MeshPartInfo))
			return false;
		
		return isEquivalentTo((MeshPartInfo)obj);
	}
	
	public boolean isEquivalentTo(MeshPartInfo other) {
		if(other == this)
			return true;
		
		return other != null && other.mesh == mesh && 
			other.primitiveType == primitiveType && 
			other.offset == offset && 
			other.count == count;
	}
}
