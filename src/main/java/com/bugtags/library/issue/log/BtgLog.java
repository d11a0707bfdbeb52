/*
 * Builds one line with the SDK version, the app key and whether a non-empty access token is set.
 */
package com.bugtags.library.issue.log;

import com.bugtags.library.biz.SdkConfig;

/**
 * desc   : SDK自身的信息，随问题发送
 */
public class BtgLog {

    public static String getContent() {
        return "sdk " + SdkConfig.getSdkVersion() + ", app key " + SdkConfig.getAppKey()
                + ", logged in: " + (SdkConfig.getAccessToken().length() > 0);
    }
}
