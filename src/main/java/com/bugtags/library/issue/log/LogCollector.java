/*
 * Declares the callback through which log collection obtains a screenshot, returned as a string.
 */
package com.bugtags.library.issue.log;

/**
 * desc   : 日志收集需要的截图提供者
 */
public class LogCollector {

    public interface ScreenshotProvider {
        String takeScreenshot();
    }
}
