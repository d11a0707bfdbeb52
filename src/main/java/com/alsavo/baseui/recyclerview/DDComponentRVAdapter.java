/*
 * Abstract RecyclerView adapter whose rows come from the cmpItems list of one DDComponentBean.
 * Each append or remove edits that list in place and then hands it to a lazily created
 * CommonDiffHelper, built with this adapter and a ComponentBeanDiffCallback. Subclasses supply the
 * view holders and can call specificLayoutParams so non-waterfall rows span the full width of a
 * staggered grid.
 */
package com.alsavo.baseui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.recyclerview.utils.CommonDiffHelper;
import com.alsavo.baseui.recyclerview.utils.ComponentBeanDiffCallback;
import com.alsavo.baseui.recyclerview.utils.DDViewHolderHelper;
import com.alsavo.commons.v2.bean.DDComponentBean;

public abstract class DDComponentRVAdapter extends RecyclerView.Adapter<DDRViewHolder> {

    private static final String TAG = "DDComponentRVAdapter";

    protected DDComponentBean mComponentBean;
    private CommonDiffHelper<DDComponentBean> mDiffHelper;

    @Override
    public int getItemCount() {
        return mComponentBean == null ? 0 : mComponentBean.getCount();
    }

    public DDComponentBean getItem(int position) {
        return mComponentBean == null ? null : mComponentBean.cmpItems.get(position);
    }

    public DDComponentBean getDDComponentBean() {
        return mComponentBean;
    }

    /**
     * The first bean passed in becomes the adapter's own bean, so later appends add items to the
     * caller's object; each call ends with a diff update.
     */
    public void appendData(DDComponentBean component) {
        if(mComponentBean == null) {
            mComponentBean = component;
        } else {
            mComponentBean.cmpItems.addAll(component.cmpItems);
        }
        notifyData();
    }

    /**
     * Clearing does not notify by itself, so the clear and the new items reach the diff helper as
     * one update.
     */
    public void appendData(DDComponentBean component, boolean isClear) {
        if(isClear) {
            clearData();
        }
        appendData(component);
    }

    public void removeItem(DDComponentBean data) {
        if(mComponentBean == null) {
            return;
        }
        // List.remove drops only the first element equal to data; the diff update runs even when
        // nothing matched.
        mComponentBean.cmpItems.remove(data);
        notifyData();
    }

    private void notifyData() {
        ensureDiffHelper();
        mDiffHelper.updateData(mComponentBean.cmpItems);
    }

    private void ensureDiffHelper() {
        if(mDiffHelper == null) {
            mDiffHelper = new CommonDiffHelper<>(this, new ComponentBeanDiffCallback());
        }
    }

    private void clearData() {
        if(mComponentBean == null) {
            return;
        }
        mComponentBean.cmpItems.clear();
    }

    /**
     * 非瀑布流条目占满整行
     */
    protected final void specificLayoutParams(ViewHolder ddViewHolder) {
        if(!DDViewHolderHelper.isWaterFall(ddViewHolder)) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            ddViewHolder.holder.setLayoutParams(lp);
        }
    }
}
