package com.alsavo.convert;

import android.widget.ImageView;

public enum DDScaleType {

    /**
     * Images contained by this DDSltemFrame will be constrained to their bounds,
     * preserving the aspect ratio.
     */
    FIT_CENTER(0),

    /**
     * Images contained by this DDSltemFrame will be cropped to preserve the
     * aspect ratio while filling the bounds. The image will be centered.
     */
    CENTER_CROP(1),

    /**
     * Images contained by this DDSltemFrame will be stretched in X and Y to fill
     * the available bounds.
     */
    FIT_XY(2);

    private int value;

    DDScaleType(int value) {
        this.value = value;
    }

    public static ImageView.ScaleType getScaleTypeByValue(int value) {
        if (value == FIT_CENTER.value) {
            return ImageView.ScaleType.FIT_CENTER;
        } else if (value == CENTER_CROP.value) {
            return ImageView.ScaleType.CENTER_CROP;
        } else if (value == FIT_XY.value) {
            return ImageView.ScaleType.FIT_XY;
        } else {
            return ImageView.ScaleType.FIT_CENTER;
        }
    }
}
