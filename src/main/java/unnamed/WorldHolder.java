package unnamed;

public class WorldHolder {
	private com.artemis.y world;

	/**
	 * Null until setWorld is called.
	 */
	public com.artemis.y getWorld(){
		return world;
	}

	public void setWorld(com.artemis.y world){
		this.world = world;
	}
}
