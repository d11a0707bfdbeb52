/*
 * Checks a permission name by exact membership in the list that PermissionUtils.getPermissions
 * returns for the context.
 */
package com.bugtags.library.utils;

import android.content.Context;

public class PermissionHelper {

    /** 应用的清单是否声明了该权限 */
    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtils.getPermissions(context).contains(permission);
    }
}
