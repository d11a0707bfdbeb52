/*
 * Event types posted on an event bus; NavigatorEvent carries a free-form parameter map from the
 * sender to its subscribers.
 */
package com.alsavo.baseui.event;

import java.util.Map;

/**
 * EventBus 事件
 */
public class DDEvent {

    /**
     * 弹出菜单（alsavo://popmenu）：data_id、module_id、callBack
     */
    public static class NavigatorEvent {
        public Map<String, Object> params;

        public NavigatorEvent(Map<String, Object> params) {
            this.params = params;
        }
    }
}
