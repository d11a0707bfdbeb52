package com.alsavo.base.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）：网络地址、本地文件路径或资源
 */
public class DDImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadBitmap(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(context).load(url).asBitmap().into(imageView);
    }
}
