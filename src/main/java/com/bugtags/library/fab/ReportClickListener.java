/*
 * Passes a click on the report button to the manager's onPublishClick; it holds no state of its
 * own.
 */
package com.bugtags.library.fab;

import android.view.View;

/**
 *
 * desc   : 报告按钮的点击监听类
 *
 */
class ReportClickListener implements View.OnClickListener {

    final FloatingButtonManager owner;

    ReportClickListener(FloatingButtonManager btnManager) {
        owner = btnManager;
    }

    @Override
    public void onClick(View view) {
        owner.onPublishClick();
    }
}
