/*
 * Base for one asynchronous sending step: execute starts the work, and the step later calls the
 * listener's onSuccess or onFailure.
 */
package com.bugtags.library.issue.pipeline;

import com.bugtags.library.issue.Issue;

/**
 * desc   : 发送问题的一步（上传截图、创建问题）
 */
public abstract class PipelineStep {

    public interface Listener {
        void onSuccess(PipelineStep step);

        void onFailure(PipelineStep step);
    }

    private final Issue issue;
    /**
     * Package-visible so Job can set it when the step succeeds.
     */
    boolean finished;

    public PipelineStep(Issue issue) {
        this.issue = issue;
    }

    public Issue getIssue() {
        return issue;
    }

    public abstract void execute(PipelineStep.Listener listener);

    public boolean isFinished() {
        return finished;
    }
}
