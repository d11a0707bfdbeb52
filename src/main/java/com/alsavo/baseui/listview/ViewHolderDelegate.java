package com.alsavo.baseui.listview;

/**
 * 为 DataAdapter 创建条目
 */
public interface ViewHolderDelegate {

    /**
     * Called only when no recycled row exists; the returned holder's holder view must be non-null,
     * because it is tagged at once.
     */
    ViewHolder getItemView();
}
