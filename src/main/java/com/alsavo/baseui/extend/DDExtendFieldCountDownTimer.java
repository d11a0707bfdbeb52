/*
 * Text field that counts down to an end time given as its value, redrawing the label and remaining
 * time once a second until that time passes.
 */
package com.alsavo.baseui.extend;

import android.content.Context;

import com.alsavo.base.utils.DDUtil;
import com.alsavo.commons.config.DDExtendFeild;

/**
 * 倒计时字段（type 8）：值为结束时间（秒或毫秒时间戳），每秒更新剩余时间
 */
public class DDExtendFieldCountDownTimer extends DDExtendFieldBaseTextView {
	/**
	 * The label is kept so that each tick can redraw it.
	 */
	private String mContent;
	private long mEndTime;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// The super call skips this class's override, which would reparse and restart the
			// timer; formatValue ignores its argument and recomputes from mEndTime.
			DDExtendFieldCountDownTimer.super.setFieldContent(mContent, String.valueOf(mEndTime));
			if (mEndTime > System.currentTimeMillis()) {
				postDelayed(this, 1000);
			}
		}
	};

	public DDExtendFieldCountDownTimer(Context context, DDExtendFeild fieldConfig) {
		super(context, fieldConfig);
	}

	@Override
	public void setFieldContent(String content, String json) {
		mContent = content;
		long time = 0;
		try {
			// A value that is not a long falls back to DDUtil.parseInt; a null value also reaches
			// the fallback through the caught exception.
			time = Long.parseLong(json.trim());
		} catch (Exception e) {
			time = DDUtil.parseInt(json);
		}
		// Values below 100000000000 are read as seconds and scaled to milliseconds, so 1700000000
		// becomes 1700000000000, while a 13-digit value is kept as is.
		mEndTime = time < 100000000000L ? time * 1000 : time;
		// Cancels any pending tick, so a new value never leaves two timers running.
		removeCallbacks(mTick);
		mTick.run();
	}

	@Override
	protected String formatValue(String value) {
		long left = (mEndTime - System.currentTimeMillis()) / 1000;
		if (left <= 0) {
			return "已结束";
		}
		// Example: 90061 seconds left gives 1天01:01:01.
		return String.format("%d天%02d:%02d:%02d", left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The timer restarts only on the next setFieldContent.
		removeCallbacks(mTick);
	}
}
