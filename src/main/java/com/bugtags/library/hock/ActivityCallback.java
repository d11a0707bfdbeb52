/*
 * Receives resumed and paused notifications for activities, forwarded by the calling code.
 */
package com.bugtags.library.hock;

import android.app.Activity;

/**
 * desc   : 调用方转发过来的Activity生命周期
 */
public interface ActivityCallback {

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
