/*
 * Runnable that saves one issue; a failed save is logged and swallowed, so the thread running it
 * carries on.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.utils.Logger;

class SaveIssueTask implements Runnable {
    final IssueManager manager;
    final Issue issue;

    SaveIssueTask(IssueManager manager, Issue issue) {
        this.manager = manager;
        this.issue = issue;
    }

    @Override
    public void run() {
        try {
            issue.save();
        } catch (Exception e) {
            Logger.debug(this, "save issue failed: " + e);
        }
    }
}
