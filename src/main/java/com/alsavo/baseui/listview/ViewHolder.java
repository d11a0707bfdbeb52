package com.alsavo.baseui.listview;

import android.content.Context;
import android.view.View;

/**
 * 列表条目：holder 为条目的根View，setData 填充数据
 */
public abstract class ViewHolder {
    public View holder;
    protected Context mContext;
    protected int position;

    public ViewHolder() {
    }

    public ViewHolder(Context context) {
        mContext = context;
    }

    protected void setContentView(View view) {
        holder = view;
    }

    public abstract void setData(int position, Object data);
}
