/*
 * Classifies list view holders by the simple name of their runtime class: getViewHolderName logs
 * and returns that name, and isWaterFall treats a holder as a waterfall item when its name
 * contains "ItemView3".
 */
package com.alsavo.baseui.recyclerview.utils;

import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.listview.ViewHolder;

/**
 * View holder(itemView) 相关的辅助类
 */
public class DDViewHolderHelper {
    private static final String TAG = "DDViewHolderHelper";

    /**
     * 判断itemview 是否为瀑布流ItemViewHolder
     */
    public static boolean isWaterFall(ViewHolder ddViewHolder) {
        String holderName = getViewHolderName(ddViewHolder);
        // This is a substring match, so a name such as ItemView3Big also counts as waterfall.
        if (holderName.contains("ItemView3")) {
            return true;
        }
        return false;
    }

    /**
     * 获取viewholder 名字，用于区分是某个具体的item view 类型
     */
    public static String getViewHolderName(ViewHolder ddViewHolder) {
        String name = ddViewHolder.getClass().getSimpleName();
        DDLog.i(TAG, "view holder name >>>> ", name);
        return name;
    }
}
