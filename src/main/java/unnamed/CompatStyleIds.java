/*
 * Holds integer style identifiers with consecutive values, one per constant, for notification text
 * and widget styles.
 */
package unnamed;

public final class CompatStyleIds {

    public static final int TextAppearance_Compat_Notification = 2131296257;
    public static final int TextAppearance_Compat_Notification_Info = 2131296258;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131296259;
    public static final int TextAppearance_Compat_Notification_Time = 2131296260;

    public static final int TextAppearance_Compat_Notification_Title = 2131296261;

    public static final int Widget_Compat_NotificationActionContainer = 2131296262;

    public static final int Widget_Compat_NotificationActionText = 2131296263;

    /**
     * It is assigned in the static block below rather than inline, so it is not a compile-time
     * constant and is read at run time by code that uses it.
     */
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131296264;
    }

}
