/*
 * Builds the extension-field area of a list item from configuration and fills it with content
 * data. initExtendViews and initExtendLayout route each DDExtendLayout by its onFather code to
 * doFloatExtendLayout (FrameLayout targets) or doTileExtendLayout (RelativeLayout target). Both
 * call getExtendLineContainerLayout, which stacks one row per line and gives each row left, center
 * and right field groups built by getExtendFieldsContainerLayout. Every field view created is
 * appended to the caller's DDIFieldView list, which setExtendLayoutData later walks to push a
 * DDContentBean into each view. The config objects are shared and changed along the way: new*
 * lists, merged up rows and the isForNativeContent flag.
 */
package com.alsavo.baseui.extend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.base.context.DDApplication;
import com.alsavo.base.log.MLog;
import com.alsavo.base.utils.DDCovertToJson;
import com.alsavo.base.utils.DDStringUtils;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.baseui.utils.DDUri;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDExtendLayout;
import com.alsavo.commons.config.DDExtendLine;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v3.controller.DDComponentController;
import com.alsavo.commons.v3.style.DDStyleConfig;
import com.alsavo.commons.v3.utils.DDJsonUtils;
import com.alsavo.dduri.DDUriController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Holds static helpers only; no instance state exists, so all shared state lives in the config
 * objects and view lists passed in.
 */
public class DDExtendUtils {

	/**
	 * showType values read by doTileExtendLayout: "1" makes the parent fill its height, and any
	 * other value wraps content and merges rows.
	 */
	public final static String MATCH_PARENT_SHOW_TYPE = "1";
	public final static String WRAP_CONTENT_SHOW_TYPE = "2";

	/**
	 * onFather codes: "1" and unknown codes use tile mode, "2" floats over indexPicLayout, "3"
	 * floats over floatLayout at screen width, and "4" is neither built nor filled here.
	 */
	public static final String ORI_EXTEND_LAYOUT = "1";
	public static final String INDEXPIC_EXTEND_LAYOUT = "2";
	public static final String LIST_EXTEND_LAYOUT = "3";
	public static final String TITLE_EXTEND_LAYOUT = "4";
	/**
	 * 容器布局参数类型
	 */
	public static final int LINELAYOUT_CONTAINER_VIEW_PARAMS = 0;
	public static final int RELATIVELAYOUT_CONTAINER_VIEW_PARAMS = 1;
	public static final int FRAMELAYOUT_CONTAINER_VIEW_PARAMS = 3;

	/** 扩展字段可点击功能类型 {"9", "10"：短信, "11"：电话, "12"：邮件} */
	private static final String[] CAN_CLICK_TYPE = { "9", "10", "11", "12" };

	/**
	 * 判断扩展区域项是否可以触发点击事件
	 */
	public static boolean isCanClick(DDExtendFeild fieldConfig) {
		// && binds tighter than ||, so a field is clickable when its type is one of "9" to "12",
		// or when its uri is valid whatever the type; e.g. type "2" with a valid uri gives true.
		return !TextUtils.isEmpty(fieldConfig.type) && Arrays.asList(CAN_CLICK_TYPE).contains(fieldConfig.type)
				|| !DDUri.isInValid(fieldConfig.uri);
	}

	/**
	 * 根据扩展字段配置文件,读取扩展字段可显示的Text信息
	 */
	public static String getFieldTextByConfig(DDExtendFeild fieldConfig) {
		// The suffix is "" when text is set and indexContent is empty, indexContent only when
		// text, indexContent and appendValue are all non-empty, and "" otherwise; e.g. text
		// "Price", indexContent ":", appendValue "x" gives "Price:", and an empty text always
		// gives "".
		return new StringBuilder(
				TextUtils.isEmpty(fieldConfig.text) ? "" : fieldConfig.text)
				.append((!TextUtils.isEmpty(fieldConfig.text)
						&& TextUtils.isEmpty(fieldConfig.indexContent)) ? ""
						: (!TextUtils.isEmpty(fieldConfig.text)
								&& !TextUtils
										.isEmpty(fieldConfig.indexContent) && !TextUtils
									.isEmpty(fieldConfig.appendValue)) ? fieldConfig.indexContent
								: "").toString();
	}

