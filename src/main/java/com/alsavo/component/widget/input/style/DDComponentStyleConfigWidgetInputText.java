/*
 * Style settings for a single-line text input, filled by Gson from camelCase keys or their
 * input_-prefixed snake_case alternates. Validator annotations declare defaults: black text, size
 * 14, not bold and an empty hint. View, padding and margin are fields inherited from the item
 * style, so their validators sit on these setters instead. The multi-line config extends this
 * class and inherits every field.
 */
package com.alsavo.component.widget.input.style;

import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidgetItem;
import com.alsavo.commons.v3.validator.DDBooleanValidator;
import com.alsavo.commons.v3.validator.DDColorValidator;
import com.alsavo.commons.v3.validator.DDIntegerValidator;
import com.alsavo.commons.v3.validator.DDMarginValidator;
import com.alsavo.commons.v3.validator.DDStringValidator;
import com.google.gson.annotations.SerializedName;

public class DDComponentStyleConfigWidgetInputText extends
        DDComponentStyleConfigWidgetItem {

    /**
     * The default for view is an empty string.
     */
    @DDStringValidator(defaultValue = "")
    public void setView(String view) {
        this.view = view;
    }

    /**
     * Padding and margin both default to 0 on each of the four sides.
     */
    @DDMarginValidator(defaultTopValue = 0,
            defaultRightValue = 0,
            defaultBottomValue = 0,
            defaultLeftValue = 0)
    public void setPadding(DDMargins padding) {
        this.padding = padding;
    }

    @DDMarginValidator(defaultTopValue = 0,
            defaultRightValue = 0,
            defaultBottomValue = 0,
            defaultLeftValue = 0)
    public void setMargin(DDMargins margin) {
        this.margin = margin;
    }

    /**
     * The default #ff000000 is fully opaque black.
     */
    @DDColorValidator(defaultValue = "#ff000000")
    @SerializedName(value = "textColor", alternate = {"input_text_color"})
    public DDColor textColor;// 文本颜色

    @DDStringValidator(defaultValue = "")
    @SerializedName(value = "textHint", alternate = {"input_text_hint"})
    public String textHint;// 文本提示

    @DDStringValidator(defaultValue = "")
    @SerializedName(value = "textHintColor", alternate = {"input_text_hint_color"})
    public DDColor textHintColor;// 文本提示颜色

    @DDIntegerValidator(defaultValue = 14)
    @SerializedName(value = "textSize", alternate = {"input_text_size"})
    public int textSize;// 文本大小

    @DDBooleanValidator(defaultValue = false)
    @SerializedName(value = "isTextBold", alternate = {"input_text_is_bold"})
    public boolean isTextBold;// 文本是否加粗
}
