/*
 * Pipeline step that POSTs an issue to /issues/create. The issue's JSON goes in the form field
 * data, and its snapshot key, when present, goes in snapshot. The outcome reaches the pipeline
 * listener through CreateIssueListener or CreateIssueErrorListener, which are given this step. If
 * JSON conversion fails, failure is reported at once and nothing is sent.
 */
package com.bugtags.library.issue.pipeline;

import com.android.volley.Request;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.network.CachedHttp;
import com.bugtags.library.network.CachedStringRequest;
import com.bugtags.library.network.RequestConfig;
import com.bugtags.library.utils.Logger;

import java.io.IOException;

/**
 * desc   : 在服务端创建问题：表单字段 data 为问题的JSON，snapshot 为已上传截图的key
 */
public class CreateIssueStep extends PipelineStep {

    public CreateIssueStep(Issue issue) {
        super(issue);
    }

    @Override
    public void execute(PipelineStep.Listener listener) {
        // A step that is already finished returns without calling any listener method.
        if (isFinished()) return;
        RequestConfig req = new RequestConfig.Builder().path("/issues/create").method(Request.Method.POST).build();
        CachedStringRequest request = new CachedStringRequest(req,
                new CreateIssueListener(this, listener, getIssue()), new CreateIssueErrorListener(this, listener));
        // The listeners are attached before the form is filled, but the request is queued only
        // after both params are in place.
        try {
            request.addParam("data", getIssue().toJson());
        } catch (IOException e) {
            Logger.debug(this, "issue to json failed: " + e);
            listener.onFailure(this);
            return;
        }
        // Without a snapshot key the form carries only data.
        if (getIssue().getSnapshotKey() != null) {
            request.addParam("snapshot", getIssue().getSnapshotKey());
        }
        request.setShouldCache(false);
        CachedHttp.add(request);
    }
}
