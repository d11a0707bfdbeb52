/*
 * Picture field that clears itself and adds one image, sized from the parent width and config
 * scales, with rounded corners; addPic is shared with the multi-picture field.
 */
package com.alsavo.baseui.extend;

import android.content.Context;
import android.widget.ImageView;

import com.alsavo.base.image.DDImageLoader;
import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDExtendFeild;

/**
 * 图片字段（type 13）：值为图片 json 或图片地址
 */
public class DDExtendFieldPic extends DDExtendFieldBaseLinearLayout {

	public DDExtendFieldPic(Context context, DDExtendFeild fieldConfig) {
		super(context, fieldConfig);
	}

	@Override
	public void setFieldContent(String content, String json) {
		removeAllViews();
		// Example: parent width 200 and fatherWScale 0.5 give 100 px; if either is 0 or less, the
		// width falls back to DDScreenUtils.to320(40).
		addPic(json, mFatherWidth > 0 && mFieldConfig.fatherWScale > 0 ? (int) (mFatherWidth * mFieldConfig.fatherWScale)
				: DDScreenUtils.to320(40));
	}

	/**
	 * 加一张宽为 width、高按 picHWScale 的图
	 */
	protected void addPic(String image, int width) {
		// A value starting with { is parsed as a DDImage and replaced by its toString(); a failed
		// parse gives null, and any other value is used as the image address.
		if (image != null && image.trim().startsWith("{")) {
			DDImage ddImage = DDJsonUtils.parseBean(image, DDImage.class);
			image = ddImage == null ? null : ddImage.toString();
		}
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// picHWScale is height over width, and 0 or less gives a square. Example: width 100 and
		// scale 1.5 give height 150.
		int height = (int) (mFieldConfig.picHWScale > 0 ? width * mFieldConfig.picHWScale : width);
		addView(imageView, new LayoutParams(width, height));
		// The corner radius is converted with DDScreenUtils.to320 like the other sizes.
		DDImageLoader.loadImage(getContext(), image, imageView,
				DDImageLoader.getCornerTransform(getContext(), DDScreenUtils.to320(mFieldConfig.picCornerRadius)));
	}
}
