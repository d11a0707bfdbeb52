/*
 * Chains a default uncaught-exception handler: each crash goes first to the IssueManager, then to
 * whichever handler was installed before.
 */
package com.bugtags.library.issue.log;

import com.bugtags.library.issue.relay.IssueManager;

/**
 * desc   : 未捕获异常交给 IssueManager 生成崩溃问题，再交回原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final IssueManager manager;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(IssueManager manager, Thread.UncaughtExceptionHandler previous) {
        this.manager = manager;
        this.previous = previous;
    }

    public static void install(IssueManager manager) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Reinstalling unwraps an earlier CrashHandler, so the chain holds only one of these and a
        // crash is not reported twice.
        if (current instanceof CrashHandler) {
            current = ((CrashHandler) current).previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(manager, current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        manager.handleUncaughtException(thread, ex);
        // previous is null when no default handler existed at install time.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
