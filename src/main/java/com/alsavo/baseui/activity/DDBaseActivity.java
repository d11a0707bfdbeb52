/*
 * Base activity that puts a DDActionBar above whatever content a subclass sets. Both
 * setContentView overloads end in the View version, which wraps the content with the bar and then
 * calls initActionBar. There the activity registers itself for menu clicks, and it finishes when
 * the bar's action view is tapped.
 */
package com.alsavo.baseui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alsavo.baseui.actionbar.DDActionBar;

/**
 * 带导航栏的页面：setContentView 时在内容上方加导航栏，再调用 initActionBar
 */
public class DDBaseActivity extends FragmentActivity implements DDActionBar.OnMenuClickListener {
	protected DDActionBar actionBar;
	protected Activity mActivity;
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mContext = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating without a parent drops the layout root's layout_ attributes. The wrapper below
		// supplies full width and the remaining height instead.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		actionBar = new DDActionBar(this, null);
		root.addView(actionBar);
		root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
		initActionBar();
	}

	protected void initActionBar() {
		actionBar.setMenuClickListener(this);
	}

	/** 导航栏左侧按钮 */
	protected View getActionView(int drawableRes) {
		return DDActionBar.createActionView(mContext, drawableRes);
	}

	@Override
	public void onMenuClick(int mid, View v) {
		if (mid == DDActionBar.ACTION_VIEW_ID) {
			finish();
		}
	}
}
