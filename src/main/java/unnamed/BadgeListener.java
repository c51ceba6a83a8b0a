/*
 * Callbacks for a changed remaining-badge count and for an awarded badge, each passing the ident
 * of the clicked door.
 */
package unnamed;

import com.meldelin.nimm2.megaapp.badges.Badge;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public interface BadgeListener
{
	public void onBadgeCountChanged(int badgesLeft, ModuleIdent clickedDoorIdent);

	public void onBadgeAwarded(Badge badges, ModuleIdent clickedDoorIdent);
}
