/*
 * Runs tasks one at a time, in the order submitted, on a single daemon thread named bugtags-async.
 */
package com.bugtags.library.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * desc   : 后台顺序执行任务（问题的生成、存储和发送）
 */
public class AsyncRunner {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "bugtags-async");
            // Daemon, so tasks still pending do not keep the process alive when it exits.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
