/*
 * Exercises DDComponentController's style handling and component building. Style JSON under a
 * style name is parsed into a DDStyleConfig subclass, with validator defaults filling absent keys,
 * and getMappingComponentCfg maps it to the DDComponentCfg shape. Module configs come from the
 * app's DDConfig (modules "10" and "11") or from entries moduleConfig appends to
 * DDConfig.componentList. Later tests register container, component and widget classes by their
 * DDComponentValidator names. They check that only registered names are built and that each call
 * returns a new instance.
 */
package com.alsavo.commons.v3.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.base.context.DDApplication;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.config.DDExtendLayout;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidget;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidgetItem;
import com.alsavo.commons.v3.style.DDStyleConfig;
import com.alsavo.commons.v3.validator.DDComponentValidator;
import com.alsavo.component.form.style.DDComponentStyleConfigForm;
import com.alsavo.component.form.style.DDComponentStyleConfigWidgetFormGroup;
import com.alsavo.component.form.style.DDComponentStyleConfigWidgetFormRow;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputImage;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputTextMulti;
import com.alsavo.app.listui1.v3.DDStyleConfigListUI1;
import com.alsavo.ui.component.DDComponentWidget;
import com.alsavo.ui.component.DDComponentWidgetItem;
import com.alsavo.utils.v3.DDWidgetUtils;
import com.alsavo.widget.v3.DDButton;
import com.alsavo.widget.v3.DDImageLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DDComponentControllerTest {
	/**
	 * The running application instance serves as context for every parse and build call.
	 */
	private final Context context = DDApplication.getApp();

	/** 测试中的模块：组件项（含内联样式和控件）加入 DDConfig，再经控制器读取 */
	private DDComponentConfig moduleConfig(String moduleId, String entryJson) {
		// The single-quoted JSON used throughout is accepted because Gson's fromJson(String) and
		// JsonParser.parse read leniently.
		DDComponentConfig entry = new Gson().fromJson(entryJson, DDComponentConfig.class);
		entry.module_id = moduleId;
		// The static list is replaced by a mutable copy before the add. Each caller passes its own
		// module id (901, 902) so lookups match only its entry.
		DDConfig.componentList = new ArrayList<>(DDConfig.componentList);
		DDConfig.componentList.add(entry);
		DDModule module = new DDModule();
		module.id = moduleId;
		// Reads the entry back through the controller, so its style is returned parsed and mapped.
		return DDComponentController.getComponentConfig(context, module);
	}

	private static JsonObject json(String s) {
		return new JsonParser().parse(s).getAsJsonObject();
	}

	private static DDComponentCfg childCfg(DDComponentConfig config) {
		// The first child's style, already mapped to DDComponentCfg by getComponentConfig.
		return (DDComponentCfg) config.children.get(0).style;
	}

	@Test
	public void listModuleStyleComesBackMappedWithSetValuesAndDefaults() {
		// Module 11 comes from the app's configuration, whose first list item uses
		// component_item1.
		DDComponentConfig config = DDComponentController.getComponentConfig(context, DDConfig.getModule("11"));
		assertEquals("list_container", config.container_type);
		DDComponentConfig item = config.getComponentConfigByComponentUI("component_item1");
		DDComponentCfg cfg = (DDComponentCfg) item.style;
		// 样式 json 中的值
		assertEquals("111", cfg.id);
		assertEquals(1, cfg.getStyle());
		assertTrue(cfg.title.isVisiable);
		assertEquals(15, cfg.title.textSize);
		// The mapped colour keeps the ARGB string and splits it: "#FF333333" gives colour
		// "#333333" and alpha 0xFF = 255.
		assertEquals("#FF333333", cfg.title.textColor.aColor);
		assertEquals("#333333", cfg.title.textColor.color);
		assertEquals(255, cfg.title.textColor.alpha);
		assertEquals("10", cfg.title.marginRight);
		assertEquals("10", cfg.itemPaddingTop);
		assertEquals("#FFEEEEEE", cfg.itemPreBg.aColor);
		assertEquals(1f, cfg.divider.height, 0);
		assertEquals("#FFDDDDDD", cfg.divider.bg.aColor);
		assertEquals("10", cfg.divider.marginLeft);
		assertTrue(cfg.indexPic.isVisiable);
		assertEquals(100, cfg.indexPic.width);
		// json 中没有的取默认
		assertEquals("0", cfg.title.paddingLeft);
		assertEquals("0", cfg.marginTop);
		assertNull(cfg.title.shadowColor);
		assertFalse(cfg.header.isVisiable);
		assertEquals("0", cfg.header.marginLeft);
		assertTrue(cfg.extendLayouts.isEmpty());
	}

	@Test
	public void formModuleStylesGetTheirValidatorDefaults() {
		// Module 10 is the form module from the app's configuration.
		DDComponentConfig config = DDComponentController.getComponentConfig(context, DDConfig.getModule("10"));
		DDComponentStyleConfigForm form = (DDComponentStyleConfigForm) config.getCmpFormConfig().style;
		assertEquals("news", form.model);
		assertEquals("group_base", form.widgetFormGroups.get(0));
		assertTrue(form.isSubmitBottom());
		assertEquals("single", form.submitType);
		assertEquals("", form.formUri);
		// Default submit background, since the form style gives none.
		assertEquals(0xFF2B8CEE, form.submitButtonBackgroundNor.getColor());

		// getStyleConfigByViewId finds a child style by id under a parent style. The lookups walk
		// form to group_base, then to rows, then to inputs.
		DDComponentStyleConfigWidgetFormGroup group = (DDComponentStyleConfigWidgetFormGroup)
				DDComponentController.getStyleConfigByViewId(context, form, "group_base");
		assertEquals("报名信息", group.titleText);
		assertEquals(3, group.widgetFormRows.size());
		assertEquals(15, group.titleSize);
		assertEquals("0", group.titleAlign);
		assertEquals(0xFF000000, group.headerDividerColor.getColor());
		assertEquals(0, group.titleMargin.left);

		DDComponentStyleConfigWidgetFormRow row = (DDComponentStyleConfigWidgetFormRow)
				DDComponentController.getStyleConfigByViewId(context, group, "row_content");
		assertEquals("alert", row.inputMode);
		assertTrue(row.isTextVisiable);
		assertEquals(3, row.widgetWeight);
		assertNotNull(row.textPadding);
		row = (DDComponentStyleConfigWidgetFormRow) DDComponentController.getStyleConfigByViewId(context, group, "row_title");
		assertEquals("inline", row.inputMode);

		// setter 上的默认值，子类与父类的字段
		DDComponentStyleConfigWidgetInputTextMulti multi = (DDComponentStyleConfigWidgetInputTextMulti)
				DDComponentController.getStyleConfigByViewId(context, row, "input_content");
		// Defaults declared on setters apply, for fields of the subclass as well as those
		// inherited.
		assertEquals(4, multi.textLinesNum);
		assertEquals("content", multi.key);
		assertEquals(14, multi.textSize);
		assertEquals(0xFF000000, multi.textColor.getColor());
		assertNull(multi.textHintColor);
		assertEquals(0, multi.padding.top);
		assertNotNull(multi.margin);

		DDComponentStyleConfigWidgetInputImage image = (DDComponentStyleConfigWidgetInputImage)
				DDComponentController.getStyleConfigByViewId(context, row, "input_image");
		assertEquals(80f, image.imageWidth, 0);
		assertEquals(0, image.imageScaleMode);
		assertNull(image.inputImageHint);
	}

	@Test
	public void bothKeySpellingsAndMissingValuesOfValidators() {
		// An empty widgets object: these styles reference no widgets.
		JsonObject widgets = json("{}");
		// The same values under snake_case and camelCase keys must parse alike. Both "hOffset" and
		// "title_hOffset" end up in titleHOffset.
		DDStyleConfigListUI1 snake = (DDStyleConfigListUI1) DDComponentController.parseStyleConfig("component_item1",
				json("{'title_textSize':18,'title_lineNum':2,'indexPic_width':90,'hOffset':1.5}"), widgets);
		DDStyleConfigListUI1 camel = (DDStyleConfigListUI1) DDComponentController.parseStyleConfig("component_item1",
				json("{'titleTextSize':18,'titleLineNum':2,'isIndexPicVisiable':true,'indexPicWidth':90,'title_hOffset':1.5}"), widgets);
		assertEquals(18, snake.titleTextSize);
		assertEquals(snake.titleTextSize, camel.titleTextSize);
		assertEquals(snake.titleLineNum, camel.titleLineNum);
		assertEquals(snake.indexPicWidth, camel.indexPicWidth);
		assertEquals(1.5f, camel.titleHOffset, 0);
		assertEquals(1.5f, snake.titleHOffset, 0);

		// 写了的值（含 0、false、另一种拼写）不被默认值覆盖，null 视为没有
		DDComponentStyleConfigWidgetFormRow row = (DDComponentStyleConfigWidgetFormRow) DDComponentController.parseStyleConfig(
				"widget_form_row", json("{'is_text_visiable':false,'textSize':0,'text_title':null,'widget_weight':5}"), widgets);
		assertFalse(row.isTextVisiable);
		assertEquals(0, row.textSize);
		assertEquals("标题", row.textTitle);
		assertEquals(5, row.widgetWeight);
		assertEquals(1, row.textWeight);
	}

	@Test
	public void coloursAndMarginsParseInTheirForms() {
		// Colours accept "#AARRGGBB" and bare "RRGGBB" (taken as opaque); "red?" does not parse
		// and leaves null. Margin strings follow CSS order: "5" sets all sides, "1 2" gives
		// vertical 1 and horizontal 2, and "1 2 3 4" gives top 1, right 2, bottom 3, left 4. An
		// object sets only the sides it names. A ".png" name is an image background, a colour
		// object is not.
		DDStyleConfigListUI1 style = (DDStyleConfigListUI1) DDComponentController.parseStyleConfig("component_item1", json("{"
				+ "'title_textColor':'#80FF0000','title_textFillColor':'00FF00','title_textBgColor':'red?',"
				+ "'title_margin':'5','title_padding':'1 2','headerMargin':'1 2 3 4',"
				+ "'header_title_margin':{'top':7,'left':'8'},'itemNorBg':'bg_item.png','itemPreBg':{'color':'#FF0000FF','repeat':true},"
				+ "'header_bg':'menu_icon_form.png'}"),
				json("{}"));
		assertEquals(0x80FF0000, style.titleTextColor.getColor());
		// Alpha 0x80 is 128.
		assertEquals(128, style.titleTextColor.getAlpha());
		assertEquals("#80FF0000", style.titleTextColor.getHexColor());
		assertEquals(0xFF00FF00, style.titleTextFillColor.getColor());
		assertNull(style.titleTextBg);
		assertEquals(5, style.titleMargin.left);
		assertEquals(5, style.titleMargin.bottom);
		assertEquals(1, style.titlePadding.bottom);
		assertEquals(2, style.titlePadding.left);
		assertEquals(4, style.headerMargin.left);
		assertEquals(3, style.headerMargin.bottom);
		assertEquals(7, style.headerTitleMargin.top);
		assertEquals(8, style.headerTitleMargin.left);
		assertEquals(0, style.headerTitleMargin.right);
		assertTrue(style.itemBackgroundNor.isImage);
		assertFalse(style.itemBackgroundPre.isImage);
		// 头部背景为本应用的图片资源
		assertNotNull(style.getHeaderBg());

		// Mapping turns colours back into aColor plus a split colour and alpha, and margins into
		// strings ("4", "8").
		DDComponentCfg cfg = style.getMappingComponentCfg(context);
		assertEquals("#80FF0000", cfg.title.textColor.aColor);
		assertEquals("#FF0000", cfg.title.textColor.color);
		assertEquals(128, cfg.title.textColor.alpha);
		assertEquals("bg_item.png", cfg.itemNorBg.drawable);
		assertEquals("#FF0000FF", cfg.itemPreBg.aColor);
		assertEquals("4", cfg.header.marginLeft);
		assertEquals("8", cfg.header.title.marginLeft);
	}

	@Test
	public void headerIndexPicDividerAndExtendLayoutsAreMapped() {
		// Module 901 references widgets by name. The tile widget's "down" names a line that does
		// not exist, and indexpic_float_widget names a widget that does not exist; both must be
		// dropped.
		DDComponentConfig config = moduleConfig("901", "{'id':'900','container_type':'list_container','children':[{'id':'7',"
				+ "'component_ui':'component_item7','style':{'header_isVisiable':true,'header_whScale':2.5,'header_bg':'#FF112233',"
				+ "'header_title_textSize':20,'header_title_textColor':'#FFFFFFFF','indexPic_Radius':6,'indexPic_isMask':true,"
				+ "'indexPic_maskBg':'#33000000','divider_height':0.5,'divider_margin':'0 12','tile_widget':'tile',"
				+ "'item_float_widget':'float','indexpic_float_widget':'missing'}}],"
				+ "'widgets':{'tile':{'up':['line1'],'down':['line_missing'],'showType':1},'float':{'middle':['line1']},"
				+ "'line1':{'lineNum':1,'margin':'2 4 6 8','left':['price'],'right':['label']},"
				+ "'price':{'view':'extend_field_price','key':'price','label_is_show':true,'text':'价格','value_is_show':true,"
				+ "'textColor':'#FFFF0000','padding':'1 2 3 4'},'label':{'view':'extend_field_unknown','key':'tag'}}}");
		DDComponentCfg cfg = childCfg(config);
		assertTrue(cfg.header.isVisiable);
		assertEquals(2.5f, cfg.header.whScale, 0);
		assertEquals("#FF112233", cfg.header.bg.aColor);
		assertEquals(20, cfg.header.title.textSize);
		assertEquals("#FFFFFF", cfg.header.title.textColor.color);
		// A single indexPic_Radius applies to every corner; two corners are checked.
		assertEquals(6f, cfg.indexPic.leftTopRadius, 0);
		assertEquals(6f, cfg.indexPic.rightBottomRadius, 0);
		assertTrue(cfg.indexPic.isMask);
		assertEquals(0x33, cfg.indexPic.maskBg.alpha);
		assertEquals(0.5f, cfg.divider.height, 0);
		// "0 12" gives vertical 0 and horizontal 12.
		assertEquals("12", cfg.divider.marginRight);
		assertEquals("0", cfg.divider.marginTop);

		// 拼接 + 列表项浮动；索引图浮动控件不存在时不加
		assertEquals(2, cfg.extendLayouts.size());
		DDExtendLayout tile = cfg.extendLayouts.get(0);
		assertEquals("1", tile.onFather);
		assertEquals("3", cfg.extendLayouts.get(1).onFather);
		// 列表 7 的扩展布局一律为 showType 2
		assertEquals("2", tile.showType);
		assertEquals(1, tile.up.size());
		assertTrue(tile.down.isEmpty());
		assertEquals("1", tile.up.get(0).lineNum);
		// Line margin "2 4 6 8" gives top 2, right 4, bottom 6, left 8.
		assertEquals("8", tile.up.get(0).marginLeft);
		assertEquals("6", tile.up.get(0).marginBottom);
		// extend_field_price maps to type "2", its label text "价格" to text, key to appendValue,
		// and padding "1 2 3 4" to bottom 3 and left 4.
		DDExtendFeild price = (DDExtendFeild) tile.up.get(0).newLeft.get(0);
		assertEquals("2", price.type);
		assertEquals("价格", price.text);
		assertEquals("price", price.appendValue);
		assertEquals("#FFFF0000", price.textColor.aColor);
		assertEquals(3, price.paddingBottom);
		assertEquals(4, price.paddingLeft);
		// An unknown view name falls back to type "1" with empty text.
		assertEquals("1", ((DDExtendFeild) tile.up.get(0).newRight.get(0)).type);
		assertEquals("", ((DDExtendFeild) tile.up.get(0).newRight.get(0)).text);
	}

	@Test
	public void everyStyleNameParsesAndMaps() {
		String[] names = {"component_item1", "component_item2", "component_item3", "component_item4", "component_item7",
				"component_item14", "component_item16", "component_navigator1", "component_cmp_item", "component_slider",
				"component_enhance_slide", "component_overturn", "component_filter_menu", "component_filter_node",
				"component_weather", "component_item_view4", "component_search", "component_side_slip",
				"submodules_container1", "submodules_container2", "submodules_container3", "item_form",
				"widget_form_group", "widget_form_row", "widget_input_text", "widget_input_text_multi", "widget_input_image"};
		// Every style name must parse from empty JSON and map to a non-null DDComponentCfg; the
		// name is the failure message.
		for (String name : names) {
			DDStyleConfig style = DDComponentController.parseStyleConfig(name, json("{}"), json("{}"));
			assertNotNull(name, style);
			assertNotNull(name, style.getMappingComponentCfg(context));
		}
	}

	@Test
	public void v3ViewsFromXmlAttributesAndButtonText() {
		// The background attribute given to DDImageLayout ends up on its inner image view.
		AttributeSet background = Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "@android:color/black").build();
		DDImageLayout imageLayout = new DDImageLayout(context, background);
		assertNotNull(imageLayout.getImageView().getBackground());
		// 按钮默认样式（可点击），无文字时隐藏，有文字时再显示
		DDButton button = new DDButton(context, Robolectric.buildAttributeSet().build());
		assertTrue(button.isClickable());
		button.setValue("");
		assertEquals(View.GONE, button.getVisibility());
		button.setValue("提交");
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	@DDComponentValidator(name = "test_container")
	public static class TestContainer extends Fragment {
	}

	@DDComponentValidator(name = "test_item")
	public static class TestComponent {
		/**
		 * Kept so the test can check that the mapped style reached the component.
		 */
		final DDComponentCfg cfg;

		/**
		 * The constructor takes the context and the mapped DDComponentCfg; the test reads cfg back
		 * to see the style value 3.
		 */
		public TestComponent(Context context, DDComponentCfg cfg) {
			this.cfg = cfg;
		}
	}

	@DDComponentValidator(name = "test_widget")
	public static class TestWidget extends DDComponentWidgetItem {
		public TestWidget(Context context, DDComponentStyleConfigWidgetItem styleConfig) {
			super(context, styleConfig);
			// Applies padding, margin and background from the style once super has set up the
			// widget.
			setViewStyle(styleConfig);
		}

		@Override
		protected View getViewHolder(DDComponentStyleConfigWidget styleConfig) {
			// This TextView becomes child 0 of the widget's wrv_widget_root.
			return new TextView(mContext);
		}

		@Override
		protected void setData(String value) {
			this.value = value;
		}

		@Override
		protected void setDefaultValue(Object defaultValue) {
			// default_value "无" arrives here, which is why getValue returns it without any data
			// being set.
			this.value = defaultValue;
		}
	}

	@Test
	public void componentsAndContainersAreBuiltByRegisteredNameOnly() {
		// Before registration the name builds nothing; after it, each call returns a new
		// TestContainer.
		assertNull(DDComponentController.getContainer(context, "test_container"));
		DDComponentController.register(TestContainer.class);
		Fragment container = DDComponentController.getContainer(context, "test_container");
		assertTrue(container instanceof TestContainer);
		assertNotSame(container, DDComponentController.getContainer(context, "test_container"));
		assertNull(DDComponentController.getContainer(context, "container_unknown"));
		assertNull(DDComponentController.getContainer(context, null));

		// The style name needs both a style class (registerStyle) and a component class (register)
		// before getComponent can build it.
		DDComponentController.registerStyle("test_item", DDStyleConfigListUI1.class);
		DDComponentController.register(TestComponent.class);
		DDComponentConfig config = moduleConfig("902", "{'id':'920','container_type':'list_container','children':["
				+ "{'id':'2','component_ui':'test_item','style':{'style':3}},"
				+ "{'id':'3','component_ui':'component_unknown','style':{'style':3}}]}");
		TestComponent component = DDComponentController.getComponent(context, config.children.get(0));
		assertEquals(3, component.cfg.getStyle());
		// An unregistered component_ui leaves the child's style null, and no component is built.
		assertNull(config.children.get(1).style);
		assertNull(DDComponentController.getComponent(context, config.children.get(1)));
		// 控件 view 未注册组件类时不创建
		DDComponentController.registerStyle("test_unbuilt", DDComponentStyleConfigWidgetItem.class);
		DDStyleConfig unbuilt = DDComponentController.parseStyleConfig("item_form", json("{}"), json("{'w0':{'view':'test_unbuilt'}}"));
		assertNull(DDComponentController.getComponentWidget(context, unbuilt, "w0"));
		DDComponentStyleConfigForm form = (DDComponentStyleConfigForm) DDComponentController.getComponentConfig(context,
				DDConfig.getModule("10")).getCmpFormConfig().style;
		assertNull(DDComponentController.getComponentWidget(context, form, "no_such_widget"));

		// 控件：按 view 名创建，id、边距、背景来自样式
		DDComponentController.registerStyle("test_widget", DDComponentStyleConfigWidgetItem.class);
		DDComponentController.register(TestWidget.class);
		// Padding "2" applies to every side and margin "0 3" to left and right, so the root's
		// right margin is 3 dp in pixels.
		DDStyleConfig parent = DDComponentController.parseStyleConfig("item_form", json("{}"), json("{'w1':{'view':'test_widget',"
				+ "'key':'title','default_value':'无','padding':'2','margin':'0 3','background':'#FFFF0000'}}"));
		DDComponentWidget widget = DDComponentController.getComponentWidget(context, parent, "w1");
		assertEquals("w1", widget.getId());
		assertEquals("title", ((TestWidget) widget).getKey());
		assertEquals("无", ((TestWidget) widget).getValue());
		ViewGroup root = (ViewGroup) widget.getView().findViewById(com.alsavo.component.R.id.wrv_widget_root);
		assertEquals(DDWidgetUtils.dpToPx(2), root.getPaddingLeft());
		assertEquals(DDWidgetUtils.dpToPx(3), ((ViewGroup.MarginLayoutParams) root.getLayoutParams()).rightMargin);
		assertNotNull(root.getBackground());
		assertTrue(root.getChildAt(0) instanceof TextView);
		// The overload that takes the widget's own style config returns the widget's View
		// directly.
		View view = DDComponentController.getComponentWidget(context, DDComponentController.getStyleConfigByViewId(context, parent, "w1"));
		assertNotNull(view.findViewById(com.alsavo.component.R.id.wrv_widget_root));

		// Module "12" has no component entry, so no config comes back.
		DDModule noComponents = new DDModule();
		noComponents.id = "12";
		assertNull(DDComponentController.getComponentConfig(context, noComponents));
	}
}
