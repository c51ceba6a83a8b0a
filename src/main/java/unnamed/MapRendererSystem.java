/*
 * On each update, dismisses map UI elements that report being pressed: the module overlay and
 * popup references are cleared, and pressed dialogs are removed from the renderer's list.
 */
package unnamed;

import com.meldelin.nimm2.megaapp.map.mapstates.MapRenderer;

import my.altenor.states.GraphicsSystem;

public class MapRendererSystem extends GraphicsSystem
{
	private final MapRenderer mapRenderer;

	public MapRendererSystem(MapRenderer mapRenderer)
	{
		this.mapRenderer = mapRenderer;
	}

	@Override
	public void update(float deltaTime)
	{
		if(mapRenderer.moduleOverlay != null && mapRenderer.moduleOverlay.isPressed()){
			mapRenderer.moduleOverlay = null;
		}

		// Walks backwards so removeIndex does not shift entries still to be checked.
		for(int i = mapRenderer.dialogs.size - 1; i >= 0; --i){
			if(mapRenderer.dialogs.get(i).isPressed()) {
				mapRenderer.dialogs.removeIndex(i);
			}
		}

		if(mapRenderer.popup != null){
			if(mapRenderer.popup.isPressed()){
				mapRenderer.popup = null;
			}
		}
	}
}
