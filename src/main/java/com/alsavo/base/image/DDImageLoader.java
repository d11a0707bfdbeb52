/*
 * Static wrappers around Glide that load a URL, path or resource into an ImageView, optionally
 * through a bitmap transformation such as the rounded-corner one built here. The two-URL loader
 * chains two requests: after the normal image is shown it fetches the selected image and combines
 * both into a state list drawable. Every method returns at once when the ImageView is null.
 */
package com.alsavo.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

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
        // asBitmap decodes to a still bitmap, so an animated GIF shows only one frame.
        Glide.with(context).load(url).asBitmap().into(imageView);
    }

    /**
     * 圆角变换（radius 为像素，<=0 时不变）
     */
    public static Transformation<Bitmap> getCornerTransform(Context context, final int radius) {
        return new BitmapTransformation(context) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                if (radius <= 0) {
                    return toTransform;
                }
                Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                new Canvas(result).drawRoundRect(new RectF(0, 0, result.getWidth(), result.getHeight()), radius, radius, paint);
                return result;
            }

            @Override
            public String getId() {
                // Glide uses this id in its cache key, so each radius gets its own cached result.
                return "corner_" + radius;
            }
        };
    }

    public static void loadImage(Context context, String url, ImageView imageView, Transformation<Bitmap> transform) {
        if (imageView == null) return;
        // The given transformation is applied to the decoded bitmap before it is shown.
        Glide.with(context).load(url).bitmapTransform(transform).into(imageView);
    }

    /**
     * 普通图 url，选中状态（View.setSelected）时显示 selectedUrl（普通图显示后再加载，作为它的选中状态）
     */
    public static void loadImage(final Context context, String url, final String selectedUrl, final ImageView imageView,
                                 final Transformation<Bitmap> transform) {
        if (imageView == null) return;
        Glide.with(context).load(url).bitmapTransform(transform).into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                // super shows the normal image first; the selected image is requested only after
                // that, and only when selectedUrl is not empty.
                super.onResourceReady(resource, animation);
                if (TextUtils.isEmpty(selectedUrl)) return;
                Glide.with(context).load(selectedUrl).asBitmap().transform(transform).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        StateListDrawable drawable = new StateListDrawable();
                        // The selected state is added before the empty state set, which matches
                        // any state, because a state list uses the first entry that matches; with
                        // no normal drawable the unselected view shows nothing.
                        drawable.addState(new int[] { android.R.attr.state_selected }, new BitmapDrawable(context.getResources(), resource));
                        if (imageView.getDrawable() != null) {
                            drawable.addState(new int[] {}, imageView.getDrawable());
                        }
                        imageView.setImageDrawable(drawable);
                    }
                });
            }
        });
    }
}
