/*
 * Returns a random UUID kept in preferences; the first call creates and commits it, so later calls
 * return the same value.
 */
package com.bugtags.library.utils;

import android.content.Context;

import java.util.UUID;

/**
 * desc   : 设备标识：第一次生成后存在偏好设置里
 */
public class DeviceInfo {

    public static String getUuid(Context context) {
        String uuid = PreferenceHelper.getPreferences(context).getString("x-com.bugtags.library-uuid", "");
        // An empty value, the default, means none has been stored yet.
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            PreferenceHelper.edit(context).putString("x-com.bugtags.library-uuid", uuid).commit();
        }
        return uuid;
    }
}
