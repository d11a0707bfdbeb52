/*
 * Delivers an asynchronously built issue together with the IssueManager that produced it.
 */
package com.bugtags.library.utils;

import com.bugtags.library.issue.Issue;
import com.bugtags.library.issue.relay.IssueManager;

/**
 * desc   : 异步生成问题后的回调
 */
public interface Callback {

    void onResult(IssueManager manager, Issue issue);
}
