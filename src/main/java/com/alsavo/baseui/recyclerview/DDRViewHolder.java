/*
 * RecyclerView holder that wraps either a plain item view or an existing list ViewHolder, so list
 * rows can be reused in a RecyclerView.
 */
package com.alsavo.baseui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsavo.baseui.listview.ViewHolder;

/**
 * RecyclerView 的 ViewHolder：包裹条目View，或包裹原有的 listview.ViewHolder（getOriginVH）
 */
public class DDRViewHolder extends RecyclerView.ViewHolder {
    /**
     * Null when built from a plain item view.
     */
    private ViewHolder mOriginVH;

    public DDRViewHolder(View itemView) {
        super(itemView);
    }

    public static DDRViewHolder createViewHolder(View itemView) {
        return new DDRViewHolder(itemView);
    }

    /**
     * 包裹 listview.ViewHolder，条目View以 ViewHolder.TAG_KEY 保存它（分割线按它取组件id）
     */
    public static DDRViewHolder createViewHolder(ViewHolder originVH) {
        // originVH.holder must already be set through setContentView, since
        // RecyclerView.ViewHolder throws on a null view.
        DDRViewHolder viewHolder = new DDRViewHolder(originVH.holder);
        viewHolder.mOriginVH = originVH;
        // The tag lets code that has only the item view get back to the wrapped holder.
        originVH.holder.setTag(ViewHolder.TAG_KEY, originVH);
        return viewHolder;
    }

    public ViewHolder getOriginVH() {
        return mOriginVH;
    }
}
