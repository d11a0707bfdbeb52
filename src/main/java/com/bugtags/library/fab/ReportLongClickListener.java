/*
 * Forwards a long press on the report button to FloatingButtonManager.onReportLongClick.
 */
package com.bugtags.library.fab;

import android.view.View;

/**
 *
 * desc   : 报告按钮的长按监听类 - 重新记录日志
 *
 */
class ReportLongClickListener implements View.OnLongClickListener {

    final FloatingButtonManager owner;

    ReportLongClickListener(FloatingButtonManager btnManager) {
        owner = btnManager;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.onReportLongClick();
        // Returning true consumes the long press, so Android does not also deliver a click.
        return true;
    }
}
