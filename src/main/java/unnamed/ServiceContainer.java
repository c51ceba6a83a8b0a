/*
 * Holds one service container and one value store, each created with the holder and reached
 * through getters.
 */
package unnamed;

public class ServiceContainer implements com.badlogic.gdx.utils.Disposable
{
	private ComponentContainer services = new ComponentContainer();
	private ValueStore resources = new ValueStore();

	public ComponentContainer getServices()
	{
		return services;
	}

	public ValueStore getResources()
	{
		return resources;
	}

	@Override
	public void dispose()
	{
	}
}
