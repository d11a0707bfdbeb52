/*
 * Base for list item holders in a module list. setData takes a DDContentBean, unwrapping it from a
 * DDComponentBean first, and the getters read fields such as title, brief, url and indexpic from
 * it by key. initView finds optional views by resource name, applies the margins from initMargins
 * and turns off clicks when IsNeedOnclick is false. Subclasses override these hooks (margins,
 * clicks, visibility, list and navigation data) to fit their layout.
 */
package com.alsavo.baseui.container;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;

/**
 * 列表条目（v2 列表配置 DDListConfig）的基类：条目数据为内容 DDContentBean（或包着它的 DDComponentBean），
 * 导航模块的条目为导航项（title / brief / url / is_new / icon / selected_icon）
 */
public abstract class DDComponentBase extends ViewHolder {
    protected DDModule mModule;
    protected DDListConfig mListConfig;
    protected DDContentBean mContentBean;
    /** 索引图容器（布局中 id 为 indexpic_layout） */
    protected View indexpic_layout;

    public DDComponentBase(Context context, DDModule module, DDListConfig listConfig) {
        super(context);
        mModule = module;
        mListConfig = listConfig;
    }

    /**
     * holder 生成后调用：取索引图容器，按 initMargins() 设置外边距
     */
    public void initView() {
        indexpic_layout = findView("indexpic_layout");
        int[] margins = initMargins();
        // Margins apply only when the item's layout params support them. The array is left, top,
        // right, bottom, in the order setMargins takes.
        if (holder.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.getLayoutParams()).setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        if (!IsNeedOnclick()) {
            holder.setClickable(false);
        }
    }

    /**
     * 角标容器（item_corner_layout）与索引图同大
     */
    public void initCornerViews(int picWidth, int picHeight, int itemWidth, int itemHeight) {
        // Layouts without this view skip the sizing.
        View corner = findView("item_corner_layout");
        if (corner != null && corner.getLayoutParams() != null) {
            corner.getLayoutParams().width = picWidth;
            corner.getLayoutParams().height = picHeight;
        }
    }

    private View findView(String name) {
        // getIdentifier gives 0 for a name the package does not define, and that maps to a missing
        // view rather than an error.
        int id = mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
        return id == 0 ? null : holder.findViewById(id);
    }

    protected int[] initMargins() {
        // Default: no side margins and a to320(1) gap under each item.
        return new int[] { 0, 0, 0, DDScreenUtils.to320(1) };
    }

    public boolean IsNeedOnclick() {
        return true;
    }

    /**
     * 条目中扩展区域等在此组件中的可见性
     */
    public int getVisiablityInThisComponent() {
        return View.VISIBLE;
    }

    /**
     * 导航模块（ui 为 navigator...）的条目为导航项
     */
    public boolean isNavComponent() {
        // Any ui starting with navigator counts, for example navigator2. A missing module or ui
        // does not.
        return mModule != null && mModule.ui != null && mModule.ui.startsWith("navigator");
    }

    @Override
    public void setData(int position, Object data) {
        this.position = position;
        if (data instanceof DDComponentBean) {
            data = ((DDComponentBean) data).item;
        }
        // Data of any other kind clears the bean, so every getter then returns null.
        mContentBean = data instanceof DDContentBean ? (DDContentBean) data : null;
    }

    /**
     * 内容组件（如图集）中的一项
     */
    public void setContentCmpViewAndData(int index, Object o) {
        this.position = index;
    }

    public void setListUiData() {
    }

    public void setNavData() {
    }

    private String getValue(String key) {
        return mContentBean == null ? null : mContentBean.getValue(key);
    }

    public String getTitle() {
        return getValue("title");
    }

    public String getNavTitle() {
        return getValue("title");
    }

    public String getDescription() {
        return getValue("brief");
    }

    public String getUrl() {
        return getValue("url");
    }

    public String getIs_new() {
        return getValue("is_new");
    }

    public String getIcon() {
        return getValue("icon");
    }

    public String getSelected_icon() {
        return getValue("selected_icon");
    }

    /**
     * 索引图：indexpic 为图片json {host, dir, filepath, filename}，或直接为地址
     */
    public DDImage getCover() {
        String indexpic = getValue("indexpic");
        if (TextUtils.isEmpty(indexpic)) {
            return null;
        }
        // A value that does not start with { after trimming is used whole as host. Anything else
        // goes to parseBean, which yields null on bad JSON.
        if (!indexpic.trim().startsWith("{")) {
            DDImage image = new DDImage();
            image.host = indexpic;
            return image;
        }
        return DDJsonUtils.parseBean(indexpic, DDImage.class);
    }
}