	/**
	 * 为view添加扩展区域字段配置的图标
	 */
	public static void appendExtendFieldIcon(TextView targetView, DDExtendFeild fieldConfig) {
		if (fieldConfig != null && !DDStringUtils.isEmpty(fieldConfig.icon)
				&& targetView != null) {
			int width;
			int height = 0;
			try {
				// iconHeight is reduced by 2 before scaling; a null or non-numeric value throws
				// NumberFormatException, leaves height 0, and the method returns with no icon.
				height = DDScreenUtils.to320(Integer.valueOf(fieldConfig.iconHeight) - 2);
			} catch (NumberFormatException e) {
			}
			if (height <= 0)
				return;
			// Width is height divided by hwScale when hwScale is positive, otherwise the icon is
			// square; e.g. height 20 and hwScale 0.5 give width 40, and truncation to 0 aborts.
			width = (int) (fieldConfig.hwScale > 0 ? height / fieldConfig.hwScale : height);
			if (width <= 0)
				return;
			Drawable drawable = DDApplication.getDrawable(fieldConfig.icon,
					DDConfig.appConfig.appInfo.guid);
			if (drawable != null) {
				// setCompoundDrawables uses the drawable's own bounds, so they must be set first
				// or the icon is not sized.
				drawable.setBounds(0, 0, width, height);
				// Direction 1 places the icon above the text; every other value places it on the
				// left.
				if (DDExtendUtils.getFieldTextDirection(fieldConfig) == 1) {
					targetView.setCompoundDrawables(null, drawable, null, null);
				} else {
					targetView.setCompoundDrawables(drawable, null, null, null);
				}
				int space = 0;
				try {
					// The gap is iconTextSpace minus 2, scaled; a parse failure leaves 0, and a
					// negative scaled result is replaced by 2 pixels.
					space = DDScreenUtils.to320(Integer.valueOf(fieldConfig.iconTextSpace) - 2);
				} catch (NumberFormatException e) {
				}
				if (space < 0)
					space = 2;
				targetView.setCompoundDrawablePadding(space);
				// The view is made visible only when a drawable was found and attached.
				targetView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 创建扩展区域行布局容器,每行包含左中右字段容器
	 * 
	 * @param params
	 *            根据传参数来指定视图容器 FrameLayout / RelativeLayout
	 */
	public static DDExtendLineFieldContainerLayout getExtendLineContainerLayout(
			Context context, ArrayList<DDExtendLine> lineList, int location,
			int fatherWidth, String onFather, int visiable, ArrayList<DDIFieldView> views, ViewGroup.LayoutParams params) {
		// The outer container is vertical, and the caller's params decide where it sits through
		// location.
		DDExtendLineFieldContainerLayout ex_top_container = getLinearLayoutContainerView(context, LinearLayout.VERTICAL, location, params);
		for (DDExtendLine lineConfig : lineList) {
			// Empty lines add no row at all.
			if (!lineConfig.isEmpty()) {
				RelativeLayout ex_line_layout = getExtendLineLayoutView(context, lineConfig);
				ex_line_layout.setVisibility(visiable);
				// Must run before the new* lists are read, since it fills them from the legacy
				// left, center and right lists on lineConfig.
				changeOldToNewConfig(lineConfig);
				if (lineConfig.newLeft != null && lineConfig.newLeft.size() > 0) {
					// The cast holds because getExtendFieldsContainerLayout always gives its
					// container RelativeLayout.LayoutParams; each group is also centered
					// vertically in the row.
					DDExtendLineFieldContainerLayout ex_left_container = getExtendFieldsContainerLayout(context, lineConfig, lineConfig.newLeft,
							RelativeLayout.ALIGN_PARENT_LEFT, fatherWidth, onFather, visiable, views, ex_line_layout);
					((RelativeLayout.LayoutParams) ex_left_container.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
					ex_line_layout.addView(ex_left_container);
				}
				if (lineConfig.newCenter != null && lineConfig.newCenter.size() > 0) {
					DDExtendLineFieldContainerLayout ex_center_container = getExtendFieldsContainerLayout(context, lineConfig, lineConfig.newCenter,
							RelativeLayout.CENTER_IN_PARENT, fatherWidth, onFather, visiable, views, ex_line_layout);
					((RelativeLayout.LayoutParams) ex_center_container.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
					ex_line_layout.addView(ex_center_container);
				}
				if (lineConfig.newRight != null && lineConfig.newRight.size() > 0) {
					DDExtendLineFieldContainerLayout ex_right_container = getExtendFieldsContainerLayout(context, lineConfig, lineConfig.newRight,
							RelativeLayout.ALIGN_PARENT_RIGHT, fatherWidth, onFather, visiable, views, ex_line_layout);
					((RelativeLayout.LayoutParams) ex_right_container.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
					ex_line_layout.addView(ex_right_container);
				}
				// The row is added even when none of its three groups had fields.
				ex_top_container.addView(ex_line_layout);
			}

		}
		return ex_top_container;
	}

	/**
	 * 扩展区域行布局
	 */
	public static RelativeLayout getExtendLineLayoutView(Context context, DDExtendLine lineConfig) {
		RelativeLayout ex_line_layout = new RelativeLayout(context);
		// The row gets LinearLayout params with all four line margins scaled by to320.
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lparam.setMargins(DDScreenUtils.to320(lineConfig.marginLeft),
				DDScreenUtils.to320(lineConfig.marginTop),
				DDScreenUtils.to320(lineConfig.marginRight),
				DDScreenUtils.to320(lineConfig.marginBottom));
		// Only top and bottom padding come from config; horizontal padding is always 0.
		ex_line_layout.setPadding(0,
				DDScreenUtils.to320(lineConfig.paddingTop), 0,
				DDScreenUtils.to320(lineConfig.paddingBottom));
		ex_line_layout.setLayoutParams(lparam);
		return ex_line_layout;
	}

	/**
	 * 创建线性布局
	 * 
	 * @param orientation
	 *            方向
	 * @param params
	 *            指定 Gravity / addRule
	 * 
	 *            线性布局位置可以调配（居中 、 居右 。。）
	 * 
	 * @return 扩展字段容器布局
	 */
	public static DDExtendLineFieldContainerLayout getLinearLayoutContainerView(Context context,
			int orientation, int location, ViewGroup.LayoutParams params) {
		DDExtendLineFieldContainerLayout extendFieldsContainerLayout = new DDExtendLineFieldContainerLayout(context, orientation);
		// Null params leave the container without layout params; otherwise location is read by
		// params type.
		if (params != null) {
			// For FrameLayout and LinearLayout params location is a Gravity value, for
			// RelativeLayout params it is a rule verb such as ALIGN_PARENT_TOP. The params object
			// is changed in place, so callers pass a fresh instance each time.
			if (params instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) params).gravity = location;
			} else if (params instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) params).gravity = location;
			} else if (params instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) params).addRule(location);
			}
			extendFieldsContainerLayout.setLayoutParams(params);
		}
		return extendFieldsContainerLayout;
	}

