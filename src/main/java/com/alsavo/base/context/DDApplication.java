package com.alsavo.base.context;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class DDApplication extends Application {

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
}
