/*
 * Resolves cache directories under a single root that init derives from the Android context's
 * cache dir. init must run before any path getter, otherwise getRoot throws.
 */
package com.bugtags.library.utils;

import android.content.Context;

public class AppInfo {

    private static String cacheDir;

    public static String getImageCachePath() {
        return CacheDir.IMG.getPath();
    }

    public static void init(Context context) {
        cacheDir = String.format("%s/%s", context.getCacheDir().getAbsolutePath(), "bugtags");
    }

    public static String getRequestCachePath() {
        return CacheDir.API.getPath();
    }

    public static String getIssueDir() {
        return CacheDir.ISSUE.getPath();
    }

    public static String getCaptureDir() {
        return CacheDir.CAPTURE.getPath();
    }

    public static String getRoot() {
        if (cacheDir == null) {
            throw new RuntimeException("KCache should be init before usage:");
        }
        return cacheDir;
    }

    public enum CacheDir {
        IMG("img"), API("api"), CAPTURE("capture"), ISSUE("issue");

        private String subdir;

        private CacheDir(String n) {
            this.subdir = n;
        }

        /**
         * For example, with a context cache dir of /data/cache, API resolves to
         * /data/cache/bugtags/api. The directory is only named here, not created.
         */
        public String getPath() {
            return String.format("%s/%s", getRoot(), subdir);
        }
    }

}
