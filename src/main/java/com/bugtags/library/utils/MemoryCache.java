/*
 * Size-capped map kept in access order: get and put both mark an entry as recent, and going past
 * maxSize evicts the least recently used entry.
 */
package com.bugtags.library.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * desc   : 最近最少使用的内存缓存（图片）
 */
public class MemoryCache {
    private final LinkedHashMap<String, Object> map;

    public MemoryCache(final int maxSize) {
        map = new LinkedHashMap<String, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
                // Checked after each insert: with maxSize 2, putting a third key drops the one
                // touched longest ago.
                return size() > maxSize;
            }
        };
    }

    public synchronized Object get(String key) {
        return map.get(key);
    }

    public synchronized void put(String key, Object value) {
        map.put(key, value);
    }
}
