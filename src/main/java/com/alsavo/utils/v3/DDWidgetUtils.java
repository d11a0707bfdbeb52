package com.alsavo.utils.v3;

import android.util.TypedValue;
import android.view.View;

import com.alsavo.base.context.DDApplication;

/**
 * 计算元素在不同设备上的显示大小
 */
public class DDWidgetUtils {
	/**
	 *
	 * @param view 暂未使用
	 * @param px dp 值
	 * @return int 换算后的 px 值
	 */
	public static int to320(View view, int px) {
		return dpToPx(px);
	}

	/**
	 *
	 * @param view 暂未使用
	 * @param px dp 值
	 * @return int 换算后的 px 值
	 */
	public static int to320(View view, float px) {
		return dpToPx(px);
	}

	/**
	 * 根据手机的分辨率从 dp(设计图标注的分辨率基准) 的单位 转成为 px（像素）
	 *
	 * {@link android.content.res.Resources}
	 */
	public static int dpToPx(float dp) {
		float px = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, DDApplication.getApp().getResources().getDisplayMetrics());

		// 大于0且不大于1的px值取1
		if (0 < px && px != 0.0f && px != +0.0f && px <= 1.0f) {
			// Any positive dp that maps to at most 1 px is drawn as 1 px rather than truncated to
			// 0. For example, 0.3 dp at density 2 gives 0.6, which becomes 1.
			px = 1.0f;
		}
		return (int) px;
	}
}
