/*
 * Process-wide static settings for the SDK. init copies tracking flags from BugtagsOptions, builds
 * the API URL from the environment's host, and loads the device uuid, the locale and the saved
 * access token and permission flag. setAccessToken and setLanguage rebuild the CachedHttp config
 * so later requests carry fresh headers from buildHeaders. init must run first, because several
 * methods read application or environment.
 */
package com.bugtags.library.biz;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bugtags.library.BugtagsOptions;
import com.bugtags.library.BugtagsService;
import com.bugtags.library.network.CachedHttp;
import com.bugtags.library.network.HttpConfig;
import com.bugtags.library.utils.DeviceInfo;
import com.bugtags.library.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Locale;

public class SdkConfig {
    /**
     * apiHostTemplate is never reassigned; apiUrl keeps the raw template until init substitutes
     * the host.
     */
    private static String apiHostTemplate = "{HOST}/api";
    private static String apiUrl = "{HOST}/api";
    private static ServerConfig.Environment environment;

    /**
     * Sent to the server as the "os-type" header.
     */
    private static int osType = 2;
    private static String sdkVersion = "1.0.7";
    private static String packageName;
    private static String appKey = "";
    private static String uuid = "";
    private static String language = "";
    private static String accessToken = "";

    private static boolean permissionRequested = false;

    private static Application application;

    private static boolean trackingConsoleLog;
    private static boolean trackingCrashLog;
    private static boolean trackingUserSteps;
    private static boolean trackingLocation;
    private static boolean crashWithScreenshot;
    private static boolean crashReportPending;

