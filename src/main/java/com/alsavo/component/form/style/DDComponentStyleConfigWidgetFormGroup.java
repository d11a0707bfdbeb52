/*
 * Describes the style of one group within a form: a header with a title, a background and a
 * divider, plus the rows the group contains. Each field is filled from JSON under a camelCase key
 * or its snake_case alternate, with defaults given by validator annotations. The class only
 * declares data and adds no behaviour to the widget container style it extends.
 */
package com.alsavo.component.form.style;

import com.alsavo.commons.v3.attribute.DDArray;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidgetContainer;
import com.alsavo.commons.v3.validator.DDArrayValidator;
import com.alsavo.commons.v3.validator.DDColorValidator;
import com.alsavo.commons.v3.validator.DDIntegerValidator;
import com.alsavo.commons.v3.validator.DDMarginValidator;
import com.alsavo.commons.v3.validator.DDStringValidator;
import com.google.gson.annotations.SerializedName;

public class DDComponentStyleConfigWidgetFormGroup extends DDComponentStyleConfigWidgetContainer {

    /**
     * The default title text in the annotation is the value this field takes when no title is
     * configured.
     */
    @SerializedName(value = "titleText", alternate = "title_text")
    @DDStringValidator(defaultValue = "标题")
    public String titleText;

    @SerializedName(value = "titleAlign", alternate = "title_align")
    @DDIntegerValidator(defaultValue = 0)
    public String titleAlign;

    @SerializedName(value = "titleSize", alternate = "title_size")
    @DDIntegerValidator(defaultValue = 15)
    public int titleSize;

    @SerializedName(value = "titleColor", alternate = "title_color")
    @DDColorValidator(defaultValue = "#000000")
    public DDColor titleColor;

    /**
     * Defaults to zero on all four sides; headerDividerMargin below uses the same defaults.
     */
    @SerializedName(value = "titleMargin", alternate = "title_margin")
    @DDMarginValidator(defaultTopValue = 0, defaultRightValue = 0, defaultBottomValue = 0, defaultLeftValue = 0)
    public DDMargins titleMargin;

    @SerializedName(value = "headerBgColor", alternate = "header_bg_color")
    @DDColorValidator(defaultValue = "#000000")
    public DDColor headerBgColor;

    @SerializedName(value = "headerDividerColor", alternate = "header_divider_color")
    @DDColorValidator(defaultValue = "000000")
    public DDColor headerDividerColor;

    @SerializedName(value = "headerDividerHeight", alternate = "header_divider_height")
    @DDIntegerValidator(defaultValue = 1)
    public int headerDividerHeight;

    @SerializedName(value = "headerDividerMargin", alternate = "header_divider_margin")
    @DDMarginValidator(defaultTopValue = 0, defaultRightValue = 0, defaultBottomValue = 0, defaultLeftValue = 0)
    public DDMargins headerDividerMargin;

    /**
     * Row settings for this group, kept as a DDArray, with an empty-string default given to the
     * array validator.
     */
    @SerializedName(value = "widgetFormRows", alternate = "widget_form_rows")
    @DDArrayValidator(defaultValue = "")
    public DDArray widgetFormRows;
}
