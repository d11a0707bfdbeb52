/*
 * Runs the floating button that BugtagsService draws over other apps. It uses three WindowManager
 * windows: a full-screen backdrop with a close trigger, a menu window, and the draggable button.
 * The button position is clamped to bounds derived from the screen size and dimension resources,
 * saved to preferences, and restored when the button is rebuilt. The menu is placed beside the
 * button on its docked side and has two modes: report (0), with report and avatar items, and
 * publish (1), with send and cancel items. Item clicks broadcast actions read from SdkConfig.
 * Every window call goes through runSafely, and visibility follows the shown, expanded and
 * hiddenByUser flags.
 */
package com.bugtags.library.fab;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.R;
import com.bugtags.library.biz.AvatarHelper;
import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.issue.log.OperationRecorder;
import com.bugtags.library.network.CachedHttp;
import com.bugtags.library.ui.rounded.CircleImageView;
import com.bugtags.library.utils.PermissionHelper;
import com.bugtags.library.utils.PreferenceHelper;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * desc   : Bugtags悬浮按钮的管理类
 */
public class FloatingButtonManager {

    /**
     * The dimension sizes go into static fields shared by every instance. leftEdgeX is the
     * negative offset, which lets the button sit partly past the left edge. initLayout runs last
     * because it needs these sizes to compute the bounds.
     */
    public FloatingButtonManager(BugtagsService service) {
        this.service = service;
        handler = new Handler();
        actionSize = this.service.getResources().getDimensionPixelSize(R.dimen.btg_fab_action_size);
        menuItemSize = this.service.getResources().getDimensionPixelSize(R.dimen.btg_fab_menu_item_size);
        actionOffset = this.service.getResources().getDimensionPixelOffset(R.dimen.btg_fab_action_offset);
        leftEdgeX = -actionOffset;
        initLayout();
    }

    private BugtagsService service;
    private Handler handler;

    private TextView fabButton;
    private ProgressBar progressBar;

    WindowManager windowManager;
    View overlayView;
    RelativeLayout actionLayout;
    FabMenuView menuView;

    private Point screenSize = new Point();
    private int edgePadding;
    /**
     * 0 when the button is on the left half and 1 on the right. It chooses the menu side, the
     * expand direction and the rotation angle.
     */
    int dockSide;
    /**
     * Horizontal limits for the button window, set by updateBounds: minX = leftEdgeX and maxX =
     * screen width - actionSize + actionOffset.
     */
    int minX;
    int maxX;
    private int maxY;

    int initialX;
    int initialY;
    int initialTouchX;
    int initialTouchY;
    long touchDownTime;

    private static int menuItemSize;
    /**
     * 0 for the report menu and 1 for the publish menu. Only buildReportMenu, buildPublishMenu and
     * onPublishClick assign it.
     */
    private int menuMode;

    private boolean shown;
    boolean moving;
    boolean expanded;
    /**
     * Set by hideAll and cleared by showAll. While it is set, show, showIfNotHidden,
     * hideIfNotHidden and refreshMenu leave the windows untouched.
     */
    private boolean hiddenByUser;
    private boolean permissionNeeded = false;

    private String avatarUrl;

    private static int leftEdgeX;
    private static int actionSize;
    private static int actionOffset;

    private View.OnTouchListener createTouchListener() {
        return new DragTouchListener(this);
    }

