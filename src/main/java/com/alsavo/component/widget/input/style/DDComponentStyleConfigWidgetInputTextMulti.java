package com.alsavo.component.widget.input.style;

import com.alsavo.commons.v3.validator.DDIntegerValidator;
import com.google.gson.annotations.SerializedName;

public class DDComponentStyleConfigWidgetInputTextMulti extends
        DDComponentStyleConfigWidgetInputText {

    /**
     * 0 means unset: the inline field then shows 3 lines, while the edit page and alert keep their
     * own line settings.
     */
    @DDIntegerValidator(defaultValue = 0)
    @SerializedName(value = "textLinesNum", alternate = {"text_lines_num"})
    public int textLinesNum;// 多行文本的行数
}
