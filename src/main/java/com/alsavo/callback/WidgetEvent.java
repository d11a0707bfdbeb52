/*
 * Callback that receives a DDComponentWidget when that widget reports an event.
 */
package com.alsavo.callback;

import com.alsavo.ui.component.DDComponentWidget;

public interface WidgetEvent {
    public void onEvent(DDComponentWidget widget);
}
