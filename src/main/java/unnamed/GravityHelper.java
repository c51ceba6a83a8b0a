package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;

public final class GravityHelper {
	
    /**
    * Uses the layout-direction aware variant on API 17 and later.
    **/
	public static void applyGravity(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
		// Below API 17 the layoutDirection argument is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
		else
			Gravity.apply(gravity, w, h, container, outRect);
		
	}

	public static int toAbsoluteGravity(int gravity, int layoutDirection) {
		// From API 17, START and END are resolved to LEFT or RIGHT for the given direction.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			return Gravity.getAbsoluteGravity(gravity, layoutDirection);

		// Older platforms only clear the relative layout flag.
		return gravity & ~Gravity.RELATIVE_LAYOUT_DIRECTION;
	}
}
