/*
 * Abstract ViewHolder base whose style config is given in the constructor. It stores the bean and
 * position in setData. It builds its view once, through the abstract getViewHolder, when
 * setViewStyle is first called.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v3.style.DDComponentStyleConfig;

public abstract class DDComponentBase extends ViewHolder {
    protected Handler hanlder = new Handler();
    protected DDComponentStyleConfig styleConfig;
    protected DDComponentBean mComponentBean;

    public DDComponentBase(Context context, DDComponentStyleConfig styleConfig) {
        super(context);
        this.styleConfig = styleConfig;
    }

    @Override
    public void setData(int position, Object obj) {
        this.position = position;
        mComponentBean = (DDComponentBean) obj;
    }

    /**
     * 使用该方法构造需要设置样式的View，仅在holder为空时生成View并设置为内容
     */
    protected void setViewStyle(DDComponentStyleConfig styleConfig) {
        // Once holder is set, later calls skip building the view, so getViewHolder runs at most
        // once for each holder.
        if (holder == null) {
            View view = getViewHolder(styleConfig);
            // A null view fails fast with a RuntimeException.
            if (view == null) {
                throw new RuntimeException("the method getViewHolder() can't return null");
            }
            setContentView(view);
        }
    }

    protected abstract View getViewHolder(DDComponentStyleConfig styleConfig);
}
