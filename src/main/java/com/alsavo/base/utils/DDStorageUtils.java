/*
 * File helpers on the application context from DDApplication.getApp. They locate picture files and
 * empty the app's cache, WebView and Glide disk stores. Cache clearing walks directories with
 * deleteFiles, which removes files but never removes a directory.
 */
package com.alsavo.base.utils;

import android.content.Context;
import android.os.Environment;

import com.alsavo.base.context.DDApplication;

import java.io.File;
import java.io.IOException;
import com.bumptech.glide.Glide;

/**
 * 本地存储：图片保存在应用的图片目录（没有外部存储时为内部目录）
 */
public class DDStorageUtils {

    /**
     * 图片目录下的文件，create 为 true 时创建该文件
     */
    public static File getPicSaveFile(boolean create, String path) throws IOException {
        Context context = DDApplication.getApp();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, so pictures fall
        // back to files/pic in internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pic");
        }
        File file = new File(dir, path);
        if (create) {
            // path may name subdirectories, so the parents are created first. createNewFile leaves
            // an existing file as it is and throws IOException when it cannot create one.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        return file;
    }

    /**
     * 删除缓存目录（内部与外部）中的文件，保留目录
     */
    public static void deleteCacheDir() {
        Context context = DDApplication.getApp();
        deleteFiles(context.getCacheDir());
        deleteFiles(context.getExternalCacheDir());
    }

    /**
     * 删除 WebView 的缓存与数据库
     */
    public static void clearWebViewCache() {
        Context context = DDApplication.getApp();
        // getDir adds the app_ prefix, so this empties the app_webview directory.
        deleteFiles(context.getDir("webview", Context.MODE_PRIVATE));
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    /**
     * 清除图片缓存（Glide 的磁盘缓存），须在后台线程调用
     */
    public static void clearImgCachePath() {
        Glide.get(DDApplication.getApp()).clearDiskCache();
    }

    private static void deleteFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            } else {
                file.delete();
            }
        }
    }
}
