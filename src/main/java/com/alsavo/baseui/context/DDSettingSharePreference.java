/*
 * Lazily created singleton over the dd_setting SharedPreferences file on the application context.
 * It offers the home background string and objects stored as JSON.
 */
package com.alsavo.baseui.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavo.base.context.DDApplication;
import com.google.gson.Gson;

/**
 * 设置页的本地存储
 */
public class DDSettingSharePreference {
    private static final String NAME = "dd_setting";
    private static final String KEY_HOME_BACKGROUND = "home_background";
    private static DDSettingSharePreference sp;

    private final SharedPreferences preferences;

    private DDSettingSharePreference(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DDSettingSharePreference getSp() {
        if (sp == null) {
            sp = new DDSettingSharePreference(DDApplication.getApp());
        }
        return sp;
    }

    public String getHomeBackground() {
        // An unset background comes back as an empty string.
        return preferences.getString(KEY_HOME_BACKGROUND, "");
    }

    /**
     * 以 json 保存的对象，没有或解析失败时返回 null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        try {
            // A missing key gives a null string, for which Gson returns null. Malformed JSON or a
            // type mismatch is caught and also gives null.
            return new Gson().fromJson(preferences.getString(key, null), clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
