/*
 * Application subclass that stores itself in a static field on creation so the static helpers can
 * reach resources, and lazily opens one local database that getDb shares.
 */
package com.alsavo.base.context;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import com.alsavo.base.db.DDSqlite;

public class DDApplication extends Application {

    /**
     * Null until onCreate runs; the static lookups then return 0 or null.
     */
    private static DDApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static DDApplication getApp() {
        return app;
    }

    public static View getView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 按名字取 drawable 资源 id（可带扩展名），找不到返回 0
     */
    public static int getDrawableResId(String name) {
        if (name == null || name.length() == 0 || app == null) {
            return 0;
        }
        // Drops only the last extension, e.g. icon.png becomes icon; getIdentifier returns 0 when
        // no drawable has that name.
        if (name.contains(".")) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    /**
     * 按名字取 string 资源 id，找不到返回 0
     */
    public static int getStringResId(String name) {
        if (name == null || name.length() == 0 || app == null) {
            return 0;
        }
        return app.getResources().getIdentifier(name, "string", app.getPackageName());
    }

    private DDSqlite db;

    /**
     * 本地数据库
     */
    public synchronized DDSqlite getDb() {
        // synchronized keeps concurrent first calls from creating two database helpers.
        if (db == null) {
            db = new DDSqlite(this, "alsavo.db");
        }
        return db;
    }

    /**
     * 按名字取 drawable（本应用的资源，appGuid 为应用标识），找不到返回 null
     */
    public static android.graphics.drawable.Drawable getDrawable(String name, String appGuid) {
        int id = getDrawableResId(name);
        return id == 0 ? null : app.getResources().getDrawable(id);
    }
}
