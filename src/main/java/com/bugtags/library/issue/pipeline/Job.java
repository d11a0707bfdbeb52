/*
 * Runs an issue's steps one after another; each step reports back through onSuccess or onFailure,
 * which either advances to the next step or stops. After the last step it deletes the stored issue
 * and tells the observer. On any failure it sets the issue to state 2, saves it and reports the
 * failure. start must come first, since it sets the observer that both outcomes use.
 */
package com.bugtags.library.issue.pipeline;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.Logger;

import java.util.List;

/**
 * desc   : 一个问题的发送任务，依次执行各步；成功后删除存储的问题，失败则标记状态2留待重发
 */
public class Job implements PipelineStep.Listener {

    public interface StartListener extends IssuePipeline.Callback {
    }

    public interface ResultListener extends IssuePipeline.Observer {
    }

    private final Issue issue;
    private final List<PipelineStep> steps;
    /**
     * Index of the running step; it moves forward only on success.
     */
    private int current;
    private IssuePipeline.Observer observer;

    Job(Issue issue, List<PipelineStep> steps) {
        this.issue = issue;
        this.steps = steps;
    }

    public Issue getIssue() {
        return issue;
    }

    public void start(IssuePipeline.Callback callback, IssuePipeline.Observer observer) {
        this.observer = observer;
        callback.onJobStart(this);
        next();
    }

    private void next() {
        if (current >= steps.size()) {
            issue.delete();
            observer.onJobDone(this);
        } else {
            steps.get(current).execute(this);
        }
    }

    @Override
    public void onSuccess(PipelineStep step) {
        step.finished = true;
        if (step instanceof SnapshotUpload) {
            // Keeps the uploaded key with the issue, so a retried job built from the saved issue
            // skips the upload.
            issue.setSnapshotKey(((SnapshotUpload) step).getUploadedKey());
        }
        current++;
        next();
    }

    @Override
    public void onFailure(PipelineStep step) {
        issue.setState(2);
        // A failed save is only logged, so the observer still hears about the failure.
        try {
            issue.save();
        } catch (Exception e) {
            Logger.debug(this, "save failed issue: " + e);
        }
        observer.onJobFailed(this);
    }
}
