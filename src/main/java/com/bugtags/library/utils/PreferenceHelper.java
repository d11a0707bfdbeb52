/*
 * Opens one app-private SharedPreferences file by a fixed name. Each edit or getEditor call
 * returns a new Editor, whose changes persist only after commit or apply.
 */
package com.bugtags.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static SharedPreferences.Editor edit(Context context) {
        return getEditor(context);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences("x-com.bugtags.library-UserInfo", Context.MODE_PRIVATE).edit();
    }
    
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("x-com.bugtags.library-UserInfo", Context.MODE_PRIVATE);
    }
}
