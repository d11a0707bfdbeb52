/*
 * Content item that adds an index image, a tile image and float widgets, sized and shown from a
 * DDComponentStyleConfigContent. setViewStyle builds the view through DDComponentItem and then
 * configures whichever of these views the subclass bound. setData takes the item bean out of the
 * component bean, hands it to the subclass and then to DDExtendUtils.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.view.View;

import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v3.style.DDComponentStyleConfig;
import com.alsavo.commons.v3.style.DDComponentStyleConfigContent;
import com.alsavo.utils.v3.DDExtendUtils;
import com.alsavo.widget.v3.DDImageLayout;
import com.alsavo.widget.v3.DDTileExtendLayout;

public abstract class DDComponentItemContent extends DDComponentItem {
	protected DDImageLayout il_item_index; //索引图
	protected DDTileExtendLayout tel_item_tile; //拼接图

	protected DDComponentStyleConfigContent mStyleConfig;
	protected DDContentBean mContentBean;
	protected DDExtendUtils mDDExtendUtils;

	protected int picWidth, picHeight;

	public DDComponentItemContent(Context context, DDComponentStyleConfigContent styleConfig) {
		super(context, styleConfig);
		this.mStyleConfig = styleConfig;
		mDDExtendUtils = new DDExtendUtils(mContext);

	}


	@Override
	protected void setViewStyle(DDComponentStyleConfig styleConfig) {
		super.setViewStyle(styleConfig);
		// The local variable shadows the field and comes from the argument. A non-content config
		// throws ClassCastException.
		DDComponentStyleConfigContent mStyleConfig = (DDComponentStyleConfigContent) styleConfig;

		if (holder != null) {
			// picWidth and picHeight stay 0 until setViewStyle has run with a built view.
			picWidth = DDScreenUtils.to320(mStyleConfig.indexPicWidth);
			picHeight = DDScreenUtils.to320(mStyleConfig.indexPicHeight);
			if (il_item_index != null) {
				if (mStyleConfig.isIndexPicVisiable) {
					il_item_index.setVisibility(View.VISIBLE);
					il_item_index.setSize(picWidth, picHeight);
					// A mask is applied only when it is enabled and a mask color is set.
					if (mStyleConfig.isIndexPicMask && mStyleConfig.indexPicMaskColor != null) {
						il_item_index.setMaskBackGround(mStyleConfig.indexPicMaskColor);
					}
				} else {
					il_item_index.setVisibility(View.GONE);
				}
			}
			// Each float or tile widget is set up only when the subclass assigned its view.
			if (crv_item_root != null) {
				mDDExtendUtils.initItemFloatWidget(crv_item_root, mStyleConfig.item_float_widget);
			}
			if (il_item_index != null) {
				mDDExtendUtils.initIndexPicFloatWidget(il_item_index, mStyleConfig.indexpic_float_widget);
			}
			if (tel_item_tile != null) {
				mDDExtendUtils.initTileWidget(tel_item_tile, mStyleConfig.tile_widget);
			}
		}
	}

	public abstract void setData(int position, DDContentBean mContentBean);

	@Override
	public void setData(int position, Object obj) {
		super.setData(position, obj);

		// mComponentBean is set by super.setData. A null item is passed on as null.
		mContentBean = mComponentBean.item;
		// Resolves to the DDContentBean overload. The subclass fills its views before
		// DDExtendUtils receives the bean.
		setData(position, mContentBean);
		mDDExtendUtils.setData(mComponentBean);
	}
}