	/**
	 * Each non-empty legacy list replaces its new* counterpart wholesale, so repeated calls never
	 * duplicate entries; a null or empty legacy list leaves the new* list as it was.
	 */
	private static void changeOldToNewConfig(DDExtendLine lineConfig) {
		if (lineConfig.left != null && lineConfig.left.size() > 0) {
			lineConfig.newLeft = new ArrayList<>();
			for (int i = 0; i < lineConfig.left.size(); i++) {
				lineConfig.newLeft.add(lineConfig.left.get(i));
			}
		}
		if (lineConfig.center != null && lineConfig.center.size() > 0) {
			lineConfig.newCenter = new ArrayList<>();
			for (int i = 0; i < lineConfig.center.size(); i++) {
				lineConfig.newCenter.add(lineConfig.center.get(i));
			}
		}
		if (lineConfig.right != null && lineConfig.right.size() > 0) {
			lineConfig.newRight = new ArrayList<>();
			for (int i = 0; i < lineConfig.right.size(); i++) {
				lineConfig.newRight.add(lineConfig.right.get(i));
			}
		}
	}

	/**
	 * 加载扩展字段,创建包含多个字段的容器布局
	 */
	public static DDExtendLineFieldContainerLayout getExtendFieldsContainerLayout(
			Context context, DDExtendLine lineConfig, ArrayList<Object> eFields, int location,
			int fatherWidth, String onFather, int visiable, ArrayList<DDIFieldView> views, View lineView) {

		// Fields sit side by side in a wrap-content container with RelativeLayout params, which
		// lets the caller add further rules.
		DDExtendLineFieldContainerLayout extendFieldsContainerLayout = getLinearLayoutContainerView(context,
				LinearLayout.HORIZONTAL, location, new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// Three element shapes are accepted: DDExtendFeild, DDStyleConfig, and a raw Map that is
		// turned into JSON and parsed as DDExtendFeild. Any other element yields no view and is
		// skipped.
		for (Object eField : eFields) {
			View extendFieldView = null;
			if (eField instanceof DDExtendFeild) {
				extendFieldView = getExtendFieldView(context, lineConfig,
						(DDExtendFeild) eField, fatherWidth, onFather,
						visiable, views, lineView);
			} else if (eField instanceof DDStyleConfig) {
				DDStyleConfig styleConfig = (DDStyleConfig) eField;
				extendFieldView = getNewExtendFieldView(context, lineConfig,
						styleConfig, fatherWidth, onFather, visiable, views,
						lineView);
			} else if (eField instanceof Map) {
				DDExtendFeild extendFeild = DDJsonUtils.parseBean(
						DDCovertToJson.map2json((Map) eField),
						DDExtendFeild.class);
				extendFieldView = getExtendFieldView(context, lineConfig,
						 extendFeild, fatherWidth, onFather,
						visiable, views, lineView);
			}
			if (extendFieldView != null) {
				extendFieldsContainerLayout.addView(extendFieldView);
			}
		}
		return extendFieldsContainerLayout;
	}

	public static View getNewExtendFieldView(Context context, DDExtendLine lineConfig,
			DDStyleConfig fieldConfig, int fatherWidth, String onFather,
			int visiable, ArrayList<DDIFieldView> views, View lineView) {
		// The widget comes from DDComponentController for the style config and is then set up
		// exactly as in getExtendFieldView.
		DDIFieldView v = (DDExtendFieldView) DDComponentController.getComponentWidget(context, fieldConfig);
		// lineNum must be numeric; Integer.parseInt is not guarded here.
		v.setLineNum(Integer.parseInt(lineConfig.lineNum));
		v.setFatherWidth(fatherWidth);
		v.setEmptyVisibility(visiable);
		v.setLineView(lineView);
		v.setOnFather(onFather);
		// create() runs only after all setters, so line number, width, empty visibility, line view
		// and onFather are in place when the view is built.
		v.create();
		// Every created view is recorded so setExtendLayoutData can fill it later.
		views.add(v);
		return (View) v;
	}

	/**
	 * 生成扩展区域各对应view,根据type类型
	 */
	public static View getExtendFieldView(Context context, DDExtendLine lineConfig,
			DDExtendFeild fieldConfig, int fatherWidth, String onFather,
			int visiable, ArrayList<DDIFieldView> views, View lineView) {
		DDIFieldView v;
		// A null or non-numeric type keeps 1 and so builds a common field.
		int type = 1;
		try {
			type = Integer.parseInt(fieldConfig.type);
		} catch (NumberFormatException e) {
		}
		// Types with no case, including the click types "9" to "12", fall to default and get
		// DDExtendFieldCommon; e.g. "11" gives a common view.
		switch (type) {
		case 1:// 字符串 字段类型
		default:
			v = new DDExtendFieldCommon(context, fieldConfig);
			break;
		case 2:// 费用 字段类型
			v = new DDExtendFieldPrice(context, fieldConfig);
			break;
		case 4:// 地址 字段类型
			v = new DDExtendFieldAddress(context, fieldConfig);
			break;
		case 8:// 倒计时 字段类型
			v = new DDExtendFieldCountDownTimer(context, fieldConfig);
			break;
		case 13:// 图片 字段类型
			v = new DDExtendFieldPic(context, fieldConfig);
			break;
		case 14:// 组图 字段类型
			v = new DDExtendFieldMutilPic(context, lineConfig, fieldConfig);
			break;
		}
		v.setLineNum(Integer.parseInt(lineConfig.lineNum));
		v.setFatherWidth(fatherWidth);
		v.setEmptyVisibility(visiable);
		v.setLineView(lineView);
		v.setOnFather(onFather);
		v.create();
		views.add(v);
		return (View) v;
	}

	/**
	 * 设置扩展区域各对应view布局样式 return LinearLayout.LayoutParams
	 */
	public static LinearLayout.LayoutParams getExtendFieldLayoutParams(DDExtendFeild fieldConfig,
			int fatherWidth) {
		LinearLayout.LayoutParams extendFieldParams = null;
		// A null config yields null params.
		if (fieldConfig == null) {
			return extendFieldParams;
		} else {
			/*
			 * 宽度scale 高度filedWH
			 */
			int finalFieldWidth = LinearLayout.LayoutParams.WRAP_CONTENT, finalFieldHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
			// Width is a share of the parent, e.g. 300 * 0.5 = 150. At a scale of exactly 1 with a
			// positive stroke, the stroke is subtracted: 300 - 2 = 298.
			if (fatherWidth > 0 && fieldConfig.fatherWScale > 0) {
				finalFieldWidth = (int) (fatherWidth * fieldConfig.fatherWScale);
				if (fieldConfig.fatherWScale == 1
						&& fieldConfig.strokeWidth > 0)
					finalFieldWidth -= fieldConfig.strokeWidth;
			}
			// Height derives from width only when width is a real size, so WRAP_CONTENT is never
			// divided; e.g. 150 / 1.5 = 100.
			if (finalFieldWidth > 0 && fieldConfig.fieldWHScale > 0) {
				finalFieldHeight = (int) (finalFieldWidth / fieldConfig.fieldWHScale);
			}
			extendFieldParams = new LinearLayout.LayoutParams(
					finalFieldWidth, finalFieldHeight);

			int left = 0, right = 0;
			// Horizontal margins are parsed and scaled, a parse failure leaves 0, and vertical
			// margins are always 0.
			try {
				left = DDScreenUtils.to320(Integer.parseInt(fieldConfig.marginLeft));
			} catch (NumberFormatException e) {
			}
			try {
				right = DDScreenUtils.to320(Integer.parseInt(fieldConfig.marginRight));
			} catch (NumberFormatException e) {
			}
			extendFieldParams.setMargins(left, 0, right, 0);
			extendFieldParams.gravity = Gravity.CENTER;
			return extendFieldParams;
		}
	}

	public static int getExtendFieldGravity(DDExtendFeild config) {
		// textAlignment "2" centers and "3" aligns right; "1", empty or any other value aligns
		// left, and every case is centered vertically.
		int gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
		if (!TextUtils.isEmpty(config.textAlignment) && !TextUtils.equals("1", config.textAlignment)) {
			if (TextUtils.equals("2", config.textAlignment)) {
				gravity = Gravity.CENTER;
			} else if (TextUtils.equals("3", config.textAlignment)) {
				gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
			}
		}
		return gravity;
	}

	public static boolean isInValid(String s) {
		// Empty text, the literal "null" in any case, "[]" and "{}" all count as having no value.
		return TextUtils.isEmpty(s) || s.length() <= 0 || s.equalsIgnoreCase("null")
				|| TextUtils.equals("[]", s)|| TextUtils.equals("{}", s);
	}

	/**
	 * 获取展扩字段的背景颜色<br>
	 * selector
	 */
	public static StateListDrawable getBackgroundSelector(Context context, DDExtendFeild config) {
		StateListDrawable drawable = null;
		if (context == null || config == null) {
			return drawable;
		} else {
			// Any exception while building the drawables returns null rather than a partly built
			// selector.
			try {
				drawable = new StateListDrawable();
				Drawable dnormal = config.layoutNorBg.getDrawable(context, 
						config.strokeColor, config.strokeWidth, config.cornerRadius);
				// Non-clickable fields reuse the normal drawable for pressed, so pressing shows no
				// change.
				Drawable dpress = dnormal;
				if (isCanClick(config)) {
					dpress = config.layoutPreBg.getDrawable(context,
							config.strokeColor, config.strokeWidth, config.cornerRadius);
				}
				// StateListDrawable uses the first matching entry, so the empty-state fallback
				// must be added last; pressed and selected share the pressed drawable.
				drawable.addState(new int[] { android.R.attr.state_pressed}, dpress);
				drawable.addState(new int[] { android.R.attr.state_selected}, dpress);
				drawable.addState(new int[] {}, dnormal);
			} catch (Exception e) {
				return null;
			}
		}
		return drawable;
	}

	/**
	 * 根据配置决定内容或者icon在扩展区域显示的位置,TextView中
	 * 
	 * @return 1: icon在上内容在下; 0: icon在左
	 */
	public static int getFieldTextDirection(DDExtendFeild config) {
		int dire = 0;
		// Only textDirection "2" yields 1.
		if (!TextUtils.isEmpty(config.textDirection) && TextUtils.equals(config.textDirection, "2")) {
			dire = 1; // icon在上内容在下
		}
		return dire;
	}

	/**
	 * 判断字段是否在需要显示的字段集合中
	 * 
	 * @param showFieldKeys
	 *            以逗号分隔的字段key
	 */
	public static boolean isFieldShowFromApi(String key, String showFieldKeys) {
		boolean bool = false;
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(showFieldKeys)) {
			return bool;
		} else {
			// Keys match exactly with no trimming; e.g. key "price" matches "title,price" but not
			// "title, price".
			String[] showKeys = showFieldKeys.split(",");
			if (showKeys != null && showKeys.length > 0) {
				int l = showKeys.length;
				for (int i = 0; i < l; i++) {
					if (TextUtils.equals(key, showKeys[i])) {
						return true;
					}
				}
			}
		}
		return bool;
	}

