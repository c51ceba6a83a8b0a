package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

import my.altenor.models.SpineModel;

public class ModelHolder implements Component, Pool.Poolable {
	
	public SpineModel model;
	public boolean hidden;
	public boolean frozen;

	/**
	 * Drops the model reference and clears the hidden flag, so a reused instance starts empty and
	 * shown.
	 */
	@Override
	public void reset() {
		this.model = null;
		this.hidden = false;
		this.frozen = false;
	}

}
