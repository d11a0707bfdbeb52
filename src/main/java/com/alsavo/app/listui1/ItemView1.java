/*
 * Builds one list row from a component configuration: a vertical LinearLayout holding a single
 * title TextView, with padding, an optional pressed/normal background and the text style all taken
 * from cfg in the constructor. setData is then called for each row to bind a position and a
 * DDComponentBean, filling the title from the bean's item. Styling is done once per holder; only
 * the text changes when the holder is reused for another row.
 */
package com.alsavo.app.listui1;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v3.validator.DDComponentValidator;

/**
 * 列表样式1的条目：内容标题，样式来自映射后的组件配置（component_item1）
 */
@DDComponentValidator(name = "component_item1")
public class ItemView1 extends ViewHolder {
	private DDComponentCfg cfg;
	private TextView title;

	public ItemView1(Context context, DDComponentCfg cfg) {
		super(context);
		this.cfg = cfg;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(DDScreenUtils.to320(cfg.itemPaddingLeft), DDScreenUtils.to320(cfg.itemPaddingTop),
				DDScreenUtils.to320(cfg.itemPaddingRight), DDScreenUtils.to320(cfg.itemPaddingBottom));
		if (cfg.itemNorBg != null) {
			StateListDrawable bg = new StateListDrawable();
			// The pressed state is added before the empty state set because a StateListDrawable
			// uses the first entry that matches, and an empty set matches every state; in the
			// other order the pressed drawable would never show.
			if (cfg.itemPreBg != null) {
				bg.addState(new int[]{android.R.attr.state_pressed}, cfg.itemPreBg.getDrawable(context));
			}
			bg.addState(new int[]{}, cfg.itemNorBg.getDrawable(context));
			layout.setBackground(bg);
		}
		title = new TextView(context);
		DDText text = cfg.title;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// When cfg.title is null the TextView keeps its defaults and the layout params keep no
		// margins.
		if (text != null) {
			title.setVisibility(text.isVisiable ? TextView.VISIBLE : TextView.GONE);
			if (text.textSize > 0) {
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DDScreenUtils.to320(text.textSize));
			}
			if (text.textColor != null) {
				title.setTextColor(text.textColor.getColor());
			}
			if (text.lineNum > 0) {
				title.setMaxLines(text.lineNum);
				title.setEllipsize(TextUtils.TruncateAt.END);
			}
			lp.setMargins(DDScreenUtils.to320(text.marginLeft), DDScreenUtils.to320(text.marginTop),
					DDScreenUtils.to320(text.marginRight), DDScreenUtils.to320(text.marginBottom));
		}
		layout.addView(title, lp);
		// Clickable lets the layout take touches and enter the pressed state that the background
		// reacts to.
		layout.setClickable(true);
		setContentView(layout);
	}

	@Override
	public void setData(int position, Object data) {
		this.position = position;
		DDComponentBean bean = (DDComponentBean) data;
		cmpId = bean.config.ori_component_id;
		// A bean without an item gets an empty title instead of keeping the text of the row this
		// holder showed before.
		title.setText(bean.item == null ? "" : bean.item.getTitle());
	}
}
