/*
 * Process-wide registry, created lazily on the first get(), that routes a result string to the
 * callback stored under the same tag. Callers register with addCallback, deliver with callback and
 * remove with clear; an empty or null tag is ignored by all three.
 */
package com.alsavo.component.widget.input.ui;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ImageSelectorCallback {

    private Map<String,SelectorCallback> maps;
    private static ImageSelectorCallback callback;

    private ImageSelectorCallback() {
        maps = new HashMap<String,SelectorCallback>();
    }

    public static ImageSelectorCallback get() {
        if (callback == null) {
            callback = new ImageSelectorCallback();
        }
        return callback;
    }

    public void addCallback(String tag, SelectorCallback callback) {
        if (!TextUtils.isEmpty(tag) && callback != null) {
            // A second registration under the same tag replaces the first.
            maps.put(tag, callback);
        }
    }

    public void callback(String tag, String result) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        if (maps.containsKey(tag)) {
            SelectorCallback callback = maps.get(tag);
            if (callback != null) {
                // The entry stays registered after firing, so the same tag can receive results
                // again until clear is called.
                callback.onSuccess(result);
            }
        }
    }

    public void clear(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        if (maps.containsKey(tag)) {
            maps.remove(tag);
        }
    }

    public interface SelectorCallback {
        void onSuccess(String result);
    }
}
