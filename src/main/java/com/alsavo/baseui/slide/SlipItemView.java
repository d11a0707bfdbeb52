/*
 * Shows one list item with a picture, title and summary, using one of four layouts chosen by the
 * list config's style. setData() picks navigation data or list data depending on isNavComponent().
 * setContentCmpViewAndData() takes a DDPhotoBean and shows only the picture. Every path loads the
 * picture with a corner transform whose radius comes from indexPic.leftTopRadius, and the URL is
 * requested at the picture size computed in the constructor.
 */
package com.alsavo.baseui.slide;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.bumptech.glide.load.Transformation;
import com.alsavo.base.context.DDApplication;
import com.alsavo.base.image.DDImageLoader;
import com.alsavo.baseui.R;
import com.alsavo.baseui.container.DDComponentBase;
import com.alsavo.baseui.context.DDNavigatorSharePreference;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.baseui.widget.DDImageView;
import com.alsavo.baseui.widget.DDTextView;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDPhotoBean;

public class SlipItemView extends DDComponentBase {

    /**
     * Indexed by the config's style; style 2 picks the third layout.
     */
    private static final int[] LAYOUT_IDS = new int[] {
            R.layout.cmp_item_side_slip_1,
            R.layout.cmp_item_side_slip_2,
            R.layout.cmp_item_side_slip_3,
            R.layout.cmp_item_side_slip_4
    };

    @InjectByName
    private DDImageView iv_indexpic;
    @InjectByName
    private ViewStub iv_new;
    @InjectByName
    private DDTextView tv_title, tv_summary;
    private boolean mNeedClickListener = true;
    private int picWidth;
    private int picHeight;

    public SlipItemView(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);
        int layoutID = LAYOUT_IDS[0];
        // A missing config or a style outside 0 to 3, such as -1 or 4, keeps the first layout.
        if (listConfig != null && listConfig.getStyle() >= 0 && listConfig.getStyle() < LAYOUT_IDS.length) {
            layoutID = LAYOUT_IDS[listConfig.getStyle()];
        }
        if (listConfig == null) {
            // A null config is replaced by a default one so the later reads of title, brief and
            // padding have an object. This happens after layout selection, so a null config always
            // uses the first layout.
            listConfig = mListConfig = new DDListConfig();
        }
        // Injection.init runs on the inflated holder before initView() and before any
        // @InjectByName field such as tv_title is used.
        holder = DDApplication.getView(context, layoutID);
        Injection.init(this, holder);
        initView();
        tv_title.init(listConfig.title);
        if (listConfig.title != null) {
            tv_title.setLines(listConfig.title.lineNum);
        }
        tv_summary.init(listConfig.brief);
        // Without indexPic, picWidth and picHeight stay 0, the picture container keeps its layout
        // size, and 0 is passed as the requested image size.
        if (listConfig.indexPic != null) {
            picWidth = DDScreenUtils.to320(listConfig.indexPic.width);
            picHeight = DDScreenUtils.to320(listConfig.indexPic.height);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
            params.width = picWidth;
            params.height = picHeight;
            indexpic_layout.setLayoutParams(params);
        }
        // The outer size is the picture size plus the converted item padding on each side, for
        // example picWidth + to320(itemPaddingLeft) + to320(itemPaddingRight).
        initCornerViews(picWidth, picHeight, picWidth + DDScreenUtils.to320(listConfig.itemPaddingLeft) + DDScreenUtils
                .to320(listConfig.itemPaddingRight), picHeight + DDScreenUtils.to320(listConfig.itemPaddingTop) + DDScreenUtils
                .to320(listConfig.itemPaddingBottom));
    }

    public void setNeedClickListener(boolean needClickListener) {
        mNeedClickListener = needClickListener;
    }

    @Override
    public boolean IsNeedOnclick() {
        return mNeedClickListener;
    }

    @Override
    public int getVisiablityInThisComponent() {
        return View.INVISIBLE;
    }

    @Override
    public void setData(int index, Object o) {
        super.setData(index, o);
        if (isNavComponent()) {
            setNavData();
        } else {
            setListUiData();
        }
    }

    @Override
    public void setContentCmpViewAndData(int index, Object o) {
        super.setContentCmpViewAndData(index, o);
        // The cast requires a DDPhotoBean. A null bean passes through and loads an empty URL.
        DDPhotoBean img = (DDPhotoBean) o;
        setContentUiData(img);
    }

    public void setContentUiData(DDPhotoBean img) {
        tv_title.setVisibility(View.GONE);
        tv_summary.setVisibility(View.GONE);
        // The radius is 0 when no indexPic config exists.
        Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, mListConfig.indexPic == null ? 0 :
            DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius));
        DDImageLoader.loadImage(mContext, img == null ? "" : img.getImageUrl(picWidth, picHeight), iv_indexpic, transform);
    }

    @Override
    protected int[] initMargins() {
        return new int[] { 0, 0, 0, 0 };
    }

    @Override
    public void setListUiData() {
        tv_title.setValue(getTitle());
        // In list mode the summary is cleared and hidden, so only the title and picture show.
        tv_summary.setValue("");
        tv_summary.setVisibility(View.GONE);
        DDImage image = getCover();
        Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, mListConfig.indexPic == null ? 0 :
            DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius));
        DDImageLoader.loadImage(mContext, image == null ? "" : image.getImageUrl(picWidth, picHeight), iv_indexpic, transform);
    }

    @Override
    public void setNavData() {
        tv_title.setValue(getNavTitle());
        tv_summary.setValue(getDescription());
        // The stored flag defaults to true for a URL with no entry, so the badge shows when the
        // item is marked new and the flag for its URL has not been stored as false.
        boolean is_new = DDNavigatorSharePreference.getSp().getBoolean(getUrl(), true);
        if ("true".equals(getIs_new()) && is_new) {
            if (iv_new != null) {
                iv_new.setVisibility(View.VISIBLE);
            }
        } else {
            if (iv_new != null) {
                iv_new.setVisibility(View.GONE);
            }
        }
        Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, mListConfig.indexPic != null ? DDScreenUtils
                .to320(mListConfig.indexPic.leftTopRadius)
                : 0);
        // Both the normal and the selected icon are passed to the loader, with the same corner
        // transform as the other paths.
        DDImageLoader.loadImage(mContext, getIcon(), getSelected_icon(), iv_indexpic, transform);
    }
}
