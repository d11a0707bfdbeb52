package com.alsavo.baseui.recyclerview.utils;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 差异更新 helper
 */
public class CommonDiffHelper<T> {
    /**
     * 上一次的数据
     */
    private List<T> mOldData = new ArrayList<>();
    private RecyclerView.Adapter<?> mAdapter;
    /**
     * 值比较的处理类
     */
    private CommonDiffCallback<T> mCommonDiffCallback;

    public CommonDiffHelper(RecyclerView.Adapter<?> adapter, CommonDiffCallback<T> commonDiffCallback) {
        mAdapter = adapter;
        mCommonDiffCallback = commonDiffCallback;
    }

    /**
     * 更新数据
     * @param data 新的数据
     */
    public void updateData(List<T> data) {
        updateData(data,true);
    }

    /**
     * 带是否检测移动的数据更新。
     */
    public void updateData(List<T> data, boolean detectMoves) {
        // 将新数据 设置给 diff callback 集合当中  作为比较
        mCommonDiffCallback.setDiffTarget(data, mOldData);
        //DiffUtil.calculateDiff对比新旧集合之间的差异,detectMoves = false 不自动检测 移动
        DiffUtil.calculateDiff(mCommonDiffCallback,detectMoves)
                .dispatchUpdatesTo(mAdapter); // 传入 RecyclerView 的 Adapter
        // 缓存当前数据
        mOldData.clear();
        mOldData.addAll(data);
    }

}