    /**
     * Asks BugtagsService to set the invocation event and start type; before init, application is
     * null, so only a warning is logged and no service starts.
     */
    public static void sendInvocationEvent(int event, boolean startType) {
        Context context = getApplication();
        if (context != null) {
            Intent serviceIntent = new Intent(context, BugtagsService.class);
            serviceIntent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_SET_INVOCATION);
            serviceIntent.putExtra(BugtagsService.INVOCATION_EVENT_TYPE_KEY, event);
            serviceIntent.putExtra(BugtagsService.INVOCATION_EVENT_START_TYPE_KEY, startType);
            context.startService(serviceIntent);
        } else {
            Log.w("Bugtags", "*****Warning! Method:setInvokeEvent should be called after Bugtags.start!*****");
        }
    }

    public static void init(Application application, String appKey, String packageName, ServerConfig.Environment environment, BugtagsOptions options) {
        SdkConfig.trackingConsoleLog = options.isTrackingConsoleLog();
        SdkConfig.trackingCrashLog = options.isTrackingCrashLog();
        SdkConfig.trackingUserSteps = options.isTrackingUserSteps();
        SdkConfig.trackingLocation = options.isTrackingLocation();
        SdkConfig.crashWithScreenshot = options.isCrashWithScreenshot();

        // Each init clears any pending crash report flag.
        SdkConfig.crashReportPending = false;

        SdkConfig.environment = environment;
        // For example, a host of "x.io" yields an apiUrl of "x.io/api".
        SdkConfig.apiUrl = SdkConfig.apiHostTemplate.replace("{HOST}", SdkConfig.environment.getHost());
        SdkConfig.application = application;
        SdkConfig.appKey = appKey;
        SdkConfig.uuid = DeviceInfo.getUuid(application);
        SdkConfig.language = Locale.getDefault().toString();
        // Missing preference keys fall back to an empty token and to false for the permission
        // flag.
        SdkConfig.accessToken = PreferenceHelper.getPreferences(application).getString("x-com.bugtags.library-access_token", "");
        SdkConfig.permissionRequested = PreferenceHelper.getPreferences(application).getBoolean("x-com.bugtags.library-permission-req", false);
        SdkConfig.packageName = packageName;
    }

    public static void setAccessToken(String accessToken) {
        SdkConfig.accessToken = accessToken;
        // The token is saved with commit before the HTTP config is rebuilt, so the stored value
        // and the header agree; application must already be set by init.
        PreferenceHelper.edit(application).putString("x-com.bugtags.library-access_token", accessToken).commit();

        HttpConfig config = new HttpConfig.Builder().setBaseUrl(getApiUrl()).setHeaders(buildHeaders()).build();
        CachedHttp.getInstance().setConfig(config);
    }

    public static void setLanguage(String language) {
        // An empty or unchanged language is ignored, so the HTTP config is rebuilt only on a real
        // change.
        if (!TextUtils.isEmpty(language) && !language.equals(SdkConfig.language)) {
            SdkConfig.language = language;
            HttpConfig config = new HttpConfig.Builder().setBaseUrl(getApiUrl()).setHeaders(buildHeaders()).build();
            CachedHttp.getInstance().setConfig(config);
        }
    }

    public static void setTrackingCrashLog(boolean enabled) {
        trackingCrashLog = enabled;
    }

    public static boolean isTrackingCrashLog() {
        return trackingCrashLog;
    }

    public static void setTrackingConsoleLog(boolean enabled) {
        trackingConsoleLog = enabled;
    }

    public static boolean isTrackingConsoleLog() {
        return trackingConsoleLog;
    }

    public static void setTrackingUserSteps(boolean enabled) {
        trackingUserSteps = enabled;
    }

    public static boolean isTrackingUserSteps() {
        return trackingUserSteps;
    }

    public static void setCrashReportPending(boolean crashReportPending) {
        SdkConfig.crashReportPending = crashReportPending;
    }

    public static boolean isTrackingLocation() {
        return trackingLocation;
    }

    /**
     * Saved with commit so the flag survives restarts and is reloaded by init.
     */
    public static void setPermissionRequested(boolean permissionRequested) {
        SdkConfig.permissionRequested = permissionRequested;
        PreferenceHelper.edit(getApplication()).putBoolean("x-com.bugtags.library-permission-req", permissionRequested).commit();
    }

    public static boolean isCrashWithScreenshot() {
        return crashWithScreenshot;
    }

    public static boolean isCrashReportPending() {
        return crashReportPending;
    }

    public static String getApiUrl() {
        return apiUrl;
    }

    /**
     * Reads environment, which is null until init runs.
     */
    public static boolean isDebugEnvironment() {
        return !environment.equals(ServerConfig.Environment.PRODUCTION);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static int getOsType() {
        return osType;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    /**
     * The new uuid reaches requests only when buildHeaders next runs, from setAccessToken or
     * setLanguage.
     */
    public static void refreshUuid() {
        uuid = DeviceInfo.getUuid(application);
    }

    public static String getUuid() {
        return uuid;
    }

    /**
     * All six values are strings; before init most are empty strings, and the uuid comes from
     * init.
     */
    public static HashMap buildHeaders() {
        HashMap headers = new HashMap();
        headers.put("uuid", getUuid());
        headers.put("access-token", getAccessToken());
        headers.put("sdk-version", getSdkVersion());
        headers.put("os-type", String.valueOf(getOsType()));
        headers.put("lang", SdkConfig.language);
        headers.put("app-key", getAppKey());
        return headers;
    }

    /**
     * The package name prefixes the action, so packageName "a.b" gives
     * "a.b.com.bugtags.library.fab.cancel"; before init, String.format renders the null name as
     * "null".
     */
    public static String getCancelAction() {
        return String.format("%s.%s", packageName, "com.bugtags.library.fab.cancel");
    }

    public static String getConfirmAction() {
        return String.format("%s.%s", packageName, "com.bugtags.library.fab.confirm");
    }

    public static String getPortalAction() {
        return String.format("%s.%s", packageName, "com.bugtags.library.fab.portal");
    }

    public static String getReportAction() {
        return String.format("%s.%s", packageName, "com.bugtags.library.fab.report");
    }

    public static String getRestartLogAction() {
        return String.format("%s.%s", packageName, "com.bugtags.library.fab.restart.log");
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isPermissionRequested() {
        return permissionRequested;
    }

}
