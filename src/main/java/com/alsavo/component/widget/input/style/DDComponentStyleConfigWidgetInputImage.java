/*
 * Style settings for an image input widget, filled by Gson from camelCase keys or their snake_case
 * alternates. Validator annotations declare defaults of 100 for both image dimensions and 0 for
 * the input source and scale mode.
 */
package com.alsavo.component.widget.input.style;

import com.alsavo.commons.v3.attribute.DDImage;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidgetItem;
import com.alsavo.commons.v3.validator.DDFloatValidator;
import com.alsavo.commons.v3.validator.DDIntegerValidator;
import com.google.gson.annotations.SerializedName;

public class DDComponentStyleConfigWidgetInputImage extends DDComponentStyleConfigWidgetItem {

    @DDIntegerValidator(defaultValue = 0)
    @SerializedName(value = "inputSource", alternate = {"input_source"})
    public int inputSource;// 输入来源

    @DDFloatValidator(defaultValue = 100)
    @SerializedName(value = "imageWidth", alternate = {"image_width"})
    public float imageWidth;// 图片宽度

    @DDFloatValidator(defaultValue = 100)
    @SerializedName(value = "imageHeight", alternate = {"image_height"})
    public float imageHeight;// 图片高度

    @DDIntegerValidator(defaultValue = 0)
    @SerializedName(value = "imageScaleMode", alternate = {"image_scale_mode"})
    public int imageScaleMode; // 缩放模式

    /**
     * Unlike the other fields this one has no validator, so it declares no default.
     */
    @SerializedName(value = "inputImageHint", alternate = {"input_image_hint"})
    public DDImage inputImageHint;
}
