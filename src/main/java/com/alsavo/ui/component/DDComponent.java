/*
 * Abstract ViewHolder base for components styled by a DDStyleConfig. setData stores the position
 * and the component bean. A subclass builds its view through setViewStyle, which asks
 * getViewHolder for the view only while holder is still null. The helpers inflate layouts and
 * resolve drawable names.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v3.style.DDStyleConfig;

public abstract class DDComponent extends ViewHolder {
    /**
     * new Handler() binds to the Looper of the constructing thread, so components must be created
     * on a thread that has one.
     */
    protected Handler hanlder = new Handler();
    protected DDComponentBean mComponentBean;

    public DDComponent(Context context) {
        super(context);
    }

    @Override
    public void setData(int position, Object obj) {
        this.position = position;
        // A non-DDComponentBean argument throws ClassCastException here.
        mComponentBean = (DDComponentBean) obj;
    }

    /**
     * 使用该方法构造需要设置样式的View，仅在holder为空时生成View并设置为内容
     */
    protected final void setViewStyle(DDStyleConfig styleConfig) {
        if (holder == null) {
            View view = getViewHolder(styleConfig);
            // A null view is rejected at once, so that setContentView is never given null.
            if (view == null) {
                throw new RuntimeException("the method getViewHolder() can't return null");
            }
            setContentView(view);
        }
    }

    protected abstract View getViewHolder(DDStyleConfig styleConfig);

    protected View inflate(@LayoutRes int layoutResId) {
        // Inflating against a temporary FrameLayout without attaching keeps the layout parameters
        // from the XML root.
        return LayoutInflater.from(mContext).inflate(layoutResId, new FrameLayout(mContext), false);
    }

    protected View inflateAndInjection(@LayoutRes int layoutResId) {
        View itemView = inflate(layoutResId);
        return itemView;
    }

    public int getDrawableResId(String name) {
        // Drops the last extension, so "icon.png" becomes "icon". getIdentifier returns 0 when no
        // drawable has that name.
        if (name.contains(".")) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }

    public int getGravity(String aligin) {
        // Returns Gravity.LEFT whatever the argument is.
        return Gravity.LEFT;
    }

}
