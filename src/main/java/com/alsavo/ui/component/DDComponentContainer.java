/*
 * Component that holds a list of child component beans. It unpacks cmpItems from the bean and
 * passes them to an abstract list overload of setData.
 */
package com.alsavo.ui.component;

import android.content.Context;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v3.style.DDComponentStyleConfigContent;

import java.util.List;

public abstract class DDComponentContainer extends DDComponent {
    protected DDComponentStyleConfigContent mStyleConfig;
    protected List<DDComponentBean> componentItems;

    public DDComponentContainer(Context context, DDComponentStyleConfigContent styleConfig) {
        super(context);
        this.mStyleConfig = styleConfig;
    }

    @Override
    public void setData(int position, Object obj) {
        super.setData(position, obj);
        // mComponentBean is assigned by super.setData, so this must follow it. A null obj causes a
        // NullPointerException here.
        componentItems = mComponentBean.cmpItems;
        // Because componentItems is declared as a List, this call resolves to the abstract List
        // overload and not back to this method.
        setData(position, componentItems);
    }

    public abstract void setData(int position, List<DDComponentBean> componentItems);
}
