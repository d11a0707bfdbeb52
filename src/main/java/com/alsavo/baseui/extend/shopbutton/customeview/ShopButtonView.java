/*
 * Shop-button extend view that keeps its config both as the inherited style config and in a typed
 * field.
 */
package com.alsavo.baseui.extend.shopbutton.customeview;

import android.content.Context;

import com.alsavo.baseui.extend.DDExtendFieldView;
import com.alsavo.commons.v3.extend.DDExtendShopButton;

public class ShopButtonView extends DDExtendFieldView {
	private DDExtendShopButton btnConfig;
	private Context mContext;

	public ShopButtonView(Context context, DDExtendShopButton mFieldConfig) {
		super(context, mFieldConfig);
		btnConfig = mFieldConfig;
	}
}
