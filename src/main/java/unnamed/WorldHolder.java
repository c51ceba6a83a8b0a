/*
 * Mutable holder for an Artemis World; getWorld returns null until setWorld is called.
 */
package unnamed;

public class WorldHolder {
	private com.artemis.World world;

	public com.artemis.World getWorld(){
		return world;
	}

	public void setWorld(com.artemis.World world){
		this.world = world;
	}
}
