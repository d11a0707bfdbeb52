/*
 * Callback interface whose single method onRefresh takes no arguments.
 */
package com.alsavo.baseui.listview;

/**
 * 下拉刷新的回调
 */
public interface IXListViewListener {
    void onRefresh();
}
