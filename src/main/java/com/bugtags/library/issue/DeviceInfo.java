/*
 * Collects device and app facts into an insertion-ordered map and writes them as one JSON object.
 * prepare stores facts that do not change, taken from SdkConfig's application and from Build.
 * collect calls prepare, then adds the state at that moment: memory, orientation and a timestamp.
 * load instead fills the map from a saved JSON object, so a stored issue can be written out again.
 * Entries are keyed by name, so repeated calls overwrite values rather than duplicate them.
 */
package com.bugtags.library.issue;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;

import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.utils.JsonData;
import com.bugtags.library.utils.Utils;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * desc   : 设备和应用信息：prepare() 收集不变的部分，collect() 再加上生成问题时的状态
 */
public class DeviceInfo implements IssueData {

    protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

    @Override
    public void prepare() {
        Application app = SdkConfig.getApplication();
        values.put("uuid", SdkConfig.getUuid());
        values.put("package", app.getPackageName());
        // If the package lookup fails, version name and code are left out and collection goes on.
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            values.put("version_name", info.versionName);
            values.put("version_code", info.versionCode);
        } catch (Exception ignore) {
        }
        values.put("os_version", Build.VERSION.RELEASE);
        values.put("sdk_int", Build.VERSION.SDK_INT);
        values.put("model", Build.MODEL);
        values.put("manufacturer", Build.MANUFACTURER);
        // Each side is cast to int before joining, giving e.g. 1080x1920.
        values.put("screen", (int) Utils.screenWidth + "x" + (int) Utils.screenHeight);
        values.put("locale", Locale.getDefault().toString());
    }

    public void collect() {
        prepare();
        Runtime runtime = Runtime.getRuntime();
        // Used heap in bytes: memory allocated to the VM minus its free part.
        values.put("memory_used", runtime.totalMemory() - runtime.freeMemory());
        values.put("memory_max", runtime.maxMemory());
        // Any orientation other than landscape, including undefined, is recorded as portrait.
        values.put("orientation", SdkConfig.getApplication().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait");
        values.put("time", System.currentTimeMillis());
    }

    public void load(JsonData json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Stores the raw JSON values. Numbers stay numbers, but nested objects or arrays would
            // be written back by writeTo as strings.
            values.put(key, json.getJsonObject().opt(key));
        }
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        writer.beginObject();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            // Every number, including integer values such as version_code, is written as a double.
            // Any other value, booleans included, is written as its string form, and a null stays
            // null.
            if (value instanceof Number) {
                writer.name(entry.getKey()).number(((Number) value).doubleValue());
            } else {
                writer.name(entry.getKey()).value(value == null ? null : String.valueOf(value));
            }
        }
        writer.endObject();
    }
}
