/*
 * Builds background drawables from style attributes. Both public overloads resolve a normal and a
 * pressed drawable and join them in getStateDrawable. The DDImageColor path goes through
 * getDrawable, which loads a drawable resource by name or falls back to a colored
 * GradientDrawable. The DDColor path only makes colored shapes. Corner radius and stroke width are
 * given in dp and converted to pixels.
 */
package com.alsavo.commons.v3.utils;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.Shader;

import com.alsavo.base.context.DDApplication;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.utils.v3.DDWidgetUtils;

/**
 * 按样式生成背景：正常/按下两种状态，颜色可带描边和圆角，图片取自 drawable 资源
 */
public class DDBackgroundUtil {

	/**
	 * Colors only, with no stroke. Returns null only when both colors are null; otherwise it
	 * returns a state drawable even if one state is empty.
	 */
	public static Drawable getBackgroundDrawable(DDColor normal, DDColor pressed, float cornerRadius) {
		if (normal == null && pressed == null) {
			return null;
		}
		return getStateDrawable(getColorDrawable(normal, null, 0, cornerRadius),
				getColorDrawable(pressed, null, 0, cornerRadius));
	}

	/**
	 * A stroke color alone is enough: with both entries null, each state becomes a transparent
	 * shape outlined in that color, provided strokeWidth is above 0.
	 */
	public static Drawable getBackgroundDrawable(DDImageColor normal, DDImageColor pressed, DDColor strokeColor, float strokeWidth, float cornerRadius) {
		if (normal == null && pressed == null && strokeColor == null) {
			return null;
		}
		return getStateDrawable(getDrawable(normal, strokeColor, strokeWidth, cornerRadius),
				getDrawable(pressed, strokeColor, strokeWidth, cornerRadius));
	}

	private static Drawable getStateDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		// Pressed is added before the default entry because a StateListDrawable uses the first
		// entry that matches, and the empty state set matches every state. In the other order the
		// pressed drawable would never show.
		if (pressed != null) {
			drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
		}
		if (normal != null) {
			drawable.addState(new int[]{}, normal);
		}
		// Can be an empty StateListDrawable, e.g. when an image name fails to resolve and the
		// other state is null.
		return drawable;
	}

	private static Drawable getDrawable(DDImageColor imageColor, DDColor strokeColor, float strokeWidth, float cornerRadius) {
		if (imageColor != null && imageColor.isImage) {
			int id = DDApplication.getDrawableResId(imageColor.image);
			// An image entry whose resource name does not resolve gives null; it does not fall
			// back to its color.
			if (id == 0) {
				return null;
			}
			Drawable d = DDApplication.getApp().getResources().getDrawable(id);
			// Tiling applies only to bitmap drawables; other drawable types are returned as
			// loaded.
			if (imageColor.repeat && d instanceof BitmapDrawable) {
				((BitmapDrawable) d).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
			return d;
		}
		// Non-image entries and a null entry use the color path.
		return getColorDrawable(imageColor == null ? null : imageColor.color, strokeColor, strokeWidth, cornerRadius);
	}

	private static Drawable getColorDrawable(DDColor color, DDColor strokeColor, float strokeWidth, float cornerRadius) {
		if (color == null && strokeColor == null) {
			return null;
		}
		GradientDrawable drawable = new GradientDrawable();
		// A missing fill becomes transparent so that only the stroke shows.
		drawable.setColor(color == null ? Color.TRANSPARENT : color.getColor());
		drawable.setCornerRadius(DDWidgetUtils.dpToPx(cornerRadius));
		// No stroke is drawn when the width is 0 or less, even if a stroke color is given.
		if (strokeColor != null && strokeWidth > 0) {
			drawable.setStroke(DDWidgetUtils.dpToPx(strokeWidth), strokeColor.getColor());
		}
		return drawable;
	}
}
