/*
 * An ImageView that keeps CENTER_CROP scaling: both constructors and each of the three overridden
 * image setters reset the scale type before the image is applied, so a scale type changed
 * elsewhere is undone by the next image. It also tints the image with a DDColor mask and writes a
 * width and height into its layout params.
 */
package com.alsavo.widget.v3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alsavo.commons.v3.attribute.DDColor;

public class DDImageView extends ImageView {
    public DDImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public DDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The reset happens before super so the new bitmap is laid out with CENTER_CROP even if
        // setScaleType was called with another value after the last image.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.setImageResource(resId);
    }

    public void setMaskBackGround(DDColor maskBackGround) {
        if (this != null && maskBackGround != null) {
            // setColorFilter(int) uses SRC_ATOP mode, so the color tints the drawn image pixels.
            setColorFilter(maskBackGround.getColor());
        } else {
            // A null color clears any earlier filter, which removes the mask.
            setColorFilter(null);
        }
    }

    public void setSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // If no params exist yet, plain LayoutParams are created. Otherwise the existing ones,
        // possibly a parent-specific subclass, are edited in place so their other fields, such as
        // margins, survive.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        setLayoutParams(layoutParams);
        invalidate();
    }
}
