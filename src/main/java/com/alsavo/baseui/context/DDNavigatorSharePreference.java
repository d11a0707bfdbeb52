/*
 * Lazily created singleton over the dd_navigator SharedPreferences file. It is built on the
 * application context, so the instance can outlive any activity.
 */
package com.alsavo.baseui.context;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavo.base.context.DDApplication;

/**
 * 导航（如导航项是否已看过）的本地存储
 */
public class DDNavigatorSharePreference {
    private static final String NAME = "dd_navigator";
    private static DDNavigatorSharePreference sp;

    private final SharedPreferences preferences;

    private DDNavigatorSharePreference(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DDNavigatorSharePreference getSp() {
        if (sp == null) {
            sp = new DDNavigatorSharePreference(DDApplication.getApp());
        }
        return sp;
    }

    /**
     * Returns defValue when the key was never written.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
