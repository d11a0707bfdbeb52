/*
 * Starts the Bugtags SDK when the app process is created. It builds the options, configures
 * SdkConfig for the production environment, starts SdkStarter with an IssueHandler and initializes
 * the floating-button flow controller, in that order. A lifecycle callback on the application then
 * forwards each Activity resume and pause to that controller; it ignores the other events. Bubble
 * invocation is switched on last, after the controller and callbacks are in place.
 */
package com.bugtags.example;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bugtags.library.BugtagsOptions;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.biz.SdkStarter;
import com.bugtags.library.biz.ServerConfig;
import com.bugtags.library.fab.BugtagsFlowController;
import com.bugtags.library.issue.IssueHandler;

/**
 * desc   : 接入Bugtags的示例：调用方的Application启动SDK，转发Activity的resume/pause，用悬浮按钮呼出。
 *          服务端地址来自系统属性 bugtags.host（见 ServerConfig）。
 */
public class BugtagsExampleApplication extends Application {
    public static final String APP_KEY = "btg-demo-key";
    // 呼出方式：2 悬浮按钮，1 摇一摇
    public static final int INVOCATION_EVENT_BUBBLE = 2;

    @Override
    public void onCreate() {
        super.onCreate();
        // Console, crash-log and user-step tracking are already on by default. Crash screenshots
        // are off by default and are turned on here, while location tracking keeps its default of
        // off.
        BugtagsOptions options = new BugtagsOptions.Builder()
                .trackingCrashLog(true)
                .trackingConsoleLog(true)
                .trackingUserSteps(true)
                .crashWithScreenshot(true)
                .build();
        SdkConfig.init(this, APP_KEY, getPackageName(), ServerConfig.Environment.PRODUCTION, options);
        SdkStarter.getInstance().start(new IssueHandler(), this);
        BugtagsFlowController.getInstance().init(this);
        // Only resume and pause are forwarded, which tells the controller which Activity is in
        // front. The other callbacks stay empty only because the interface requires them.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                BugtagsFlowController.getInstance().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                BugtagsFlowController.getInstance().onActivityPaused(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Sent after the flow controller is initialized and the lifecycle callbacks are
        // registered.
        SdkConfig.sendInvocationEvent(INVOCATION_EVENT_BUBBLE, true);
    }
}