    /**
     * Converts 25dp to pixels, rounding up: at density 2.0 this is ceil(50.0) = 50, and at 1.5 it
     * is ceil(37.5) = 38.
     */
    private int getEdgePadding() {
        int edgePadding = 25;
        final float scale = service.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) Math.ceil(edgePadding * scale);   // equal 25dp
    }

    /**
     * Travel is the distance from the current x to minX; for example, x = 300 with minX = -10
     * gives 310 px. moving is set here, so onButtonClicked ignores taps while it is true.
     */
    private void animateToLeft(int offSetX) {
        moving = true;
        int travel = offSetX - minX;
        SlideToLeftTimer slideTimer = new SlideToLeftTimer(this, 500, 5, travel);
        slideTimer.start();
    }

    /**
     * Mirror of animateToLeft: travel is maxX minus the current x, so maxX = 1000 and x = 700 give
     * 300.
     */
    private void animateToRight(int offSetX) {
        moving = true;
        int travel = maxX - offSetX;
        SlideToRightTimer slideTimer = new SlideToRightTimer(this, 500, 5, travel);
        slideTimer.start();
    }

    /**
     * A cosine of elapsed time under an exponential envelope, scaled by travel. At time 0 it
     * returns travel itself, and by t = 20 the envelope exp(-0.055 t) has shrunk to about a third.
     */
    final double dampedOscillation(long currentTime, long travel) {
        return travel * Math.exp(-0.055 * currentTime) * Math.cos(0.08 * currentTime);
    }

    /**
     * Writes the button window's x and y under the keys ensureFabButton reads, so a rebuilt button
     * reappears where it was last left.
     */
    final void saveButtonPosition() {
        LayoutParams fabParams = (LayoutParams) actionLayout.getLayoutParams();
        int x = fabParams.x;
        int y = fabParams.y;
        PreferenceHelper.getEditor(service).putInt("x-com.bugtags.library-button_pos_x", x).commit();
        PreferenceHelper.getEditor(service).putInt("x-com.bugtags.library-button_pos_y", y).commit();
    }

    /**
     * Clamps x to [minX, maxX] and y to [0, maxY] before moving the window; for example, y = -40
     * becomes 0. The menu is then re-placed so it follows the button.
     */
    final void moveWithinBounds(int x, int y, LayoutParams fabParams) {
        if (x < minX) {
            x = minX;
        } else if (x > maxX) {
            x = maxX;
        }
        if (y < 0) {
            y = 0;
        } else if (y > maxY) {
            y = maxY;
        }
        fabParams.x = x;
        fabParams.y = y;
        runSafely(new MoveWindowRunnable(this, fabParams));
        updateMenuLayout();
    }

    /**
     * Picks the side by comparing x with half the screen width, so x = 540 on a 1080 px screen
     * slides right.
     */
    final void snapToNearestEdge(int x, int y, LayoutParams fabParams) {
        if (x >= screenSize.x / 2) {
            animateToRight(x);
        } else {
            animateToLeft(x);
        }
    }

    final void postWindowUpdate(LayoutParams fabParams) {
        runSafely(new WindowUpdateRunnable(this, fabParams));
    }

    // Prevent accidental crash
    private void runSafely(Runnable action) {
        // Any exception from the window action is swallowed. If the manifest declares the overlay
        // permission but, on Android 6.0 or later, drawing over apps is not allowed, it opens that
        // settings page for this package and sets permissionNeeded. FLAG_ACTIVITY_NEW_TASK is
        // required because a service, not an activity, starts the page.
        try {
            action.run();
        } catch (Exception e) {
            if (PermissionHelper.hasPermission(service, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean canDrawOverlays = Settings.canDrawOverlays(service);
                    if (!canDrawOverlays) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                                .parse("package:" + service.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        service.startActivity(intent);
                        permissionNeeded = true;
                    }
                }
            }
        }
    }

    /**
     * Builds the backdrop only when forced or absent. It starts GONE and becomes visible only when
     * the menu expands.
     */
    private void ensureOverlayView(boolean force) {
        if (force || overlayView == null) {
            LayoutInflater inflater = (LayoutInflater) service.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            overlayView = inflater.inflate(R.layout.btg_view_fab_bg, null);
            overlayView.findViewById(R.id.closeTrigger).setOnClickListener(new OverlayCloseListener(this));
            int xType = getOverlayWindowType();
            int flags = LayoutParams.FLAG_NOT_FOCUSABLE |
                    LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            LayoutParams overlayParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                    .MATCH_PARENT, xType, flags, PixelFormat.TRANSLUCENT);
            overlayView.setVisibility(View.GONE);
            // Maybe throw exception
            runSafely(new AddOverlayViewRunnable(this, overlayParams));
        }
    }

    /**
     * Restores the saved position, defaulting to (maxX, 0), the top right, when nothing is saved.
     * dockSide comes from that x, so x = 600 on a 1080 px screen gives 1. This uses >, while
     * snapToNearestEdge uses >=, so an x of exactly half the width counts as left here.
     */
    private void ensureFabButton(boolean force) {
        if (force || actionLayout == null) {
            LayoutInflater fabInflater = (LayoutInflater)service.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            actionLayout = (RelativeLayout) fabInflater.inflate(R.layout.btg_view_fab_action, null);
            fabButton = (TextView)actionLayout.findViewById(R.id.fabButton);
            progressBar = (ProgressBar) actionLayout.findViewById(R.id.progressBar);
            int fabWindowType = getOverlayWindowType();
            int flags = LayoutParams.FLAG_NOT_FOCUSABLE
                    | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            int fabWidth = LayoutParams.WRAP_CONTENT;
            int fabHeight = LayoutParams.WRAP_CONTENT;
            LayoutParams fabParams = new LayoutParams(fabWidth, fabHeight, fabWindowType, flags, PixelFormat.TRANSLUCENT);
            actionLayout.setVisibility(View.GONE);
            actionLayout.setOnTouchListener(createTouchListener());
            int x = PreferenceHelper.getPreferences(service).getInt("x-com.bugtags.library-button_pos_x", maxX);
            int y = PreferenceHelper.getPreferences(service).getInt("x-com.bugtags.library-button_pos_y", 0);
            fabParams.gravity = Gravity.TOP | Gravity.LEFT;
            fabParams.x = x;
            fabParams.y = y;
            dockSide = (x > screenSize.x / 2) ? 1 : 0;
            runSafely(new AddButtonViewRunnable(this, fabParams));
        }
    }

    /**
     * Uses the legacy view on API 11 and below. FLAG_NOT_TOUCH_MODAL passes touches outside the
     * menu to the windows behind it. buildReportMenu runs after the window is added, so every
     * rebuilt menu starts in report mode.
     */
    private void ensureMenuView(boolean force) {
        if (force || menuView == null) {
            int windowType = getOverlayWindowType();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                menuView = new LegacyFabMenuView(service);
            } else {
                menuView = new FabMenuView(service);
            }
            LayoutParams fabMenuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT, windowType, LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams
                    .FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            fabMenuParams.gravity = Gravity.TOP | Gravity.LEFT;
            menuView.setVisibility(View.GONE);
            runSafely(new AddMenuViewRunnable(this, fabMenuParams));
            buildReportMenu();
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, and acts only when shown. Clearing shown makes isShown
     * report false.
     */
    private void hideButtonIfShown() {
        if (shown) {
            actionLayout.setVisibility(View.INVISIBLE);
            shown = false;
        }
    }

    private void toggleMenu() {
        if (!expanded) {
            expandMenu();
        } else {
            collapseMenu();
        }
    }

    /**
     * Pending handler callbacks are removed, so a DelayedHideRunnable queued by a recent collapse
     * does not run after this expand. The button rotates to 45 degrees when docked left and -135
     * when docked right.
     */
    private void expandMenu() {
        if (!expanded) {
            overlayView.setVisibility(View.VISIBLE);
            handler.removeCallbacksAndMessages(null);
            menuView.setVisibility(View.VISIBLE);
            menuView.expand();
            float flip = dockSide == 0 ? 45.0F : -135.0F;
            ObjectAnimator animator = ObjectAnimator.ofFloat(fabButton, "rotation", new float[]{flip});
            animator.setDuration(300L);
            animator.start();
            expanded = true;
        }
    }

    private void collapseMenu() {
        if (expanded) {
            overlayView.setVisibility(View.GONE);
            handler.removeCallbacksAndMessages(null);
            // Clearing callbacks first leaves only this delayed runnable queued. The backdrop goes
            // at once, while the button rotates back to 0 over 100 ms.
            handler.postDelayed(new DelayedHideRunnable(this), 200L);
            menuView.collapse();
            ObjectAnimator animator = ObjectAnimator.ofFloat(fabButton, "rotation", new float[]{0.0F});
            animator.setDuration(100L);
            animator.start();
            expanded = false;
        }
    }

    /**
     * Each accepted tap toggles the menu and records the button view with OperationRecorder.
     */
    final void onButtonClicked() {
        // prevent action if button is currently moving
        if (moving) {
            return;
        }
        toggleMenu();
        OperationRecorder.getInstance().record(actionLayout);
    }

    /**
     * The report item goes in at index 0 and the avatar at index 1; setAvatarUrl relies on that
     * index. With no avatar URL, the default user icon is shown with no border. Otherwise a 10 px
     * border is set and an image sized to menuItemSize is loaded.
     */
    private void buildReportMenu() {
        if (fabButton != null) {
            fabButton.setBackgroundResource(R.drawable.btg_btn_fab);
            fabButton.setText(R.string.btg_fab_menu);
        }
        menuView.clearItems();
        TextView reportButton = createMenuButton(R.drawable.btg_btn_report, R.string.btg_report_do);
        reportButton.setOnClickListener(new ReportClickListener(this));
        reportButton.setOnLongClickListener(new ReportLongClickListener(this));
        ViewGroup.LayoutParams reportLP = new ViewGroup.LayoutParams(menuItemSize, menuItemSize);
        menuView.addItem(reportButton, reportLP);
        CircleImageView avatarView = new CircleImageView(service);
        avatarView.setBorderColor(0);
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setBorderWidth(0);
            avatarView.setImageResource(R.drawable.btg_btn_user);
        } else {
            avatarView.setBorderWidth(10);
            CachedHttp.loadImage(avatarView, AvatarHelper.getAvatarUrl(avatarUrl, menuItemSize));
        }
        avatarView.setOnClickListener(new AvatarClickListener(this));
        ViewGroup.LayoutParams avatarLP = new ViewGroup.LayoutParams(menuItemSize, menuItemSize);
        menuView.addItem(avatarView, avatarLP);
        menuMode = 0;
    }

    /**
     * Switches to publish mode: the button changes look and the menu items become send and cancel.
     */
    final void buildPublishMenu() {
        if (fabButton != null) {
            fabButton.setBackgroundResource(R.drawable.btg_btn_publish);
            fabButton.setText(R.string.btg_fab_reporting);
        }
        menuView.clearItems();
        TextView tickView = createMenuButton(R.drawable.btg_btn_tick, R.string.btg_report_send);
        tickView.setOnClickListener(new PublishConfirmListener(this));
        ViewGroup.LayoutParams tickLP = new ViewGroup.LayoutParams(menuItemSize, menuItemSize);
        menuView.addItem(tickView, tickLP);
        TextView crossView = createMenuButton(R.drawable.btg_btn_cross, R.string.btg_global_cancel);
        crossView.setOnClickListener(new PublishCancelListener(this));
        ViewGroup.LayoutParams crossLP = new ViewGroup.LayoutParams(menuItemSize, menuItemSize);
        menuView.addItem(crossView, crossLP);
        menuMode = 1;
    }

    private TextView createMenuButton(int drawableRes, int textRes) {
        TextView button = new TextView(service);
        button.setBackgroundResource(drawableRes);
        button.setText(textRes);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        return button;
    }


    final void onPublishConfirmClick() {
        collapseMenu();
        Intent intent = new Intent(SdkConfig.getConfirmAction());
        service.sendBroadcast(intent);
    }

    final void onPublishCancelClick() {
        collapseMenu();
        Intent intent = new Intent(SdkConfig.getCancelAction());
        service.sendBroadcast(intent);
    }

    /**
     * Broadcasts the restart-log action. In report mode the button is also hidden.
     */
    final void onReportLongClick() {
        collapseMenu();
        Intent intent = new Intent(SdkConfig.getRestartLogAction());
        service.sendBroadcast(intent);
        if (menuMode == 0) {
            hideButtonIfShown();
        }
    }

    final void onAvatarClick() {
        collapseMenu();
        Intent intent = new Intent(SdkConfig.getPortalAction());
        service.sendBroadcast(intent);
        if (menuMode == 0) {
            hideButtonIfShown();
        }
    }

    /**
     * Does nothing in publish mode. With no pending crash report and no access token, it takes the
     * avatar path, which broadcasts the portal action. Otherwise it collapses the menu, broadcasts
     * the report action, sets mode 1 at once and posts DelayedPublishRunnable after 300 ms.
     */
    final void onPublishClick() {
        if (menuMode == 1) {
            return;
        }
        if (!SdkConfig.isCrashReportPending() && TextUtils.isEmpty(SdkConfig.getAccessToken())) {
            onAvatarClick();
        } else {
            collapseMenu();
            handler.postDelayed(new DelayedPublishRunnable(this), 300L);
            Intent intent = new Intent(SdkConfig.getReportAction());
            service.sendBroadcast(intent);
            menuMode = 1;
        }
    }

    final void onOverlayClose() {
        collapseMenu();
        if (menuMode == 0) {
            hideButtonIfShown();
        }
    }

    /**
     * Docked left, the menu starts at leftEdgeX. Docked right, its right edge sits actionOffset
     * past the screen width. Vertically it is centred on the button: fabY = 400, actionSize = 56
     * and a menu height of 80 give y = 400 + 28 - 40 = 388. Until the menu is measured (size 0),
     * its expected sizes are used.
     */
    final void updateMenuLayout() {
        LayoutParams fabParams = (LayoutParams) actionLayout.getLayoutParams();
        LayoutParams menuParams = (LayoutParams) menuView.getLayoutParams();
        int fabX = fabParams.x;
        int fabY = fabParams.y;
        int fabSize = actionSize;
        int menuWidth = menuView.getMeasuredWidth() != 0 ? menuView.getMeasuredWidth() : menuView.getExpectedWidth();
        int menuHeight = menuView.getMeasuredHeight() != 0 ? menuView.getMeasuredHeight() : menuView.getExpectedHeight();
        int menuOffsetX = dockSide == 0 ? leftEdgeX : screenSize.x - menuWidth + actionOffset;
        int menuOffsetY = fabY + (fabSize / 2) - (menuHeight / 2);
        menuParams.x = menuOffsetX;
        menuParams.y = menuOffsetY;
        menuView.setExpandDir(dockSide);
        runSafely(new MenuLayoutRunnable(this, menuParams));
    }

    /**
     * Order matters. Metrics and bounds come first because ensureFabButton defaults x to maxX and
     * derives dockSide from the screen width. The menu and the button must both exist before
     * updateMenuLayout reads their layout params.
     */
    private void initLayout() {
        initWindowMetrics();
        ensureOverlayView(false);
        ensureMenuView(false);
        ensureFabButton(false);
        updateMenuLayout();
    }

    /**
     * maxY keeps the button one actionSize plus 25dp above the bottom; for example, 1920 - 150 -
     * 75 = 1695.
     */
    final void updateBounds() {
        minX = leftEdgeX;
        maxX = screenSize.x - actionSize + actionOffset;
        edgePadding = getEdgePadding();
        maxY = screenSize.y - actionSize - getEdgePadding();
    }

    /**
     * Before API 13, the display size is read through the older width and height getters.
     */
    private void initWindowMetrics() {
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            windowManager.getDefaultDisplay().getSize(screenSize);
        } else {
            int w = windowManager.getDefaultDisplay().getWidth();
            int h = windowManager.getDefaultDisplay().getHeight();
            screenSize.set(w, h);
        }
        updateBounds();
    }

    /**
     * API 26 and later require TYPE_APPLICATION_OVERLAY for windows over other apps; older
     * versions use TYPE_PHONE.
     */
    private int getOverlayWindowType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return LayoutParams.TYPE_PHONE;
    }

    /**
     * Updates the avatar in place only while the report menu is built. In publish mode the URL is
     * just stored, and the next buildReportMenu uses it. The cast expects item 1 to be the avatar,
     * as buildReportMenu lays it out.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        if (!TextUtils.isEmpty(this.avatarUrl)) {
            if (menuMode == 0 && this.menuView != null) {
                CircleImageView image = (CircleImageView) menuView.getItem(1);
                if (image != null) {
                    image.setBorderWidth(10);
                    CachedHttp.loadImage(image, AvatarHelper.getAvatarUrl(this.avatarUrl, menuItemSize));
                }
            }
        } else {
            if (menuMode == 0 && this.menuView != null) {
                CircleImageView image = (CircleImageView) menuView.getItem(1);
                if (image != null) {
                    image.setBorderWidth(0);
                    image.setImageResource(R.drawable.btg_btn_user);
                }
            }
        }
    }

    /**
     * Stores the flag, then shows the windows. When shown is true and the user has not hidden the
     * button, the menu is also expanded.
     */
    public void show(boolean shown) {
        this.shown = shown;
        showIfNotHidden();
        if (shown && !hiddenByUser) {
            expandMenu();
        }
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Setting hiddenByUser makes the later *IfNotHidden calls do nothing until showAll runs.
     */
    public void hideAll() {
        actionLayout.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
        hiddenByUser = true;
    }

    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The menu and backdrop come back only if the menu was expanded when hidden.
     */
    public void showAll() {
        actionLayout.setVisibility(View.VISIBLE);
        if (expanded) {
            overlayView.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.VISIBLE);
        }
        hiddenByUser = false;
    }

    public void showIfNotHidden() {
        if (!hiddenByUser) {
            actionLayout.setVisibility(View.VISIBLE);
            if (expanded) {
                overlayView.setVisibility(View.VISIBLE);
                menuView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideIfNotHidden() {
        if (!hiddenByUser) {
            actionLayout.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
            menuView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets to a collapsed report menu and hides the button; skipped while hidden by the user.
     */
    public void refreshMenu() {
        if (!hiddenByUser) {
            buildReportMenu();
            collapseMenu();
            hideButtonIfShown();
        }
    }

    /**
     * Re-reads the screen size and slides the button back to its docked side. A button the user
     * hid is shown again.
     */
    public void reposition() {
        initWindowMetrics();
        updateBounds();
        if (dockSide == 0) {
            animateToLeft(actionLayout.getLeft());
        } else {
            animateToRight(actionLayout.getRight());
        }
        if (hiddenByUser) {
            showAll();
        }
    }

    /**
     * Forces new views for all three windows and clears permissionNeeded before re-placing the
     * menu.
     */
    public void resetState() {
        permissionNeeded = false;
        ensureOverlayView(true);
        ensureMenuView(true);
        ensureFabButton(true);
        updateMenuLayout();
    }

    public boolean isPermissionNeeded() {
        return permissionNeeded;
    }


}
