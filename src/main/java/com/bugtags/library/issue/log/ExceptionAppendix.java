/*
 * Declares a Handler callback that supplies a screenshot file path for crash issues.
 */
package com.bugtags.library.issue.log;

/**
 * desc   : 崩溃问题的附件（截图）
 */
public class ExceptionAppendix {

    public interface Handler {
        String getScreenshotPath();
    }
}
