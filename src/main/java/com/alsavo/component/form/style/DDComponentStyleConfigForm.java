/*
 * Holds the style settings of a form component, filled from JSON through Gson, where every field
 * but model accepts a camelCase key or a snake_case alternate and validator annotations carry each
 * field's default. The only logic is isSubmitBottom, which reads submitButtonPosition.
 */
package com.alsavo.component.form.style;

import android.text.TextUtils;

import com.alsavo.commons.v3.attribute.DDArray;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.style.DDComponentStyleConfig;
import com.alsavo.commons.v3.validator.DDArrayValidator;
import com.alsavo.commons.v3.validator.DDStringValidator;
import com.google.gson.annotations.SerializedName;

public class DDComponentStyleConfigForm extends DDComponentStyleConfig {

    @DDStringValidator(defaultValue = "")
    public String model;

    @DDStringValidator(defaultValue = "")
    @SerializedName(value = "formUri", alternate = "form_uri")
    public String formUri;

    @DDArrayValidator(defaultValue = "")
    @SerializedName(value = "widgetFormGroups", alternate = "widget_form_groups")
    public DDArray widgetFormGroups;

    @SerializedName(value = "submitType", alternate = "submit_type")
    @DDStringValidator(defaultValue = "single")
    public String submitType;

    @SerializedName(value = "submitButtonTitle", alternate = "submit_button_title")
    @DDStringValidator(defaultValue = "完成")
    public String submitButtonTitle;

    @SerializedName(value = "submitButtonPosition", alternate = "submit_button_position")
    @DDStringValidator(defaultValue = "nav")
    public String submitButtonPosition;

    @SerializedName(value = "submitButtonBackgroundNor", alternate = "submit_button_bg_normal")
    @DDStringValidator(defaultValue = "")
    public DDColor submitButtonBackgroundNor;

    @SerializedName(value = "submitButtonBackgroundPre", alternate = "submit_button_bg_press")
    @DDStringValidator(defaultValue = "")
    public DDColor submitButtonBackgroundPre;

    /**
     * TextUtils.equals is null-safe, so a missing position gives false; only the exact,
     * case-sensitive string "bottom" gives true, while the default "nav" and any other value give
     * false.
     */
    public boolean isSubmitBottom() {
        return TextUtils.equals(submitButtonPosition, "bottom");
    }
}
