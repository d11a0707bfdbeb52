/*
 * Side menu container that stacks a left menu, an optional right menu and the content in one
 * FrameLayout, and slides only the content sideways to expose a menu beneath it. Every position
 * change goes through setOffset, which moves the content, shows or hides each menu, shifts the
 * menu by the scroll scale and asks for a redraw. The show methods and the drag handling both
 * reach setOffset, either directly or through the animator in scrollContentTo. mTarget holds where
 * the content is heading and drives isMenuShowing, while mOffset is where it is now. Touch
 * handling decides in onInterceptTouchEvent whether to take a gesture, follows the finger in
 * onTouchEvent and on release calls settle to animate open or closed.
 */
package com.alsavo.app.mainui2.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在内容的下面，内容View左右滑开后露出左侧菜单（或右侧的第二菜单）。
 * 内容的偏移 offset：大于0露出左侧菜单，小于0露出右侧菜单。
 */
public class SlidingMenu extends FrameLayout {
    /**
     * Values for setMode: LEFT allows only positive offsets (left menu), RIGHT only negative ones,
     * and LEFT_RIGHT both; the clamp in onTouchEvent and the checks in showSecondaryMenu,
     * setOffset and canDragFrom compare against these.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    /**
     * Values for setTouchModeAbove, read only by canDragFrom while no menu is open: MARGIN takes
     * gestures that start near a side edge, FULLSCREEN anywhere, NONE nowhere.
     */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /**
     * Edge strip width in dp for TOUCHMODE_MARGIN, multiplied by the display density in
     * canDragFrom, so at density 3 it is 144 pixels; DURATION is the open and close animation
     * length in milliseconds.
     */
    private static final int MARGIN_THRESHOLD = 48;
    private static final int DURATION = 250;

    /**
     * The three wrappers hold the caller's views; setMenu, setSecondaryMenu and setContent replace
     * the single child instead of adding another.
     */
    private final FrameLayout mMenu;
    private final FrameLayout mSecondaryMenu;
    private final FrameLayout mContent;

    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Width in pixels of the content strip that stays visible when a menu is fully open; the menu
     * width is the container width minus this, never below 0.
     */
    private int mBehindOffset;
    private int mBehindSecondaryOffset;
    /**
     * Menu parallax factor; 0.33 moves the menu a third of the distance the content moves.
     */
    private float mScrollScale = 0.33f;
    private Drawable mShadowDrawable;
    private Drawable mSecondaryShadowDrawable;
    private int mShadowWidth;
    private boolean mFadeEnabled;
    private float mFadeDegree;
    private final Paint mFadePaint = new Paint();

