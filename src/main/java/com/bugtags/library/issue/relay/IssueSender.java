/*
 * Singleton that posts each send to the main looper, where a new pipeline job starts with
 * PipelineRelay as both its start callback and its result observer.
 */
package com.bugtags.library.issue.relay;

import android.os.Handler;
import android.os.Looper;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.pipeline.IssuePipeline;

/**
 * desc   : 在主线程启动问题的发送任务，结果经 PipelineRelay 通知
 */
public class IssueSender {
    private static final IssueSender instance = new IssueSender();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static IssueSender getInstance() {
        return instance;
    }

    public void send(final Issue issue) {
        // Posting means the job is built and started on the main thread, whichever thread calls
        // send.
        handler.post(new Runnable() {
            @Override
            public void run() {
                IssuePipeline.createJob(issue).start(PipelineRelay.getInstance(), PipelineRelay.getInstance());
            }
        });
    }
}
