package com.bugtags.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences("x-com.bugtags.library-UserInfo", Context.MODE_PRIVATE).edit();
    }
    
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("x-com.bugtags.library-UserInfo", Context.MODE_PRIVATE);
    }
}
