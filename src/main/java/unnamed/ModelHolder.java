package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

import my.altenor.models.SpineModel;

public class ModelHolder implements Component, Pool.Poolable {
	
	public SpineModel model;
	public boolean visible;
	public boolean frozen;

	/**
	 * Drops the model reference and hides the holder, so a reused instance starts empty and
	 * invisible.
	 */
	@Override
	public void reset() {
		this.model = null;
		this.visible = false;
		this.frozen = false;
	}

}
