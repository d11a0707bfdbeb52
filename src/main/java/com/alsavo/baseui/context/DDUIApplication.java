/*
 * Application class that loads the app configuration into DDConfig at startup, after the base
 * class's onCreate, and reports preview mode from it.
 */
package com.alsavo.baseui.context;

import com.alsavo.base.context.DDApplication;
import com.alsavo.commons.config.DDConfig;

public class DDUIApplication extends DDApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 读取assets中的应用配置
        DDConfig.init(this);
    }

    public static DDUIApplication getApp() {
        return (DDUIApplication) DDApplication.getApp();
    }

    /**
     * 是否为预览模式（预览时不打开设置页面）
     */
    public static boolean isPreview() {
        return DDConfig.appConfig.extras.isPreview;
    }
}
