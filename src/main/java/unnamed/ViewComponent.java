/*
 * An Ashley component holding a GradientSprite; SpaceEnemySystem recolours its gradient as the
 * player climbs.
 */
package unnamed;

public class ViewComponent implements com.badlogic.ashley.core.Component
{
	public GradientSprite view;
}
