/*
 * Posts the device's collected issue data to the stat-init endpoint and reads back the cached
 * result. sendStatInit serializes the IssueData from LocationTracker into a string with
 * IssueWriter, attaches it as the "data" form parameter and queues the request. fetchStatInit
 * returns the decoded cached object for the same uri and path.
 */
package com.bugtags.library.rest;

import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.issue.IssueData;
import com.bugtags.library.issue.IssueWriter;
import com.bugtags.library.network.CacheRequest;
import com.bugtags.library.network.CacheUtils;
import com.bugtags.library.network.CachedHttp;
import com.bugtags.library.network.CachedStringRequest;
import com.bugtags.library.utils.IoUtils;
import com.bugtags.library.utils.JsonData;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.IOException;
import java.io.StringWriter;

public class InitStatService extends BaseRestService {

    public static JsonData fetchStatInit() {
        return (JsonData) CacheUtils.fetchObject(InitStatService.class, "/stat/init/", "0");
    }

    public static void sendStatInit(Response.Listener listener, Response.ErrorListener errorListener) {

        CacheRequest req = (CacheRequest) CacheUtils.fetch(InitStatService.class, "/stat/init/", "0");
        CachedStringRequest request = new CachedStringRequest(req, listener, errorListener);
        StringWriter stringWriter = new StringWriter();
        IssueWriter jsonWriter = new IssueWriter(stringWriter);
        IssueData deviceInfo = LocationTracker.getInstance().getIssueHandler();
        deviceInfo.prepare();

        try {
            jsonWriter.write(deviceInfo);
            jsonWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing again in finally releases the writer even when write throws, and the request
            // is still sent with whatever text reached the StringWriter.
            IoUtils.closeQuietly(jsonWriter);
        }

        request.addParam("data", stringWriter.toString());
        CachedHttp.add(request);
    }

    @Override
    public void configure(CacheRequest.Builder builder, String uri, String path) {
        // Only the exact uri "/stat/init/" is mapped, and it becomes the POST path "/stat/init"
        // without the trailing slash. Any other uri leaves the builder with only its cache key.
        if (uri.equals("/stat/init/")) {
            builder.setPath("/stat/init");
            builder.setMethod(Request.Method.POST);
        }
    }
}
