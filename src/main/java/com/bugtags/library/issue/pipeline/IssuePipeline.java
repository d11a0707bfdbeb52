/*
 * Builds the ordered steps for sending an issue and wraps them in a Job: an image upload when the
 * issue has an image with a non-empty path and no snapshot key, then the issue creation.
 */
package com.bugtags.library.issue.pipeline;

import android.text.TextUtils;

import com.bugtags.library.issue.Issue;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 问题的发送流程：有截图先上传截图，再创建问题
 */
public class IssuePipeline {

    /** 一个发送任务开始 */
    public interface Callback {
        void onJobStart(Job job);
    }

    /** 一个发送任务结束 */
    public interface Observer {
        void onJobDone(Job job);

        void onJobFailed(Job job);
    }

    public static Job createJob(Issue issue) {
        List<PipelineStep> steps = new ArrayList<PipelineStep>();
        if (issue.getImage() != null && !TextUtils.isEmpty(issue.getImage().getPath())
                && issue.getSnapshotKey() == null) {
            steps.add(new SnapshotUpload(issue, issue.getImage()));
        }
        steps.add(new CreateIssueStep(issue));
        return new Job(issue, steps);
    }
}
