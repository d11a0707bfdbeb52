/*
 * Base for list rows: a subclass supplies the row's root view through setContentView and fills it
 * in setData; code that holds only the view can get the row back through the TAG_KEY tag.
 */
package com.alsavo.baseui.listview;

import android.content.Context;
import android.view.View;

import com.alsavo.baseui.R;

/**
 * 列表条目：holder 为条目的根View，setData 填充数据
 */
public abstract class ViewHolder {
    /** 条目View上保存 ViewHolder 的 tag key */
    public static final int TAG_KEY = R.id.dd_view_holder_tag;
    /**
     * Null until setContentView is called.
     */
    public View holder;
    protected Context mContext;
    protected int position;
    /** 条目所属组件的id（组件配置的 ori_component_id） */
    protected int cmpId = -1;

    public ViewHolder() {
    }

    public ViewHolder(Context context) {
        mContext = context;
    }

    protected void setContentView(View view) {
        holder = view;
    }

    public int getCmpId() {
        return cmpId;
    }

    public String getUniqueId() {
        // Example: a subclass NewsHolder with cmpId 5 at position 2 gives "NewsHolder_5_2"; cmpId
        // stays -1 when unset.
        return getClass().getSimpleName() + "_" + cmpId + "_" + position;
    }

    public abstract void setData(int position, Object data);
}
