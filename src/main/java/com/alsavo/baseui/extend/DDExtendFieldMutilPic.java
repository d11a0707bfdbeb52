/*
 * Picture field that shows up to three images from a JSON array value side by side, each one third
 * of the available width.
 */
package com.alsavo.baseui.extend;

import android.content.Context;

import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDExtendLine;

import org.json.JSONArray;

/**
 * 组图字段（type 14）：值为图片数组（json 或地址），一行最多3张平分宽度
 */
public class DDExtendFieldMutilPic extends DDExtendFieldPic {
	private static final int MAX_COUNT = 3;
	/**
	 * Supplies the left and right margins subtracted from the width.
	 */
	private final DDExtendLine mLineConfig;

	public DDExtendFieldMutilPic(Context context, DDExtendLine lineConfig, DDExtendFeild fieldConfig) {
		super(context, fieldConfig);
		mLineConfig = lineConfig;
	}

	@Override
	public void setFieldContent(String content, String json) {
		removeAllViews();
		JSONArray images;
		try {
			images = new JSONArray(json);
		} catch (Exception e) {
			images = new JSONArray();
			images.put(json);
		}
		// Width is the parent width, or the screen width when that is unset, minus both converted
		// margins. Example: 300 with no margins gives 100 per picture, even for a single image.
		int width = (mFatherWidth > 0 ? mFatherWidth : DDScreenUtils.WIDTH) - DDScreenUtils.to320(mLineConfig.marginLeft)
				- DDScreenUtils.to320(mLineConfig.marginRight);
		for (int i = 0; i < images.length() && i < MAX_COUNT; i++) {
			addPic(images.optString(i), width / MAX_COUNT);
		}
	}
}