    /** 内容当前的偏移和目标偏移 */
    private float mOffset;
    private float mTarget;
    /**
     * Running open or close animation; it is cancelled before any new one starts and whenever a
     * drag moves the content.
     */
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    /**
     * mDownX and mDownY are where the finger went down, mLastX is the x already applied to the
     * offset, and mDragging tells whether the slop was passed; the velocity tracker lives from the
     * first touch event to up or cancel.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMenu = new FrameLayout(context);
        mSecondaryMenu = new FrameLayout(context);
        mContent = new FrameLayout(context);
        mMenu.setVisibility(INVISIBLE);
        mSecondaryMenu.setVisibility(GONE);
        // Child order sets drawing order: the content is added last so it draws above both menus;
        // each wrapper starts at full size and is narrowed in onMeasure and onLayout.
        addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSecondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        mContent.removeAllViews();
        mContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        // Returns null before setContent has been called, since the wrapper then has no child.
        return mContent.getChildAt(0);
    }

    public void setMenu(View view) {
        mMenu.removeAllViews();
        mMenu.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSecondaryMenu(int layoutResId) {
        // Inflating with no parent drops the layout params of the file's root view; the overload
        // below gives it match-parent params instead.
        setSecondaryMenu(LayoutInflater.from(getContext()).inflate(layoutResId, null));
    }

    public void setSecondaryMenu(View view) {
        mSecondaryMenu.removeAllViews();
        mSecondaryMenu.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        mMode = mode;
        // Snaps the content closed without animation, so an offset the new mode no longer allows
        // does not stay on screen.
        showContent(false);
    }

    public int getMode() {
        return mMode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /** 菜单打开后内容露出的宽度 */
    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        // requestLayout reruns onMeasure and onLayout, which resize the menu and, if a menu is
        // open, move the content to the new width.
        requestLayout();
    }

    public void setBehindSecondaryOffset(int offset) {
        mBehindSecondaryOffset = offset;
        requestLayout();
    }

    /** 菜单随内容滑动的比例 */
    public void setBehindScrollScale(float scale) {
        mScrollScale = scale;
    }

    public void setShadowDrawable(Drawable drawable) {
        mShadowDrawable = drawable;
        invalidate();
    }

    public void setSecondaryShadowDrawable(Drawable drawable) {
        mSecondaryShadowDrawable = drawable;
        invalidate();
    }

    public void setShadowWidth(int width) {
        mShadowWidth = width;
        invalidate();
    }

    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    public int getMenuWidth() {
        // Example: a container 1080 wide with behind offset 200 gives a menu 880 wide; before the
        // first layout getWidth is 0 and this returns 0.
        return Math.max(0, getWidth() - mBehindOffset);
    }

    public int getSecondaryMenuWidth() {
        return Math.max(0, getWidth() - mBehindSecondaryOffset);
    }

    public boolean isMenuShowing() {
        // Reads mTarget rather than mOffset, so it reports the destination while an animation
        // runs; toggle therefore reverses a half-finished opening.
        return mTarget != 0;
    }

    public boolean isSecondaryMenuShowing() {
        return mTarget < 0;
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        // The content slides right by the full menu width, leaving mBehindOffset pixels of it
        // visible.
        scrollContentTo(getMenuWidth(), animate);
    }

    public void showSecondaryMenu() {
        showSecondaryMenu(true);
    }

    public void showSecondaryMenu(boolean animate) {
        // Ignored in LEFT mode, where the right menu is kept GONE.
        if (mMode != LEFT) {
            scrollContentTo(-getSecondaryMenuWidth(), animate);
        }
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        scrollContentTo(0, animate);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    /** 内容当前的偏移 */
    public float getContentOffset() {
        return mOffset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures every child at full size first; the two menus are then measured again at
        // their narrower exact widths, e.g. 1080 minus 200 gives 880.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), height);
        mSecondaryMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindSecondaryOffset), MeasureSpec.EXACTLY), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays out the content at full size; the menus are then placed against their own
        // edges, the right one ending at the container's right side.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        mMenu.layout(0, 0, getMenuWidth(), height);
        mSecondaryMenu.layout(width - getSecondaryMenuWidth(), 0, width, height);
        // 菜单打开时尺寸变化，保持菜单打开
        if (mTarget > 0) {
            // Snaps to the new width without animation; e.g. a menu open at 880 becomes open at
            // 1720 when the width grows to 1920 with behind offset 200.
            mTarget = getMenuWidth();
            setOffset(mTarget);
        } else if (mTarget < 0) {
            mTarget = -getSecondaryMenuWidth();
            setOffset(mTarget);
        }
    }

    /**
     * Records the target first so isMenuShowing changes at once, then cancels any running
     * animation so two animators never write the offset together. When animate is false or before
     * the first layout (width 0) it jumps straight there; otherwise it animates from the current
     * offset, so an interrupted move continues from where the content is.
     */
    private void scrollContentTo(float target, boolean animate) {
        mTarget = target;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!animate || getWidth() == 0) {
            setOffset(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * The only place that applies an offset: content translation, menu visibility, menu parallax
     * and a redraw of the fade and shadow all follow from it.
     */
    private void setOffset(float offset) {
        mOffset = offset;
        mContent.setTranslationX(offset);
        // 收起的菜单不可见，不接收触摸
        mMenu.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mSecondaryMenu.setVisibility(mMode != LEFT && offset < 0 ? VISIBLE : GONE);
        // 菜单按比例跟随内容滑动
        if (offset >= 0) {
            // With menu width 880 and scale 0.33, offset 0 puts the menu at -290.4, offset 440 at
            // -145.2 and offset 880 at 0, so the menu reaches its place exactly when fully open.
            mMenu.setTranslationX((offset - getMenuWidth()) * mScrollScale);
        } else {
            mSecondaryMenu.setTranslationX((offset + getSecondaryMenuWidth()) * mScrollScale);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws after the children, so the fade and shadow lie on top of the menus and content.
        super.dispatchDraw(canvas);
        int height = getHeight();
        int left = (int) mOffset;
        // 菜单上的渐变遮罩：菜单越收起越暗
        if (mFadeEnabled && mOffset != 0) {
            // open is the exposed fraction of the menu: offset 440 of 880 gives 0.5, and with fade
            // degree 0.4 the alpha is 0.4 × 255 × 0.5, about 51; the max with 1 keeps a zero width
            // from dividing by zero.
            float open = mOffset > 0 ? mOffset / Math.max(1, getMenuWidth()) : -mOffset / Math.max(1, getSecondaryMenuWidth());
            mFadePaint.setColor(Color.argb((int) (mFadeDegree * 255 * (1 - Math.min(1f, open))), 0, 0, 0));
            if (mOffset > 0) {
                // Covers only the exposed menu area left of the content edge; the other branch
                // covers the area right of the content's right edge.
                canvas.drawRect(0, 0, left, height, mFadePaint);
            } else {
                canvas.drawRect(getWidth() + left, 0, getWidth(), height, mFadePaint);
            }
        }
        // 内容边缘的阴影
        if (mOffset > 0 && mShadowDrawable != null) {
            // A strip mShadowWidth wide just left of the content's left edge; the secondary shadow
            // sits just right of the content's right edge.
            mShadowDrawable.setBounds(left - mShadowWidth, 0, left, height);
            mShadowDrawable.draw(canvas);
        } else if (mOffset < 0 && mSecondaryShadowDrawable != null) {
            int right = getWidth() + left;
            mSecondaryShadowDrawable.setBounds(right, 0, right + mShadowWidth, height);
            mSecondaryShadowDrawable.draw(canvas);
        }
    }

    /**
     * Decides whether a gesture that starts at x may move the content.
     */
    private boolean canDragFrom(float x) {
        if (isMenuShowing()) {
            // 菜单打开时只能拖动露出的内容
            return mOffset > 0 ? x >= mOffset : x <= getWidth() + mOffset;
        }
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        if (mTouchModeAbove == TOUCHMODE_MARGIN) {
            float margin = MARGIN_THRESHOLD * getResources().getDisplayMetrics().density;
            // In MARGIN mode the right edge counts only when a right menu is allowed.
            return x <= margin || (mMode != LEFT && x >= getWidth() - margin);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only DOWN and MOVE can start interception; once true is returned the rest of the gesture
        // goes to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Resets drag state for the new gesture.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // 菜单打开时点击露出的内容：拦截，抬起时关闭菜单
                return isMenuShowing() && canDragFrom(mDownX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Takes the gesture only for a mostly horizontal move beyond the touch slop,
                // judged from where the finger went down, so vertical scrolling in the content
                // keeps working.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && canDragFrom(mDownX)) {
                    startDrag(dx);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created on the first event and recycled on up or cancel, so each gesture
        // gets fresh velocity data.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                // Returning false refuses the rest of the gesture when it started outside the
                // allowed area.
                return canDragFrom(mDownX);
            case MotionEvent.ACTION_MOVE:
                // Starts a drag here as well when the move was not taken over through
                // onInterceptTouchEvent.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev.getX() - mDownX);
                }
                if (mDragging) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    // Clamp range by mode: LEFT allows 0 to the menu width, RIGHT the negative
                    // secondary width to 0, LEFT_RIGHT both; e.g. offset 870 plus a 30 pixel move
                    // in LEFT mode with width 880 stops at 880.
                    float min = mMode == LEFT ? 0 : -getSecondaryMenuWidth();
                    float max = mMode == RIGHT ? 0 : getMenuWidth();
                    setOffset(Math.max(min, Math.min(max, mOffset + ev.getX() - mLastX)));
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Velocity in pixels per second, compared with the system fling threshold in
                    // settle.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    settle(mVelocityTracker.getXVelocity());
                } else if (isMenuShowing()) {
                    showContent();
                }
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    /** 越过触摸阈值后开始拖动，内容从阈值处跟随手指 */
    private void startDrag(float dx) {
        mDragging = true;
        // Example: down at 100 with slop 16 and a move right to 130 sets mLastX to 116, so the
        // first applied move is 14 pixels and the content does not jump by the slop.
        mLastX = mDownX + (dx > 0 ? mTouchSlop : -mTouchSlop);
    }

    /** 松手后停到较近的一侧，快速滑动时顺着滑动方向 */
    private void settle(float velocity) {
        int fling = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        if (mOffset > 0) {
            // A fling faster than the system minimum decides by its direction; otherwise the
            // half-way point decides, e.g. offset 300 of 880 is below 440 and closes.
            boolean open = Math.abs(velocity) > fling ? velocity > 0 : mOffset > getMenuWidth() / 2f;
            scrollContentTo(open ? getMenuWidth() : 0, true);
        } else if (mOffset < 0) {
            boolean open = Math.abs(velocity) > fling ? velocity < 0 : -mOffset > getSecondaryMenuWidth() / 2f;
            scrollContentTo(open ? -getSecondaryMenuWidth() : 0, true);
        } else {
            // Already at 0, so only the target is reset, without animation.
            scrollContentTo(0, false);
        }
    }
}
