/*
 * Fits a single-layout list into the multi-type adapter by registering one item view delegate in
 * each constructor. The delegate's view comes from a layout id, a view callback or a holder
 * callback, and its binding always forwards to the subclass's convert.
 */
package com.alsavo.baseui.recyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.recyclerview.DDRViewHolder;

public abstract class CommonRVAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Each callback call inflates a fresh view from layoutId, with no parent view group.
     */
    public CommonRVAdapter(final Context context, final @LayoutRes int layoutId) {
        this(context, new OnCreateViewCallback() {
            @Override
            public View onCreateView() {
                return View.inflate(context, layoutId, null);
            }
        });
    }

    /**
     * Every item here uses the callback's view, and getItemView calls onCreateView anew each time
     * the delegate is asked.
     */
    public CommonRVAdapter(final Context context, final OnCreateViewCallback onCreateViewCallback) {
        super(context);
        addItemViewDelegate(new ItemViewDelegateImpl<T>() {
            @Override
            public View getItemView() {
                return onCreateViewCallback.onCreateView();
            }

            @Override
            public void convert(DDRViewHolder holder, T t, int position) {
                CommonRVAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * This delegate overrides getDDViewHolder to return the callback's holder, and leaves
     * getItemView to the base delegate.
     */
    public CommonRVAdapter(Context context, final OnCreateViewHolderCallback callback) {
        super(context);
        addItemViewDelegate(new ItemViewDelegateImpl<T>() {
            @Override
            public ViewHolder getDDViewHolder() {
                return callback.onCreateViewHolder();
            }

            @Override
            public void convert(DDRViewHolder holder, T t, int position) {
                CommonRVAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Subclasses bind item t at position into holder, whichever constructor built the delegate.
     */
    public abstract void convert(DDRViewHolder holder, T t, int position);

    public interface OnCreateViewCallback {
        View onCreateView();
    }


    public interface OnCreateViewHolderCallback {
        ViewHolder onCreateViewHolder();
    }
}
