/*
 * RecyclerView adapter that routes each item to one of several ItemViewDelegate objects. The view
 * type is the index of the first delegate whose isForViewType accepts the item, and that index is
 * used again to create and bind holders, so delegates must be added before data is shown and keep
 * their order. replaceData replaces all data and either diffs it through a CommonDiffHelper, when
 * a callback was set, or refreshes everything.
 */
package com.alsavo.baseui.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.recyclerview.DDRViewHolder;
import com.alsavo.baseui.recyclerview.utils.CommonDiffCallback;
import com.alsavo.baseui.recyclerview.utils.CommonDiffHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 多条目类型的 adapter：每个 ItemViewDelegate 为一种类型（viewType 为其序号）
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<DDRViewHolder> {
	protected Context mContext;
	/**
	 * Owned list: replaceData copies into it instead of keeping the caller's list.
	 */
	protected List<T> mDatas = new ArrayList<>();
	private List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
	private CommonDiffHelper<T> mDiffHelper;

	public MultiItemTypeAdapter(Context context) {
		mContext = context;
	}

	public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
		mDelegates.add(delegate);
		return this;
	}

	@Override
	public int getItemViewType(int position) {
		for (int i = 0; i < mDelegates.size(); i++) {
			// The first match wins, so a catch-all delegate must be added last.
			if (mDelegates.get(i).isForViewType(mDatas.get(position), position)) {
				return i;
			}
		}
		// An item that no delegate accepts throws instead of showing a blank row.
		throw new IllegalArgumentException("没有匹配的 ItemViewDelegate，position: " + position);
	}

	@Override
	public DDRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ItemViewDelegate<T> delegate = mDelegates.get(viewType);
		// A delegate's ViewHolder takes priority; otherwise its item view is wrapped, and a null
		// view makes the RecyclerView.ViewHolder constructor throw.
		ViewHolder viewHolder = delegate.getDDViewHolder();
		if (viewHolder != null) {
			return DDRViewHolder.createViewHolder(viewHolder);
		}
		return DDRViewHolder.createViewHolder(delegate.getItemView());
	}

	@Override
	public void onBindViewHolder(DDRViewHolder holder, int position) {
		// holder.getItemViewType() is the index chosen in getItemViewType, so binding goes to the
		// delegate that created the holder.
		mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	/**
	 * 替换数据：设置了差异回调时只刷新变化的条目
	 */
	public void replaceData(List<T> data) {
		// Clearing and copying means later changes to the caller's list do not reach the adapter;
		// a null data throws after the list is already cleared.
		mDatas.clear();
		mDatas.addAll(data);
		if (mDiffHelper != null) {
			mDiffHelper.updateData(mDatas);
		} else {
			notifyDataSetChanged();
		}
	}

	public void setDiffCallback(CommonDiffCallback<T> callback) {
		// Later replaceData calls switch from a full refresh to diffing; each call builds a new
		// helper.
		mDiffHelper = new CommonDiffHelper<>(this, callback);
	}
}
