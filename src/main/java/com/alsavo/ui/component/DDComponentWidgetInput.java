/*
 * Base for input widgets. It adds a model field, validation with a failure listener, an
 * asynchronous preparation hook and an input mode that controls whether the root is clickable.
 * Callers run prepareAsync to wait for data, then validate. Failures are reported to the
 * registered OnWidgetValidateListener.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.text.TextUtils;

import com.alsavo.commons.v3.bean.DDModelField;
import com.alsavo.commons.v3.exception.DDException;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidgetItem;

public abstract class DDComponentWidgetInput extends DDComponentWidgetItem {
	// in line的方式表示，直接在本页面下通过输入法增加值，不设置不可点击
	protected static final String INPUT_MODE_IN_LINE = "inline";
	// alert的方式表示，点击后弹出dialog，增加值
	protected static final String INPUT_MODE_ALERT = "alert";
	// new_page的方式表示，点击后打开新页面，增加值
	protected static final String INPUT_MODE_NEW_PAGE = "new_page";

	protected String inputMode;
	protected DDModelField mModelField;

	public DDComponentWidgetInput(Context context, DDComponentStyleConfigWidgetItem styleConfig) {
		super(context, styleConfig);
	}

	/**
	 * 设置该控件对应的字段
	 */
	public void setModelField(DDModelField mModelField) {
		this.mModelField = mModelField;
	}

	/**
	 * Final so that every subclass's check goes through the failure notification. The listener is
	 * called only when the check fails.
	 */
	final public boolean validate() {
		boolean validate = inputValidate();
		if (!validate && mOnWidgetValidateListener != null) {
			mOnWidgetValidateListener.onValidateFail();
		}
		return validate;
	}

	private OnWidgetValidateListener mOnWidgetValidateListener;

	public interface OnWidgetValidateListener {
		public void onValidateFail();
	}


	/**
	 * 验证控件是否符合提交要求
	 */
	protected boolean inputValidate() {
		// By default every input passes.
		return true;
	}


	/**
	 * 有些控件的数据是异步拿过来的,组件调用该方法可以保证输入控件数据填充完毕后再参与拼数据
	 */
	public void prepareAsync(OnWidgetPreparedListener listener) {
		// By default the widget reports it is prepared at once, on the calling thread. A null
		// listener is skipped.
		if (listener != null) {
			listener.onWidgetPrepared(this);
		}
	}

	public interface OnWidgetPreparedListener {
		public void onWidgetPrepared(DDComponentWidgetInput input);

		public void onPreparedFail(DDComponentWidgetInput input, DDException e);

		public void onPreparedStart(DDComponentWidgetInput input, String tip);

		public void onCancel(DDComponentWidgetInput input);
	}

	public void clear() {

	}

	public void setInputMode(String inputMode) {
		// Any mode other than "inline", including null, makes the root non-clickable. This call
		// needs rootView built, and nothing here turns clickability back on.
		if (!TextUtils.equals(inputMode, INPUT_MODE_IN_LINE)) {
			setClickable(false);
		}
		this.inputMode = inputMode;
	}

	public void openEditPage(String textTitle) {

	}

	public void showAlert(String textTitle) {

	}

	public void setOnWidgetValidateListener(OnWidgetValidateListener mOnWidgetValidateListener) {
		this.mOnWidgetValidateListener = mOnWidgetValidateListener;
	}

}
