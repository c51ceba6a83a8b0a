/*
 * Checks a permission in two stages: the ordinary permission check for the pid and uid, then the
 * matching app op for a package. A first-stage denial returns PERMISSION_DENIED, and an app op
 * that is not MODE_ALLOWED returns -2. A permission with no app op counts as granted once the
 * first stage passes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.AppOpsManagerCompat;

public final class PermissionUtils {
    public static int checkPermissionForPackage(Context context, String permission, int pid, int uid, String packageName) {
        if (context.checkPermission(permission, pid, uid) == android.content.pm.PackageManager.PERMISSION_DENIED) {
            return android.content.pm.PackageManager.PERMISSION_DENIED;
        } else {
            String op = AppOpsManagerCompat.permissionToOp(permission);
            if(op == null) {
                return android.content.pm.PackageManager.PERMISSION_GRANTED;
            } else {
                if (packageName != null) {
                    if (AppOpsManagerCompat.a(context, op, packageName) != AppOpsManagerCompat.MODE_ALLOWED) {
                        // denied by the app op
                        return -2;
                    }
                } else {
                    PackageManager pm = context.getPackageManager();
                    // With no package given, the first package for the uid is checked; a uid with
                    // no packages is denied.
                    String[] packages = pm.getPackagesForUid(uid);
                    if (packages != null && packages.length > 0) {
                        packageName = packages[0];
                        if (AppOpsManagerCompat.a(context, op, packageName) != AppOpsManagerCompat.MODE_ALLOWED) {
                            // denied by the app op
                            return -2;
                        }
                    } else {
                        return android.content.pm.PackageManager.PERMISSION_DENIED;
                    }
                }

                return android.content.pm.PackageManager.PERMISSION_GRANTED;
            }
        }
    }

    public static int checkPermission(Context context, String permission) {
        // Checks the current process itself, using its own pid, uid and package name.
        return checkPermissionForPackage(context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
    }
}
