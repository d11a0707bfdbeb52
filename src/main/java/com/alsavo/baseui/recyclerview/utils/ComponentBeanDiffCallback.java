/*
 * Diff rules for component beans: an item is the same when it has the same config object and the
 * same "id" value, and its content is unchanged when both value maps are equal.
 */
package com.alsavo.baseui.recyclerview.utils;

import android.text.TextUtils;

import com.alsavo.commons.v2.bean.DDComponentBean;

/**
 * 组件数据的比较：同一组件的同一内容（id）为同一条目，内容字段相同则无需刷新
 */
public class ComponentBeanDiffCallback extends CommonDiffCallback<DDComponentBean> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        DDComponentBean oldBean = mOldData.get(oldItemPosition);
        DDComponentBean newBean = mNewData.get(newItemPosition);
        // config is compared by reference, so beans from different config objects are never the
        // same item, even if their values are equal.
        if (oldBean.config != newBean.config) {
            return false;
        }
        // Without item data, only the identical bean object counts as the same.
        if (oldBean.item == null || newBean.item == null) {
            return oldBean == newBean;
        }
        // Two items whose ids are both null also match, since TextUtils.equals treats two nulls as
        // equal.
        return TextUtils.equals(oldBean.item.getValue("id"), newBean.item.getValue("id"));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DDComponentBean oldBean = mOldData.get(oldItemPosition);
        DDComponentBean newBean = mNewData.get(newItemPosition);
        // A missing item on either side always reports changed content, which forces a rebind.
        return oldBean.item != null && newBean.item != null && oldBean.item.maps.equals(newBean.item.maps);
    }
}
