/*
 * Runnable that hands one issue to its IssueManager's dispatch on whatever thread runs it.
 */
package com.bugtags.library.issue.relay;

import com.bugtags.library.issue.Issue;

class SendIssueTask implements Runnable {
    final IssueManager manager;
    final Issue issue;

    SendIssueTask(IssueManager manager, Issue issue) {
        this.manager = manager;
        this.issue = issue;
    }

    @Override
    public void run() {
        manager.dispatch(issue);
    }
}
