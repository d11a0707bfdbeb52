/*
 * Singleton fan-out for pipeline events. IssueSender passes it to each job as both callback and
 * observer, and it forwards every start, done or failure to all registered listeners in
 * registration order. The copy-on-write lists let registration happen while events are being
 * delivered.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.pipeline.IssuePipeline;
import com.bugtags.library.issue.pipeline.Job;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * desc   : 把发送任务的开始和结果转给注册者（悬浮按钮的进度）
 */
public class PipelineRelay implements IssuePipeline.Callback, IssuePipeline.Observer {
    private static final PipelineRelay instance = new PipelineRelay();
    private final CopyOnWriteArrayList<IssuePipeline.Callback> callbacks = new CopyOnWriteArrayList<IssuePipeline.Callback>();
    private final CopyOnWriteArrayList<IssuePipeline.Observer> observers = new CopyOnWriteArrayList<IssuePipeline.Observer>();

    public static PipelineRelay getInstance() {
        return instance;
    }

    public void register(IssuePipeline.Callback callback) {
        // addIfAbsent ignores a listener that is already registered, so registering it twice does
        // not double its notifications.
        callbacks.addIfAbsent(callback);
    }

    public void register(IssuePipeline.Observer observer) {
        observers.addIfAbsent(observer);
    }

    @Override
    public void onJobStart(Job job) {
        // Iterates a snapshot of the list, so a listener registered during delivery misses this
        // event.
        for (IssuePipeline.Callback callback : callbacks) {
            callback.onJobStart(job);
        }
    }

    @Override
    public void onJobDone(Job job) {
        for (IssuePipeline.Observer observer : observers) {
            observer.onJobDone(job);
        }
    }

    @Override
    public void onJobFailed(Job job) {
        for (IssuePipeline.Observer observer : observers) {
            observer.onJobFailed(job);
        }
    }
}
