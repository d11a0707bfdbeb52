/*
 * Boots the SDK for an application through start, which runs four steps in a fixed order. First
 * come platform info and location tracking; then storage, crash capture, the HTTP client, the
 * floating-button service and the flow controller hooks; then init and login data; then resending
 * of stored issues. The storage directory is read from AppInfo only after AppInfo.init has run,
 * and the HTTP client is set up before the init-data request and the resend are issued. Cached
 * settings and login data are applied immediately, while fresh init data is requested over the
 * network.
 */
package com.bugtags.library.biz;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.fab.BugtagsFlowController;
import com.bugtags.library.issue.IssueHandler;
import com.bugtags.library.issue.log.CrashHandler;
import com.bugtags.library.issue.pipeline.IssuePipeline;
import com.bugtags.library.issue.relay.IssueManager;
import com.bugtags.library.issue.relay.IssueStorage;
import com.bugtags.library.issue.relay.PipelineRelay;
import com.bugtags.library.network.CachedHttp;
import com.bugtags.library.network.HttpConfig;
import com.bugtags.library.rest.InitDataApi;
import com.bugtags.library.rest.LoginApi;
import com.bugtags.library.utils.AppInfo;
import com.bugtags.library.utils.JsonData;
import com.bugtags.library.utils.Utils;

public class SdkStarter {
    private Application application;

    private static SdkStarter instance;

    public static synchronized SdkStarter getInstance() {
        if (instance == null) {
            instance = new SdkStarter();
        }
        return instance;
    }

    void applyInitData(JsonData data) {
        // Member data goes to the shared LocationTracker, and settings are read only when
        // non-empty: anon 1 marks crash reports pending, anon 0 clears that, and a missing key
        // leaves it unchanged; a non-empty version message is logged as a warning.
        LocationTracker.getInstance().setSettingsData(data.getObject("members"));
        JsonData config = data.getObject("settings");
        if (config.size() > 0) {
            if (config.has("anon")) {
                SdkConfig.setCrashReportPending(config.getInt("anon") == 1);
            }
            String message = config.getObject("version").getString("m");
            if (!TextUtils.isEmpty(message)) {
                Log.w("Bugtags", message);
            }
        }
    }

    private void initSdk(IssueHandler issueHandler) {
        AppInfo.init(application);
        Utils.update(application);
        LocationTracker.getInstance().setIssueHandler(issueHandler);
        LocationTracker.getInstance().requestLocation();
    }

    private void startRelay() {
        IssueStorage.resendAll();
    }

    private void startServices() {
        IssueStorage.setStorageDir(AppInfo.getIssueDir());
        if (SdkConfig.isTrackingCrashLog()) {
            CrashHandler.install(IssueManager.getInstance());
        }

        HttpConfig config = new HttpConfig.Builder().setBaseUrl(SdkConfig.getApiUrl()).setHeaders(SdkConfig.buildHeaders()).build();
        CachedHttp.init(application, config);

        Intent serviceIntent = new Intent(application, BugtagsService.class);
        // Starts the service without a command extra, so here it is only created; later intents
        // carry the commands.
        application.startService(serviceIntent);

        IssueManager.getInstance().setExceptionAppendixHandler(BugtagsFlowController.getInstance());
        // The casts pick which register overload receives the same controller instance.
        PipelineRelay.getInstance().register((IssuePipeline.Callback) BugtagsFlowController.getInstance());
        PipelineRelay.getInstance().register((IssuePipeline.Observer) BugtagsFlowController.getInstance());
    }

    private void fetchInitData() {
        JsonData initData = InitDataApi.loadCached();
        // A fresh request is sent either way; usable cached data is applied first so its settings
        // take effect before the network answers.
        if (initData == null || initData.getObject("data").size() <= 0) {
            requestInitData();
        } else {
            applyInitData(initData.getObject("data"));
            requestInitData();
        }
        JsonData loginData = LoginApi.loadCached();
        if (loginData != null) {
            JsonData data = loginData.getObject("data");
            JsonData user = data.getObject("user");
            String accessToken = data.getString("access_token");
            LocationTracker.getInstance().setUserData(user);
            SdkConfig.setAccessToken(accessToken);
            // A non-empty avatar is sent to the already started service as a URL command, which
            // sets it on the floating button.
            if (user != null && user.getString("avatar").length() > 0) {
                Intent serviceIntent = new Intent(application, BugtagsService.class);
                serviceIntent.putExtra(BugtagsService.START_TYPE_KEY, BugtagsService.START_TYPE_URL);
                serviceIntent.putExtra(BugtagsService.URL_KEY, user.getString("avatar"));
                application.startService(serviceIntent);
            }
        }
    }

    public void start(IssueHandler issueHandler, Application application) {
        this.application = application;

        initSdk(issueHandler);
        startServices();
        fetchInitData();
        startRelay();
    }

    public void requestInitData() {
        // Both listeners receive this starter, and failures are only logged.
        InitDataApi.request(new InitDataSuccessListener(this), new InitDataErrorListener(this));
    }

}
