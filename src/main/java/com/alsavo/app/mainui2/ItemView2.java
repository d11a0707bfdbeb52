/*
 * Builds one cell of the side menu grid. The constructor picks one of four layouts by
 * DDConfig.menu.iconTextPosition, binds its views, and sizes the cell, the icon and the
 * icon-to-text gap from the menu config. setData fills the cell from a DDModule and decides from
 * its grid position which dividers to draw. getItemWidth and getModuleRows compute the column
 * width and row count that every cell uses.
 */
package com.alsavo.app.mainui2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.base.utils.DDUtil;
import com.alsavo.baseui.context.DDUIApplication;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.InjectByName;
import com.alsavo.baseui.utils.Injection;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;

public class ItemView2 extends ViewHolder {
	/**
	 * Compared with DDConfig.menu.itemGravity; SINGLE_ITEM is compared with eachLineCount.
	 */
	public static final int	ITEM_LEFT		= 0;
	public final int		SINGLE_ITEM		= 1;
	@InjectByName
	private LinearLayout	root_view;
	@InjectByName
	private FrameLayout		menu_root;
	@InjectByName
	private ImageView		iv_icon;
	@InjectByName
	private TextView		tv_name;
	@InjectByName
	private View			right_divider;
	@InjectByName
	private View			divider;
	@InjectByName
	private View			bottom_divider;
	/**
	 * Highest position that still draws a bottom divider; set once in the constructor from the
	 * current module count.
	 */
	private int				moduleRowsPoint	= 0;

	public ItemView2(Context c) {
		super();
        int menuLayout = R.layout.m2_menu_item_1;
		mContext = c;
		// Values outside 0 to 3 keep the first layout.
		switch (DDConfig.menu.iconTextPosition) {
		case 0:
			menuLayout = R.layout.m2_menu_item_1;
			break;
		case 1:
			menuLayout = R.layout.m2_menu_item_2;
			break;
		case 2:
			menuLayout = R.layout.m2_menu_item_3;
			break;
		case 3:
            menuLayout = R.layout.m2_menu_item_4;
			break;
		default:
			break;
		}
		holder = DDUIApplication.getView(mContext, menuLayout);
		// The annotated fields stay null until Injection.init fills them from holder, so it must
		// run before the sizing code below.
		Injection.init(this, holder);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) root_view.getLayoutParams();
		lp.width = getItemWidth();
		// Height follows width by layoutWHScale: a width of 240 with a scale of 0.75 gives 180.
		lp.height = (int) (lp.width * DDConfig.menu.layoutWHScale);
		root_view.setLayoutParams(lp);
		// In a single column with left gravity, layouts 1 and 3 stay centred while the others
		// align left with itemPaddingLeft as padding; a multi-column grid is always centred.
		if (DDConfig.menu.eachLineCount == SINGLE_ITEM && DDConfig.menu.itemGravity == ITEM_LEFT) {
			if (DDConfig.menu.iconTextPosition == 1 || DDConfig.menu.iconTextPosition == 3) {
				root_view.setGravity(Gravity.CENTER);
			} else {
				root_view.setGravity(Gravity.LEFT | Gravity.CENTER);
				root_view.setPadding(DDScreenUtils.to320(DDConfig.menu.itemPaddingLeft), 0, 0, 0);
			}
		} else {
			root_view.setGravity(Gravity.CENTER);
		}
		tv_name.setTextSize(DDUtil.parseInt(DDConfig.menu.textSize));
		tv_name.setVisibility(DDConfig.menu.textIsVisiable ? View.VISIBLE : View.GONE);
		divider.setVisibility(DDConfig.menu.textIsVisiable ? View.VISIBLE : View.GONE);

		final int _size = DDScreenUtils.to320(DDConfig.menu.iconHeight);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (_size * DDConfig.menu.iconWHScale), _size);
		iv_icon.setLayoutParams(params);
		int space = DDScreenUtils.to320(DDConfig.menu.iconTextSpace);
		divider.setLayoutParams(new LinearLayout.LayoutParams(space, space));
		// With 10 modules in 3 columns there are 4 rows, so moduleRowsPoint = 3 × 3 − 1 = 8 and
		// positions 9 and above, the last row, get no bottom divider.
		int moduleRows = getModuleRows();
		// 最后一行之前的最后一个位置，之后的条目不显示底部分割线
		moduleRowsPoint = DDConfig.menu.eachLineCount * (moduleRows - 1) - 1;
	}

	@Override
	public void setData(int position, Object item) {
		DDModule bean = ((DDModule) item);
		tv_name.setText(bean.name);
		tv_name.setTextColor(bean.getTextColor());
		root_view.setBackgroundDrawable(bean.getBackgroundColor());
		iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv_icon.setImageDrawable(bean.getIconDrawable(DDUIApplication.getApp()));
        int eachLineCount = DDConfig.menu.eachLineCount;
		LinearLayout.LayoutParams rightPara = (LinearLayout.LayoutParams) right_divider.getLayoutParams();
		// The last column has no right divider: with 3 per line, positions 2, 5 and 8; an
		// eachLineCount of zero would throw here.
		if ((position + 1) % eachLineCount == 0) {
			right_divider.setVisibility(View.GONE);
		} else {
			right_divider.setVisibility(View.VISIBLE);
			rightPara.width = DDScreenUtils.to320(DDConfig.menu.dividerSpace);

			right_divider.setBackgroundColor(DDConfig.menu.dividerBg.getColor());
			right_divider.setLayoutParams(rightPara);
		}

		LinearLayout.LayoutParams divParams = (LinearLayout.LayoutParams) bottom_divider.getLayoutParams();
		if (position > moduleRowsPoint) {
			bottom_divider.setVisibility(View.GONE);
		} else {
			bottom_divider.setVisibility(View.VISIBLE);
			divParams.height = DDScreenUtils.to320(DDConfig.menu.dividerSpace);

			bottom_divider.setBackgroundColor(DDConfig.menu.dividerBg.getColor());
			bottom_divider.setLayoutParams(divParams);
		}
	}

	public static int getItemWidth() {
		int left = DDScreenUtils.to320(DDConfig.menu.paddingLeft);
		int right = DDScreenUtils.to320(DDConfig.menu.paddingRight);
		int column = DDConfig.menu.eachLineCount;
		int spacing = DDScreenUtils.to320(DDConfig.menu.dividerSpace);
		// The menu width, WIDTH × slidingLeftScale, less both paddings and the gaps between
		// columns, is split evenly: 1080 × 0.8 = 864, minus 20 + 20 and 2 × 10 leaves 804, which
		// over 3 columns gives 268.
		return (int) ((DDScreenUtils.WIDTH * DDConfig.menu.slidingLeftScale - left - right - (column - 1) * spacing) / column);
	}

	public static int getModuleRows() {
		int moduleSize = DDConfig.getMainShowModuleList(DDConfig.moduleList).size();
		int column = DDConfig.menu.eachLineCount;
		// Ceiling division, so a partly filled last row counts: 10 modules in 3 columns give 4
		// rows.
		return moduleSize % column == 0 ? moduleSize / column : moduleSize / column + 1;
	}

}
