/*
 * Reports permissions for the running app by scanning installed packages, with their permission
 * lists, for the one whose name matches this context's package.
 */
package com.bugtags.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils {
    public static List getPermissions(Context context) {
        List perm_list = new ArrayList();
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo pkgInfo : packages) {
            if (pkgInfo.packageName.equals(context.getPackageName())) {
                String[] pers = pkgInfo.requestedPermissions;
                // An app that declares no permissions keeps the empty list, so callers never get
                // null.
                if (pers != null && pers.length > 0) {
                    perm_list = Arrays.asList(pers);
                }
            }
        }
        return perm_list;
    }

    public static boolean hasPermission(Context context, String permission) {
        // A permission counts only if it is both declared in the manifest and granted to this
        // process's pid and uid.
        return getPermissions(context).contains(permission)
                && context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
