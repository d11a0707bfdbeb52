/*
 * Drag handling for the floating button, keeping its gesture state in fields on the manager. Down
 * records the button's start position, the touch point and the time. Move shifts the button by the
 * finger's offset within bounds. Up counts as a tap if the finger moved under 10 px on both axes
 * within 300 ms; otherwise it snaps the button to an edge.
 */
package com.bugtags.library.fab;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 *
 * desc   : 悬浮按钮的拖动：轻点即点击，拖动在边界内移动，松开后贴到较近的一边
 *
 */
class DragTouchListener implements View.OnTouchListener {

    private static final int TAP_SLOP = 10;
    private static final long TAP_TIME = 300L;

    final FloatingButtonManager owner;

    DragTouchListener(FloatingButtonManager manager) {
        owner = manager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) owner.actionLayout.getLayoutParams();
        // Offsets are computed before the switch. On down they use the previous gesture's touch
        // point and are then ignored.
        int dx = (int) event.getRawX() - owner.initialTouchX;
        int dy = (int) event.getRawY() - owner.initialTouchY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.initialX = params.x;
                owner.initialY = params.y;
                owner.initialTouchX = (int) event.getRawX();
                owner.initialTouchY = (int) event.getRawY();
                owner.touchDownTime = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The button does not move while owner.expanded or owner.moving is set.
                if (!owner.expanded && !owner.moving) {
                    owner.moveWithinBounds(owner.initialX + dx, owner.initialY + dy, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Example: a release 4 px right and 2 px down after 150 ms is a tap. The same
                // offsets after 400 ms end a drag and snap the button, unless the menu is open or
                // the button is already moving.
                if (Math.abs(dx) < TAP_SLOP && Math.abs(dy) < TAP_SLOP
                        && System.currentTimeMillis() - owner.touchDownTime < TAP_TIME) {
                    owner.onButtonClicked();
                } else if (!owner.expanded && !owner.moving) {
                    owner.snapToNearestEdge(params.x, params.y, params);
                }
                return true;
            default:
                // Cancel and other actions are not handled and do not snap the button.
                return false;
        }
    }
}
