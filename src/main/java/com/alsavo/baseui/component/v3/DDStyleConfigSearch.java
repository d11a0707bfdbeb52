package com.alsavo.baseui.component.v3;

import com.alsavo.commons.v3.config.DDComponentStyle;

/**
 * 搜索
 */
public class DDStyleConfigSearch extends DDComponentStyle {
}
