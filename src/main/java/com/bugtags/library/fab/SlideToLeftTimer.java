/*
 * Count-down timer that moves the floating button's window horizontally, offset from the manager's
 * minX each tick, then snaps it to minX and records the docked state.
 */
package com.bugtags.library.fab;

import android.os.CountDownTimer;
import android.view.WindowManager;

/**
 *
 * desc   : 计时器 - 向左滑
 *
 */
class SlideToLeftTimer extends CountDownTimer{

    final FloatingButtonManager owner;
    WindowManager.LayoutParams params;
    final int distance;

    SlideToLeftTimer(FloatingButtonManager manager, long millisInFuture, long countDownInterval, int distance) {
        super(millisInFuture,countDownInterval);
        owner = manager;
        this.distance = distance;
        // Params are fetched once and mutated in place on every tick before being posted back.
        params = (WindowManager.LayoutParams) owner.actionLayout.getLayoutParams();
    }

    @Override
    public void onFinish() {
        params.x = owner.minX;
        owner.postWindowUpdate(params);
        owner.dockSide = 0;
        owner.moving = false;
        // Clears moving before the menu layout refresh and the position save.
        owner.updateMenuLayout();
        owner.saveButtonPosition();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time is taken against a fixed 500 and scaled by 5, so 300 ms left gives
        // (500-300)/5 = 40.
        long currentTime = (500 - millisUntilFinished) / 5L;
        params.x = owner.minX + (int) owner.dampedOscillation(currentTime, this.distance);
        owner.postWindowUpdate(params);
    }
}
