/*
 * Returns the recorded user steps when SdkConfig has step tracking on, otherwise an empty string.
 */
package com.bugtags.library.issue.log;

import com.bugtags.library.biz.SdkConfig;

/**
 * desc   : 用户操作步骤，随问题发送
 */
public class UserStepLog {

    public static String getContent() {
        return SdkConfig.isTrackingUserSteps() ? OperationRecorder.getInstance().dump() : "";
    }
}
