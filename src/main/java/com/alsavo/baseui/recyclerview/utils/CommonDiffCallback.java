/*
 * DiffUtil callback base that holds the old and new lists and reports their sizes; subclasses
 * decide item identity and content equality by position.
 */
package com.alsavo.baseui.recyclerview.utils;

import android.support.v7.util.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新旧两组数据的比较：子类判断条目是否相同
 */
public abstract class CommonDiffCallback<T> extends DiffUtil.Callback {
    protected List<T> mNewData = new ArrayList<>();
    protected List<T> mOldData = new ArrayList<>();

    /**
     * Both lists must be set before DiffUtil runs; they are kept by reference, not copied, so they
     * must not change during the diff.
     */
    public void setDiffTarget(List<T> newData, List<T> oldData) {
        mNewData = newData;
        mOldData = oldData;
    }

    @Override
    public int getOldListSize() {
        return mOldData.size();
    }

    @Override
    public int getNewListSize() {
        return mNewData.size();
    }
}
