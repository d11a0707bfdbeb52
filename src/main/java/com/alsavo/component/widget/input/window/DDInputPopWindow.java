/*
 * Builds a full-screen input popup whose vertical root holds an action bar above the content view
 * a subclass supplies. The constructor stores the context and style item, sets up the window and
 * root in init, then builds the action bar. Because of that order the bar is always the root's
 * first child, and content added later through setContentView sits below it. show places the popup
 * at the top-left of the anchor's window, then pads for the status bar once the bar's queue runs.
 * Tapping the back icon or the finish menu dismisses the window; subclasses add more menus through
 * addActionBarMenu.
 */
package com.alsavo.component.widget.input.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.DDThemeColorUtils;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidgetItem;
import com.alsavo.component.widget.R;

public abstract class DDInputPopWindow extends PopupWindow implements DDActionBar.OnMenuClickListener {

    /**
     * Menu id for the finish button; onMenuClick treats it the same as the back icon.
     */
    protected final int MENU_COMPLETE = 1;

    protected DDComponentStyleConfigWidgetItem mStyleConfigWidgetItem;
    /**
     * Vertical container that owns both the action bar and the content; the popup shows this root,
     * never the raw content view.
     */
    private LinearLayout viewRoot;

    public DDInputPopWindow(Context context, DDComponentStyleConfigWidgetItem styleConfigWidgetItem) {
        super(context);
        // Must be set before init and initActionBar run, since both build views from this context.
        this.mContext = context;
        this.mStyleConfigWidgetItem = styleConfigWidgetItem;
        init();
        initActionBar();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // Full-screen in both directions with clipping off, so the window can reach under the
        // status bar, which show later pads for.
        this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(null);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.setFocusable(true);
        viewRoot = new LinearLayout(mContext);
        viewRoot.setOrientation(LinearLayout.VERTICAL);
        // Width -1 equals MATCH_PARENT; the height comes from DDScreenUtils.HEIGHT.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, DDScreenUtils.HEIGHT);
        viewRoot.setLayoutParams(params);
    }

    protected View inflate(int layoutResId) {
        return LayoutInflater.from(mContext).inflate(layoutResId, null, false);
    }

    @Override
    public void setContentView(View contentView) {
        // Each call appends another child after the action bar and sets the root again, so calling
        // it twice stacks two content views.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewRoot.addView(contentView, params);
        super.setContentView(viewRoot);
    }

    public void show(View view) {
        // Posted with zero delay, so the padding runs only after showAtLocation below has
        // returned.
        mActionBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                int topPadding = 0;// 为状态栏留出高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    topPadding = DDScreenUtils.getStatusBarHeight(mContext);
                } else {
                    // Below KitKat the whole root is padded instead, and the bar keeps a top
                    // padding of zero.
                    viewRoot.setPadding(0, DDScreenUtils.getStatusBarHeight(mContext), 0, 0);
                }
                mActionBar.setPadding(0, topPadding, 0, 0);
            }
        }, 0);
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    protected DDActionBar mActionBar;
    protected Context mContext;

    protected void initActionBar() {
        mActionBar = new DDActionBar(mContext, null);
        DDThemeColorUtils.setNavbarBg(mContext, mActionBar);
        viewRoot.addView(mActionBar);

        mActionBar.setActionView(getActionView(R.drawable.navbar_back_selector));
        if (mStyleConfigWidgetItem != null) {
            mActionBar.setTitle(mStyleConfigWidgetItem.key);
        }

        // This hook runs before the finish menu is added, so menus added by subclasses come before
        // it in the bar.
        addActionBarMenu(mActionBar);

        TextView textView = getMenuTextView(R.string.dd_widget_btn_text_finish);
        mActionBar.addMenu(MENU_COMPLETE, textView);
        mActionBar.setMenuClickListener(this);
    }

    protected void addActionBarMenu(DDActionBar actionBar) {
    }

    public TextView getMenuTextView(int stringId) {
        return getMenuTextView(mContext.getString(stringId));
    }

    public TextView getMenuTextView(String text) {
        TextView menuView = new TextView(mContext);
        menuView.setTag(300);
        menuView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        menuView.setSingleLine();
        menuView.setIncludeFontPadding(false);
        menuView.setGravity(Gravity.CENTER_VERTICAL);
        menuView.setEllipsize(TextUtils.TruncateAt.END);
        menuView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Reads the bar's title colour, so mActionBar must already exist when this is called.
        menuView.setTextColor(mActionBar.getTitlColor());
        menuView.setText(text);
        return menuView;
    }

    public View getActionView(int icon) {
        ImageView isv = new ImageView(mContext);
        isv.setImageResource(icon);
        // A 45 by 45 box from toDip with 10 padding on every side leaves a 25 by 25 area for the
        // icon.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(DDScreenUtils.toDip(45), DDScreenUtils.toDip(45));
        final int padding = DDScreenUtils.toDip(10);
        isv.setPadding(padding, padding, padding, padding);
        isv.setLayoutParams(lp);
        return isv;
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // Both the finish menu and the bar's action view (the back icon set in initActionBar)
        // close the window. A subclass overriding this for its own menus should call super to keep
        // that behaviour.
        if (mid == MENU_COMPLETE || mid == DDActionBar.ACTION_VIEW_ID) {
            dismiss();
        }
    }

    public void setTitle(String title) {
        mActionBar.setTitle(title);
    }
}
