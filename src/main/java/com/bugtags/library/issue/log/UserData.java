/*
 * Holds a static map of caller data; getAll returns a copy, so later changes to the map do not
 * show in it.
 */
package com.bugtags.library.issue.log;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 调用方附加的用户数据，随问题发送
 */
public class UserData {
    private static final Map<String, Object> data = new HashMap<String, Object>();

    public static synchronized Map<String, Object> getAll() {
        return new HashMap<String, Object>(data);
    }
}
