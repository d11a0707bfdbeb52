/*
 * Forces views to match-parent or wrap-content sizing, either on a single view or along a chain of
 * ancestors.
 */
package com.alsavo.utils.v3;

import android.view.View;
import android.view.ViewGroup;

import com.alsavo.base.log.MLog;

public class DDViewUtils {

	/**
	 * Sets the view and then each ancestor to match parent. It stops right after rootView is
	 * updated, or at the top of the hierarchy if rootView is never reached.
	 */
	public static void requestLayoutMatchParent(View view, ViewGroup rootView) {
		requestLayoutViewMatchParent(view);
		View tempView = view;
		while (tempView.getParent() != null) {
			tempView = (ViewGroup) tempView.getParent();
			requestLayoutViewMatchParent(tempView);
			if (tempView == rootView)
				break;
		}
	}

	/**
	 * Missing params are created. Existing ones are changed and relaid out only when width or
	 * height differs, so a repeat call does no work. Any exception, such as the one a null view
	 * causes, is printed and logged with the view instead of being thrown.
	 */
	public static void requestLayoutViewMatchParent(View view) {
		try {
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else if(view.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT || view.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
				view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
				view.requestLayout();
			}
		} catch (Exception e) {
			e.printStackTrace();
			MLog.logE("requestLayoutViewMatchParent 出错：View:" + view);
		}
	}
	
	public static void requestLayoutViewWrapContent(View view) {
		try {
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			} else if(view.getLayoutParams().width != ViewGroup.LayoutParams.WRAP_CONTENT || view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
				view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				view.requestLayout();
			}
		} catch (Exception e) {
			e.printStackTrace();
			MLog.logE("requestLayoutViewWrapContent 出错：View:" + view);
		}
	}
}
