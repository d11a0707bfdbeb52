/*
 * Holds the file path of one issue screenshot; the path stays null until it is set.
 */
package com.bugtags.library.issue;

/**
 * desc   : 问题的截图
 */
public class IssueImage {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String filePath) {
        this.path = filePath;
    }
}
