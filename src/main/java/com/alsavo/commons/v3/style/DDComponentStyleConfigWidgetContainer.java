package com.alsavo.commons.v3.style;

/**
 * 容纳其他控件的控件样式（表单分组、表单行）
 */
public class DDComponentStyleConfigWidgetContainer extends DDComponentStyleConfigWidget {
}
