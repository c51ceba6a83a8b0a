/*
 * Sets the maximum horizontal or vertical scroll on an accessibility record, but only on API level
 * 15 or higher; on older devices each call does nothing.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityCompat {
    public static void setScrollXSafe(AccessibilityRecord record, int scrollX) {
        if (Build.VERSION.SDK_INT >= 15) record.setMaxScrollX(scrollX);
    }

    public static void setScrollYSafe(AccessibilityRecord record, int scrollY) {
        if (Build.VERSION.SDK_INT >= 15) record.setMaxScrollY(scrollY);
    }
}
