/*
 * Mirror of the left-slide timer: each tick offsets the window from the manager's maxX, and on
 * finish it snaps to maxX and records dock side 1.
 */
package com.bugtags.library.fab;

import android.os.CountDownTimer;
import android.view.WindowManager;

/**
 *
 * desc   : 计时器 - 向右滑
 *
 */
class SlideToRightTimer extends CountDownTimer{

    final FloatingButtonManager owner;
    WindowManager.LayoutParams params;
    final int distance;

    SlideToRightTimer(FloatingButtonManager manager, long millisInFuture, long countDownInterval, int distance) {
        super(millisInFuture,countDownInterval);
        owner = manager;
        this.distance = distance;
        // Params are read once here, so every tick edits and reposts this same object.
        params = (WindowManager.LayoutParams) owner.actionLayout.getLayoutParams();
    }

    @Override
    public void onFinish() {
        params.x = owner.maxX;
        owner.postWindowUpdate(params);
        owner.dockSide = 1;
        owner.moving = false;
        owner.updateMenuLayout();
        // Position is saved only after moving is cleared and the menu layout is updated.
        owner.saveButtonPosition();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long currentTime = (500 - millisUntilFinished) / 5L;
        // The offset is subtracted from maxX; with 200 ms left the time argument is (500-200)/5 =
        // 60.
        params.x = owner.maxX - (int) owner.dampedOscillation(currentTime, this.distance);
        owner.postWindowUpdate(params);

    }
}
