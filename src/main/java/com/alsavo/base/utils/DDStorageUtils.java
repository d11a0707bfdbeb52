package com.alsavo.base.utils;

import android.content.Context;
import android.os.Environment;

import com.alsavo.base.context.DDApplication;

import java.io.File;
import java.io.IOException;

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
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pic");
        }
        File file = new File(dir, path);
        if (create) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        return file;
    }
}
