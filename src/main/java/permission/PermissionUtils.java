/*
 * Decides in two stages whether the running app holds a permission. It first runs the runtime
 * check for this process's pid and uid, then, on API 23 and above, checks the app op mapped from
 * that permission. A denial at the first stage returns PERMISSION_DENIED, and a permission with no
 * mapped op counts as granted. A granted permission whose op mode is not MODE_ALLOWED yields -2.
 */
package permission;

import appops.AppOpsChecker;
import appops.PermissionOps;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public final class PermissionUtils {

    public static void requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static int checkAppPermission(Context context, String permission) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String pkg = context.getPackageName();
        int result = context.checkPermission(permission, pid, uid);
        if (result == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        String op = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            op = PermissionOps.permissionToOp(permission);
        }
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // If the context reports no package name, the first package registered for this uid is
        // used; having none counts as denied.
        if (pkg == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            pkg = packages[0];
        }
        int mode = AppOpsChecker.checkOp(context.getSystemService(AppOpsManager.class), op, pkg);
        // -2: granted as a permission, but denied by the app op
        return mode == AppOpsManager.MODE_ALLOWED
                ? PackageManager.PERMISSION_GRANTED
                : -2
            ;
    }

}
