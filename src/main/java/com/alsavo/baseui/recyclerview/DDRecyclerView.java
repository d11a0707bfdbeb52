/*
 * RecyclerView subclass that adds no behaviour; its two constructors pass the context and optional
 * XML attributes to RecyclerView.
 */
package com.alsavo.baseui.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DDRecyclerView extends RecyclerView {

    public DDRecyclerView(Context context) {
        super(context);
    }

    public DDRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
