/*
 * List adapter that keeps items in the order they were appended. Each row view is created once by
 * the delegate, and its ViewHolder is stored as the view's tag so the row can be reused.
 */
package com.alsavo.baseui.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：条目由 ViewHolderDelegate 创建，并缓存在条目View的tag中
 */
public class DataAdapter extends BaseAdapter {
    private final ViewHolderDelegate delegate;
    private final List<Object> items = new ArrayList<Object>();

    public DataAdapter(ViewHolderDelegate delegate) {
        this.delegate = delegate;
    }

    public void appendData(List<?> data) {
        if (data != null) {
            // Null input is ignored and triggers no refresh; otherwise the new items go to the
            // end.
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = delegate.getItemView();
            convertView = viewHolder.holder;
            convertView.setTag(viewHolder);
        } else {
            // A recycled view must have come from the branch above, because its tag is cast
            // straight to ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setData(position, getItem(position));
        return convertView;
    }
}
