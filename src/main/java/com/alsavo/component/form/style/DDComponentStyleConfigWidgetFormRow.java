/*
 * Describes the style of one row in a form group: a text label, an input widget and a divider,
 * with their sizes, colours, margins and proportions. Fields come from JSON under camelCase or
 * snake_case keys, and validator annotations supply the defaults. The class only declares data on
 * top of the widget container style it extends.
 */
package com.alsavo.component.form.style;

import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidgetContainer;
import com.alsavo.commons.v3.validator.DDBooleanValidator;
import com.alsavo.commons.v3.validator.DDColorValidator;
import com.alsavo.commons.v3.validator.DDIntegerValidator;
import com.alsavo.commons.v3.validator.DDMarginValidator;
import com.alsavo.commons.v3.validator.DDStringValidator;
import com.google.gson.annotations.SerializedName;

public class DDComponentStyleConfigWidgetFormRow extends DDComponentStyleConfigWidgetContainer {

    @SerializedName(value = "textTitle", alternate = "text_title")
    @DDStringValidator(defaultValue = "标题")
    public String textTitle;

    /**
     * Paired with widgetWeight: the defaults 1 and 3 sum to 4, so as proportions the label gets
     * 1/4 and the widget 3/4.
     */
    @SerializedName(value = "textWeight", alternate = "text_weight")
    @DDIntegerValidator(defaultValue = 1)
    public int textWeight;

    @SerializedName(value = "widgetWeight", alternate = "widget_weight")
    @DDIntegerValidator(defaultValue = 3)
    public int widgetWeight;

    @SerializedName(value = "widgetGravity", alternate = "widget_gravity")
    @DDStringValidator(defaultValue = "")
    public String widgetGravity;

    @SerializedName(value = "textColor", alternate = "text_color")
    @DDColorValidator(defaultValue = "#000000")
    public DDColor textColor;

    @SerializedName(value = "textSize", alternate = "text_size")
    @DDIntegerValidator(defaultValue = 15)
    public int textSize;

    @DDStringValidator(defaultValue = "")
    public String icon;

    @DDStringValidator(defaultValue = "")
    public String widget;

    @SerializedName(value = "inputMode", alternate = "input_mode")
    @DDStringValidator(defaultValue = "inline")
    public String inputMode;

    @SerializedName(value = "dividerHeight", alternate = "divider_height")
    @DDIntegerValidator(defaultValue = 1)
    public int dividerHeight;

    @SerializedName(value = "dividerColor", alternate = "divider_color")
    @DDColorValidator(defaultValue = "#000000")
    public DDColor dividerColor;

    @SerializedName(value = "dividerMargin", alternate = "divider_margin")
    @DDMarginValidator(defaultTopValue = 0, defaultRightValue = 0, defaultBottomValue = 0, defaultLeftValue = 0)
    public DDMargins dividerMargin;

    /**
     * Unlike the other margin fields, this validator is given no explicit values, so the
     * annotation's own defaults apply.
     */
    @SerializedName(value = "textPadding", alternate = "text_padding")
    @DDMarginValidator
    public DDMargins textPadding;

    /**
     * The JSON keys are spelled exactly isTextVisiable and is_text_visiable, so input must use
     * these spellings; the default is true.
     */
    @SerializedName(value = "isTextVisiable", alternate = "is_text_visiable")
    @DDBooleanValidator(defaultValue = true)
    public boolean isTextVisiable;
}