	/**
	 * 设置扩展区域各对应view点击事件<br>
	 */
	public static void setViewOnClick(final Context c, View v, final DDExtendFeild fieldConfig,
			final String fieldData, final DDContentBean allValues) {
		// A listener is set only when appendValue is empty or the field data is valid, and only
		// for clickable fields.
		if (TextUtils.isEmpty(fieldConfig.appendValue) || !isInValid(fieldData)) {
			if (isCanClick(fieldConfig)) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The uri is opened only for types outside "9" to "12"; a click type
						// always uses fieldData even when a uri is set.
						if(!DDUri.isInValid(fieldConfig.uri) && 
								!Arrays.asList(CAN_CLICK_TYPE).contains(fieldConfig.type)) {
							//走uri跳转
							DDUriController.openUri(c, fieldConfig.uri, allValues.maps);
						} else {
							// Reaching this branch implies the type is one of "9" to "12", so type
							// is non-null. "10" prefixes sms:, "11" tel:, "12" mailto:, and "9"
							// passes the raw data; e.g. type "11" and data "12345" give
							// "tel:12345".
							String link = fieldData;
							if (fieldConfig.type.equals("10")) {
								link = "sms:" + link;
							} else if (fieldConfig.type.equals("11")) {
								link = "tel:" + link;
							} else if (fieldConfig.type.equals("12")) {
								link = "mailto:" + link;
							}
							DDController.switchWindow(c, link);
						}
					}
				});
			}
		}
	}

	/**
	 * 设置view值<br>
	 * 悬浮模式
	 */
	private static void setFloatValue(DDExtendFeild fieldConfig, String showFieldKeys,
			String extendText, String extendValue, DDIFieldView view) {
		// Float mode shows a field by the tile rules when it is always shown, listed in
		// showFieldKeys, or marked as native content; otherwise it hides the field.
		if (fieldConfig.isShowAlways) {
			setTileValue(fieldConfig, showFieldKeys, extendText, extendValue, view);
		} else {
			if (isFieldShowFromApi(fieldConfig.key, showFieldKeys)) {
				setTileValue(fieldConfig, showFieldKeys, extendText, extendValue, view);
			} else {
				if (fieldConfig.isForNativeContent == true) {
					setTileValue(fieldConfig, showFieldKeys, extendText, extendValue, view);
				} else {
					view.setExtendFieldViewGone();
				}
			}
		}
	}

	/**
	 * 设置view值<br>
	 * 扩展平铺模式
	 */
	private static void setTileValue(DDExtendFeild fieldConfig, String showFieldKeys,
			String extendText, String extendValue, DDIFieldView view) {
		// Without appendValue the text alone decides visibility: valid text is shown, otherwise an
		// icon alone keeps the field visible, otherwise it is hidden.
		if (TextUtils.isEmpty(fieldConfig.appendValue)) {
			if (!isInValid(extendText)) {
				view.setOnlyFieldText(extendText);
				view.setExtendFieldViewVisiable();
				view.setExtendLineViewVisiable();
			} else {
				if (!isInValid(fieldConfig.icon)) {
					view.setExtendFieldViewVisiable();
					view.setExtendLineViewVisiable();
				} else {
					view.setExtendFieldViewGone();
				}
			}
		} else {
			// 判断是否应该显示originValue这种类型的字段数据
			if (isInValid(extendValue)) {
				// 不显示originValue
				view.setExtendFieldViewGone();
			} else {
				// With appendValue the field shows only when the value is valid, and it then
				// receives both the text and the value.
				view.setExtendFieldViewVisiable();
				view.setExtendLineViewVisiable();
				view.setFieldContent(extendText, extendValue);
			}
		}
	}

	/**
	 * 各布局调用接口，统一赋各字段值<br>
	 */
	public static void setValue(DDExtendFeild fieldConfig, String showFieldKeys,
			String extendText, String extendValue, DDIFieldView view) {
		/** 显示根据各onfather的后台切换显示的模式 */
		if (TextUtils.equals(view.getOnFather(), ORI_EXTEND_LAYOUT)) {
			// Routing follows onFather: "2" and "3" use float rules, "4" leaves visibility to the
			// title UI, and "1" or any other code uses tile rules.
			setTileValue(fieldConfig, showFieldKeys, extendText, extendValue, view);
		} else if (TextUtils.equals(view.getOnFather(), INDEXPIC_EXTEND_LAYOUT)) {
			setFloatValue(fieldConfig, showFieldKeys, extendText, extendValue, view);
		} else if (TextUtils.equals(view.getOnFather(), TITLE_EXTEND_LAYOUT)) {
			// 标题扩展区域无逻辑,,显示状态直接由UI方面控制
		} else if (TextUtils.equals(view.getOnFather(), LIST_EXTEND_LAYOUT)) {
			setFloatValue(fieldConfig, showFieldKeys, extendText, extendValue, view);
		} else {
			setTileValue(fieldConfig, showFieldKeys, extendText, extendValue, view);
		}
	}

	/**
	 * 扩展区域填充数据
	 * 
	 * @param isForNativeContent
	 *            是否为native内容
	 */
	public static void setExtendLayoutData(ArrayList<DDIFieldView> mExtendFieldViewList,
			DDListConfig config, DDContentBean mContentBean, boolean isForNativeContent) {
		// Nothing is filled unless the config has extend layouts and there is at least one view.
		if (config != null && config.extendLayouts != null
				&& config.extendLayouts.size() > 0 && mExtendFieldViewList != null
				&& mExtendFieldViewList.size() > 0) {
			for (DDIFieldView v : mExtendFieldViewList) {
				if (v.getExtendField() instanceof DDExtendFeild) {
					DDExtendFeild fieldConfig = v.getExtendField();
					// The flag is written into the shared field config, where setFloatValue reads
					// it when the view receives its value.
					fieldConfig.isForNativeContent = isForNativeContent;
					// Only DDExtendFeild-backed views without a key are skipped; views built from
					// style configs are always filled.
					if (fieldConfig == null
							|| TextUtils.isEmpty(fieldConfig.key)) {
						continue;
					}
				}
				// A null bean is replaced by an empty string.
				v.setValue(mContentBean == null ? "" : mContentBean);
			}
		}
	}
	
	
	/**
	 * 扩展区域填充数据
	 * 
	 * @param isForNativeContent
	 *            是否为native内容
	 */
	public static void setExtendLayoutData(ArrayList<DDIFieldView> mExtendFieldViewList,
			DDContentBean mContentBean, boolean isForNativeContent) {
		// Same filling as the other overload, without the config check; the list must be non-null.
		for (DDIFieldView v : mExtendFieldViewList) {
			if (v.getExtendField() instanceof DDExtendFeild) {
				DDExtendFeild fieldConfig = v.getExtendField();
				fieldConfig.isForNativeContent = isForNativeContent;
				if (fieldConfig == null
						|| TextUtils.isEmpty(fieldConfig.key)) {
					continue;
				}
			}
			v.setValue(mContentBean == null ? "" : mContentBean);
		}
	}

	/**
	 * 加载扩展区域
	 */
	public static void initExtendViews(Context mContext, int pWidth,
			int visiablityInComponent, 
			LinearLayout extend_parent,
			FrameLayout floatLayout,
			FrameLayout indexPicLayout,
			RelativeLayout tileLayout,
			DDListConfig config,
			ArrayList<DDIFieldView> mExtendFieldViewList) {
		// Layouts are built only when a float or tile layout exists; an indexPicLayout alone is
		// not enough.
		if (floatLayout != null || tileLayout != null) {
			initExtendLayout(mContext, pWidth, visiablityInComponent, extend_parent, floatLayout,
					indexPicLayout, tileLayout, config, mExtendFieldViewList);
		}
	}

	/**
	 * 动态加载扩展区域布局<br>
	 * 指定添加上、中、下布局
	 */
	public static void initExtendLayout(Context mContext, int pWidth,
			int visiablityInComponent, 
			LinearLayout extend_parent,
			FrameLayout floatLayout,
			FrameLayout indexPicLayout,
			RelativeLayout tileLayout,
			DDListConfig config,
			ArrayList<DDIFieldView> mExtendFieldViewList) {
		if (config != null && config.extendLayouts != null
				&& config.extendLayouts.size() > 0) {
			for (DDExtendLayout eLayoutBean : config.extendLayouts) {
				// Entries with no onFather are logged and skipped, since routing depends on it.
				if (eLayoutBean == null || TextUtils.isEmpty(eLayoutBean.onFather)) {
					MLog.logE("扩展区域配置异常: eLayoutBean == null || TextUtils.isEmpty(eLayoutBean.onFather)");
					continue;
				}
				if (!eLayoutBean.isEmpty()) {
					if (TextUtils.equals(INDEXPIC_EXTEND_LAYOUT, eLayoutBean.onFather)) {
						// Index-pic layouts use the given pWidth, list layouts use
						// DDScreenUtils.WIDTH, and tile layouts get a father width of 0.
						doFloatExtendLayout(mContext, visiablityInComponent, indexPicLayout, eLayoutBean,
								pWidth, eLayoutBean.onFather, mExtendFieldViewList);
					} else if (TextUtils.equals(LIST_EXTEND_LAYOUT, eLayoutBean.onFather)) {
						doFloatExtendLayout(mContext, visiablityInComponent, floatLayout, eLayoutBean,
								DDScreenUtils.WIDTH, eLayoutBean.onFather, mExtendFieldViewList);
					} else if (TextUtils.equals(TITLE_EXTEND_LAYOUT, eLayoutBean.onFather)) {
						// 标题扩展区域不在此处加载
					} else {
						doTileExtendLayout(mContext, visiablityInComponent, extend_parent, tileLayout, eLayoutBean,
								0, eLayoutBean.onFather, mExtendFieldViewList);
					}
				}
			}
		}
	}

	/**
	 * 动态加载扩展区域布局<br>
	 * 指定添加上、中、下布局(悬浮模式)
	 */
	public static void doFloatExtendLayout(Context context, int visiablityInComponent,
			FrameLayout fatherView,
			DDExtendLayout eLayoutConfig,
			int fatherWidht,
			String onFather,
			ArrayList<DDIFieldView> views) {
		// The up, middle and down regions are placed at TOP, CENTER and BOTTOM of the frame, each
		// with its own fresh params.
		if (eLayoutConfig.up != null && eLayoutConfig.up.size() > 0) {
			DDExtendLineFieldContainerLayout ex_top_container = getExtendLineContainerLayout(context, eLayoutConfig.up,
					Gravity.TOP, fatherWidht, onFather, visiablityInComponent, views, new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (ex_top_container != null && ex_top_container.getChildCount() > 0) {
				// With a null fatherView the field views are still created and recorded in views,
				// but not attached.
				if (fatherView != null) {
					fatherView.removeView(ex_top_container);
					fatherView.addView(ex_top_container);
				}
			}
		}
		if (eLayoutConfig.middle != null && eLayoutConfig.middle.size() > 0) {
			DDExtendLineFieldContainerLayout ex_mid_container = getExtendLineContainerLayout(context, eLayoutConfig.middle,
					Gravity.CENTER, fatherWidht, onFather, visiablityInComponent, views, new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (ex_mid_container != null && ex_mid_container.getChildCount() > 0) {
				if (fatherView != null) {
					fatherView.removeView(ex_mid_container);
					fatherView.addView(ex_mid_container);
				}
			}
		}
		if (eLayoutConfig.down != null && eLayoutConfig.down.size() > 0) {
			DDExtendLineFieldContainerLayout ex_bot_container = getExtendLineContainerLayout(context, eLayoutConfig.down,
					Gravity.BOTTOM, fatherWidht, onFather, visiablityInComponent, views, new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (ex_bot_container != null && ex_bot_container.getChildCount() > 0) {
				if (fatherView != null) {
					fatherView.removeView(ex_bot_container);
					fatherView.addView(ex_bot_container);
				}
			}
		}
	}

	/**
	 * 动态加载扩展区域布局<br>
	 * 指定添加上、中、下布局(平铺模式)
	 */
	public static void doTileExtendLayout(Context context, int visiablityInComponent, 
			LinearLayout extend_parent,
			RelativeLayout fatherView, 
			DDExtendLayout eLayoutConfig,
			int fatherWidht, 
			String onFather,
			ArrayList<DDIFieldView> views) {
		// With no tile parent, the method returns before any view is created or recorded.
		if (fatherView == null) {
			return;
		} else {
			/*
			 * showType==1时,extend_parent高度为MATCH_PARENT;
			 * 否则高度为WRAP_CONTENT,并将下、中行合并到上方行中
			 */
			if (TextUtils.equals(MATCH_PARENT_SHOW_TYPE, eLayoutConfig.showType)) {
				if(extend_parent != null ) {
					// extend_parent must already have layout params, since they are changed in
					// place.
					extend_parent.getLayoutParams().height = LayoutParams.MATCH_PARENT;
				}
				// fatherView's params must be MarginLayoutParams or a subclass for this cast.
				MarginLayoutParams marginLayoutParams = (MarginLayoutParams) fatherView.getLayoutParams();
				marginLayoutParams.width = LayoutParams.MATCH_PARENT;
				fatherView.setLayoutParams(marginLayoutParams);
			}else {
				if(extend_parent != null ) {
					extend_parent.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
				}
				if(eLayoutConfig.up == null) {
					eLayoutConfig.up = new ArrayList<>();
				}
				if(eLayoutConfig.down != null) {
					eLayoutConfig.up.addAll(eLayoutConfig.down);
					eLayoutConfig.down.clear();
				}
				if(eLayoutConfig.middle != null) {
					eLayoutConfig.up.addAll(eLayoutConfig.middle);
					eLayoutConfig.middle.clear();
				}
				MarginLayoutParams marginLayoutParams = (MarginLayoutParams) fatherView.getLayoutParams();
				marginLayoutParams.width = LayoutParams.MATCH_PARENT;
				fatherView.setLayoutParams(marginLayoutParams);
			}
		}
		// Regions are placed by RelativeLayout rules: top, center and bottom of fatherView.
		if (eLayoutConfig.up != null && eLayoutConfig.up.size() > 0) {
			DDExtendLineFieldContainerLayout ex_top_container = getExtendLineContainerLayout(context, eLayoutConfig.up,
					RelativeLayout.ALIGN_PARENT_TOP, fatherWidht, onFather, visiablityInComponent, views, 
					new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (ex_top_container != null && ex_top_container.getChildCount() > 0) {
				fatherView.removeView(ex_top_container);
				fatherView.addView(ex_top_container);
			}
		}
		if (eLayoutConfig.middle != null && eLayoutConfig.middle.size() > 0) {
			DDExtendLineFieldContainerLayout ex_mid_container = getExtendLineContainerLayout(context, eLayoutConfig.middle,
					RelativeLayout.CENTER_IN_PARENT, fatherWidht, onFather, visiablityInComponent, views, new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (ex_mid_container != null && ex_mid_container.getChildCount() > 0) {
				fatherView.removeView(ex_mid_container);
				fatherView.addView(ex_mid_container);
			}
		}
		if (eLayoutConfig.down != null && eLayoutConfig.down.size() > 0) {
			DDExtendLineFieldContainerLayout ex_bot_container = getExtendLineContainerLayout(context, eLayoutConfig.down,
					RelativeLayout.ALIGN_PARENT_BOTTOM, fatherWidht, onFather, visiablityInComponent, views, new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (ex_bot_container != null && ex_bot_container.getChildCount() > 0) {
				fatherView.removeView(ex_bot_container);
				fatherView.addView(ex_bot_container);
			}
		}
	}

}
