/*
 * Turns a module's component entry into a filled DDComponentConfig, and builds components, widgets
 * and container fragments by name. Two static maps pair each name with a style class and a
 * component class, and both maps use the same key for one widget. getComponentConfig copies the
 * entry; fillComponentConfig then swaps in a style file from assets when one is named, parses the
 * style and walks the children recursively, passing the widgets map down. Gson parses each style,
 * then reflection fills in validator defaults. Components are built through a public constructor
 * taking (Context, style).
 */
package com.alsavo.commons.v3.controller;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alsavo.app.listui1.ItemView1;
import com.alsavo.app.listui1.v3.DDStyleConfigListUI1;
import com.alsavo.app.listui1.v3.DDStyleConfigNavigator1;
import com.alsavo.app.listui14.v3.DDStyleConfigListUI14;
import com.alsavo.app.listui16.v3.DDStyleConfigListUI16;
import com.alsavo.app.listui2.v3.DDStyleConfigListUI2;
import com.alsavo.app.listui3.v3.DDStyleConfigListUI3;
import com.alsavo.app.listui4.v3.DDStyleConfigListUI4;
import com.alsavo.app.listui7.v3.DDStyleConfigListUI7;
import com.alsavo.base.log.MLog;
import com.alsavo.base.utils.DDUtil;
import com.alsavo.baseui.extend.shopbutton.customeview.ShopButtonView;
import com.alsavo.baseui.component.v3.DDCmpEnhanceSlideStyle;
import com.alsavo.baseui.component.v3.DDCmpItemStyle;
import com.alsavo.baseui.component.v3.DDCmpOverTurnStyle;
import com.alsavo.baseui.component.v3.DDCmpSliderStyle;
import com.alsavo.baseui.component.v3.DDComponentStyleFilterMenu;
import com.alsavo.baseui.component.v3.DDComponentStyleFilterNode;
import com.alsavo.baseui.component.v3.DDComponentStyleWeather;
import com.alsavo.baseui.component.v3.DDStyleConfigCmpItemView4;
import com.alsavo.baseui.component.v3.DDStyleConfigSearch;
import com.alsavo.baseui.component.v3.DDStyleConfigSideSlip;
import com.alsavo.baseui.container.v3.DDNComponentStyleConfigSubmodules1;
import com.alsavo.baseui.container.v3.DDNComponentStyleConfigSubmodules2;
import com.alsavo.baseui.container.v3.DDNComponentStyleConfigSubmodules3;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v3.attribute.DDArray;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDNComponentStyleConfig;
import com.alsavo.commons.v3.extend.DDExtendShopButton;
import com.alsavo.commons.v3.style.DDStyleConfig;
import com.alsavo.commons.v3.validator.DDArrayValidator;
import com.alsavo.commons.v3.validator.DDBooleanValidator;
import com.alsavo.commons.v3.validator.DDColorValidator;
import com.alsavo.commons.v3.validator.DDComponentValidator;
import com.alsavo.commons.v3.validator.DDFloatValidator;
import com.alsavo.commons.v3.validator.DDIntegerValidator;
import com.alsavo.commons.v3.validator.DDMarginValidator;
import com.alsavo.commons.v3.validator.DDStringValidator;
import com.alsavo.component.form.DDComponentForm;
import com.alsavo.component.form.DDComponentWidgetFormGroup;
import com.alsavo.component.form.DDComponentWidgetFormRow;
import com.alsavo.component.form.DDContainerForm;
import com.alsavo.component.form.style.DDComponentStyleConfigForm;
import com.alsavo.component.form.style.DDComponentStyleConfigWidgetFormGroup;
import com.alsavo.component.form.style.DDComponentStyleConfigWidgetFormRow;
import com.alsavo.component.widget.input.DDComponentWidgetInputImage;
import com.alsavo.component.widget.input.DDComponentWidgetInputText;
import com.alsavo.component.widget.input.DDComponentWidgetInputTextMulti;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputImage;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputText;
import com.alsavo.component.widget.input.style.DDComponentStyleConfigWidgetInputTextMulti;
import com.alsavo.customsearch.fragments.DDLiteContainerSingleList;
import com.alsavo.ui.component.DDComponentWidget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 组件控制器：读取模块的组件配置和它指定的样式 json（assets），按名字解析为样式类并补上默认值，
 * 按 @DDComponentValidator(name) 创建组件、控件和容器
 */
public class DDComponentController {
	/**
	 * One Gson instance handles every conversion here: copying the entry through a JSON tree,
	 * parsing children and parsing styles.
	 */
	private static final Gson gson = new Gson();
	/** 组件、控件、容器：名字 -> 类 */
	private static final Map<String, Class<?>> componentMap = new HashMap<>();
	/** 样式：组件/控件名字 -> 样式类 */
	private static final Map<String, Class<? extends DDStyleConfig>> styleMap = new HashMap<>();

	static {
		// 列表、导航
		registerStyle("component_item1", DDStyleConfigListUI1.class);
		registerStyle("component_item2", DDStyleConfigListUI2.class);
		registerStyle("component_item3", DDStyleConfigListUI3.class);
		registerStyle("component_item4", DDStyleConfigListUI4.class);
		registerStyle("component_item7", DDStyleConfigListUI7.class);
		registerStyle("component_item14", DDStyleConfigListUI14.class);
		registerStyle("component_item16", DDStyleConfigListUI16.class);
		registerStyle("component_navigator1", DDStyleConfigNavigator1.class);
		// 组件
		registerStyle("component_cmp_item", DDCmpItemStyle.class);
		registerStyle("component_slider", DDCmpSliderStyle.class);
		registerStyle("component_enhance_slide", DDCmpEnhanceSlideStyle.class);
		registerStyle("component_overturn", DDCmpOverTurnStyle.class);
		registerStyle("component_filter_menu", DDComponentStyleFilterMenu.class);
		registerStyle("component_filter_node", DDComponentStyleFilterNode.class);
		registerStyle("component_weather", DDComponentStyleWeather.class);
		registerStyle("component_item_view4", DDStyleConfigCmpItemView4.class);
		registerStyle("component_search", DDStyleConfigSearch.class);
		registerStyle("component_side_slip", DDStyleConfigSideSlip.class);
		// 子模块容器
		registerStyle("submodules_container1", DDNComponentStyleConfigSubmodules1.class);
		registerStyle("submodules_container2", DDNComponentStyleConfigSubmodules2.class);
		registerStyle("submodules_container3", DDNComponentStyleConfigSubmodules3.class);
		// 表单及其控件
		registerStyle("item_form", DDComponentStyleConfigForm.class);
		registerStyle("widget_form_group", DDComponentStyleConfigWidgetFormGroup.class);
		registerStyle("widget_form_row", DDComponentStyleConfigWidgetFormRow.class);
		registerStyle("widget_input_text", DDComponentStyleConfigWidgetInputText.class);
		registerStyle("widget_input_text_multi", DDComponentStyleConfigWidgetInputTextMulti.class);
		registerStyle("widget_input_image", DDComponentStyleConfigWidgetInputImage.class);

		// 组件、控件、容器（带 @DDComponentValidator 的类），每个一行：register(XXX.class);
		register(ItemView1.class);
		// 列表容器：名字为其 getContainerType()
		componentMap.put("list_container", DDLiteContainerSingleList.class);
		// register throws IllegalArgumentException for a class without the annotation, and inside
		// this static block that would stop the controller class from initializing.
		register(DDContainerForm.class);
		register(DDComponentForm.class);
		register(DDComponentWidgetInputText.class);
		register(DDComponentWidgetInputImage.class);
		// 没有 @DDComponentValidator 的控件，按样式名注册
		componentMap.put("widget_form_group", DDComponentWidgetFormGroup.class);
		componentMap.put("widget_form_row", DDComponentWidgetFormRow.class);
		componentMap.put("widget_input_text_multi", DDComponentWidgetInputTextMulti.class);
		// 扩展区域的购物按钮
		registerStyle("widget_shop_button", DDExtendShopButton.class);
		// Registered in both maps under one name, so getComponentWidget(Context, DDStyleConfig)
		// can go from a DDExtendShopButton style object to ShopButtonView.
		componentMap.put("widget_shop_button", ShopButtonView.class);
	}

	/**
	 * A second registration under the same name replaces the first. Callers may add styles after
	 * the static block has run.
	 */
	public static void registerStyle(String name, Class<? extends DDStyleConfig> clazz) {
		styleMap.put(name, clazz);
	}

	/**
	 * 按类上 @DDComponentValidator 的 name 注册组件、控件或容器
	 */
	public static void register(Class<?> clazz) {
		DDComponentValidator validator = clazz.getAnnotation(DDComponentValidator.class);
		if (validator == null) {
			throw new IllegalArgumentException(clazz.getName() + " 没有 @DDComponentValidator");
		}
		componentMap.put(validator.name(), clazz);
	}

	/**
	 * 模块的组件配置：config.json 中该模块的组件项，其样式（及子组件样式）来自它指定的样式 json 文件（style_file）
	 * 或项内的 style；组件的样式为解析后的样式对象，旧样式（DDNComponentStyleConfig）为映射后的 DDComponentCfg
	 */
	public static DDComponentConfig getComponentConfig(Context context, DDModule module) {
		// A null module and a module without a component entry both end with the warning and a
		// null result.
		DDComponentConfig entry = module == null ? null : DDConfig.getComponentConfig(module.id);
		if (entry == null) {
			MLog.logW("模块没有组件配置：" + (module == null ? null : module.id));
			return null;
		}
		// Gson builds a new DDComponentConfig from the tree, so the style and children set below
		// land on this object. The tree is kept because style, widgets and children are read from
		// its keys.
		JsonObject json = gson.toJsonTree(entry).getAsJsonObject();
		DDComponentConfig config = gson.fromJson(json, DDComponentConfig.class);
		// Starts with an empty widgets object, so every parsed style gets a non-null map even when
		// no level declares widgets.
		fillComponentConfig(context, config, json, new JsonObject());
		return config;
	}

	private static void fillComponentConfig(Context context, DDComponentConfig config, JsonObject json, JsonObject widgets) {
		// A readable style_file replaces this entry's json as the source of widgets, style and
		// children. If the file cannot be read, the entry's own json is used.
		if (!TextUtils.isEmpty(config.style_file)) {
			JsonObject file = readStyleFile(context, config.style_file);
			if (file != null) {
				json = file;
			}
		}
		// Widgets are inherited: a level without its own widgets object keeps the parent's. For
		// example, a child without style_file or widgets resolves ids against the map of the file
		// that declared it.
		if (json.has("widgets") && json.get("widgets").isJsonObject()) {
			widgets = json.getAsJsonObject("widgets");
		}
		// component_ui names the style when it is set; container entries fall back to
		// container_type.
		String name = TextUtils.isEmpty(config.component_ui) ? config.container_type : config.component_ui;
		// Cleared first, so anything Gson copied is dropped. With no style object, or an
		// unregistered name, the style stays null.
		config.style = null;
		if (json.has("style") && json.get("style").isJsonObject()) {
			DDStyleConfig style = parseStyleConfig(name, json.getAsJsonObject("style"), widgets);
			// An old-style config is replaced by its mapped DDComponentCfg, which takes the
			// entry's id.
			if (style instanceof DDNComponentStyleConfig) {
				DDComponentCfg cfg = style.getMappingComponentCfg(context);
				cfg.id = config.id;
				config.style = cfg;
			} else {
				config.style = style;
			}
		}
		// Children are rebuilt from the chosen json rather than kept from the Gson copy. Each
		// child is filled recursively with the widgets in effect at this level.
		if (json.has("children") && json.get("children").isJsonArray()) {
			config.children = new ArrayList<>();
			for (JsonElement element : json.getAsJsonArray("children")) {
				DDComponentConfig child = gson.fromJson(element, DDComponentConfig.class);
				fillComponentConfig(context, child, element.getAsJsonObject(), widgets);
				config.children.add(child);
			}
		}
	}

	/**
	 * Every failure is logged and returned as null: a missing asset, bad JSON, or a root that is
	 * not an object (getAsJsonObject throws).
	 */
	private static JsonObject readStyleFile(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			JsonElement element = new JsonParser().parse(new InputStreamReader(in, "UTF-8"));
			return element.getAsJsonObject();
		} catch (Exception e) {
			MLog.logE("样式文件读取失败：" + fileName + " " + e);
			return null;
		}
	}

	/**
	 * 按名字把样式 json 解析为样式类，json 中没有的字段取其校验注解的默认值；名字未注册时返回 null
	 */
	public static DDStyleConfig parseStyleConfig(String name, JsonObject json, JsonObject widgets) {
		// An unknown name and a null json give the same warning and a null result.
		Class<? extends DDStyleConfig> clazz = name == null ? null : styleMap.get(name);
		if (clazz == null || json == null) {
			MLog.logW("未注册的样式：" + name);
			return null;
		}
		// Order matters. Gson fills what the json has, defaults then go only where keys are
		// missing or null, and widgets is set last because it is transient and Gson leaves it
		// unset.
		DDStyleConfig config = gson.fromJson(json, clazz);
		applyDefaultValues(config, json);
		config.widgets = widgets;
		return config;
	}

	/**
	 * 控件样式的 json 字符串：在样式所在文件的 widgets 中按 id 查找
	 */
	public static String getStyleConfigJson(Context context, DDStyleConfig config, String widgetId) {
		// Returns the widget's raw json text. The result is null when the style, its widgets map
		// or the id is missing, or when the entry is not an object.
		JsonObject widget = getWidgetJson(config, widgetId);
		return widget == null ? null : widget.toString();
	}

	/**
	 * 控件的样式对象：控件 json 的 view 为已注册的样式名时解析，否则返回 null
	 */
	public static DDStyleConfig getStyleConfigByViewId(Context context, DDStyleConfig config, String viewId) {
		JsonObject widget = getWidgetJson(config, viewId);
		// A widget without view, or whose view is not a registered style name, yields null.
		if (widget == null || !widget.has("view")) {
			return null;
		}
		String view = widget.get("view").getAsString();
		// The widget's own json is parsed as its style and shares the parent's widgets map, so
		// nested ids can still be resolved.
		return styleMap.containsKey(view) ? parseStyleConfig(view, widget, config.widgets) : null;
	}

	private static JsonObject getWidgetJson(DDStyleConfig config, String widgetId) {
		if (config == null || config.widgets == null || TextUtils.isEmpty(widgetId)) {
			return null;
		}
		JsonElement widget = config.widgets.get(widgetId);
		return widget != null && widget.isJsonObject() ? widget.getAsJsonObject() : null;
	}

	/**
	 * 按组件配置的 component_ui 创建组件，样式为配置中解析好的样式
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getComponent(Context context, DDComponentConfig componentConfig) {
		if (componentConfig == null) {
			return null;
		}
		// A null or unregistered component_ui makes newComponent return null. The unchecked cast
		// fails only where the caller assigns the result to a mismatched type.
		return (T) newComponent(componentMap.get(componentConfig.component_ui), context, componentConfig.style);
	}

	/**
	 * 按父样式中控件 id 创建控件
	 */
	public static DDComponentWidget getComponentWidget(Context context, DDStyleConfig parentStyleConfig, String widgetId) {
		DDStyleConfig styleConfig = getStyleConfigByViewId(context, parentStyleConfig, widgetId);
		if (styleConfig == null) {
			MLog.logW("控件样式不存在：" + widgetId);
			return null;
		}
		// The widget json is read again here; it exists because getStyleConfigByViewId already
		// found a style for this id.
		String view = getWidgetJson(parentStyleConfig, widgetId).get("view").getAsString();
		Object widget = newComponent(componentMap.get(view), context, styleConfig);
		// A class that is not a DDComponentWidget, or that has no fitting constructor, gives null
		// rather than an error.
		if (!(widget instanceof DDComponentWidget)) {
			return null;
		}
		((DDComponentWidget) widget).setId(widgetId);
		return (DDComponentWidget) widget;
	}

	/**
	 * 按样式文件（assets，同组件的 style_file）创建控件：文件的 view 为已注册的控件名，子控件在文件的 widgets 中
	 */
	public static DDComponentWidget getComponentWidgetByStyleFile(Context context, String styleFile) {
		JsonObject json = readStyleFile(context, styleFile);
		// A missing or unreadable file leaves view null, so parseStyleConfig warns and returns
		// null, and the method ends with null.
		String view = json == null || !json.has("view") ? null : json.get("view").getAsString();
		DDStyleConfig styleConfig = parseStyleConfig(view, json, json == null ? null : json.getAsJsonObject("widgets"));
		Object widget = styleConfig == null ? null : newComponent(componentMap.get(view), context, styleConfig);
		return widget instanceof DDComponentWidget ? (DDComponentWidget) widget : null;
	}

	/**
	 * 按样式对象创建控件的 View：该样式类注册名下的组件类
	 */
	public static View getComponentWidget(Context context, DDStyleConfig fieldConfig) {
		// Matches the exact runtime class, not subclasses. If two names share a class, HashMap
		// order decides which is tried first. A match that builds neither a View nor a
		// DDComponentWidget lets the scan continue.
		for (Map.Entry<String, Class<? extends DDStyleConfig>> entry : styleMap.entrySet()) {
			if (fieldConfig != null && entry.getValue() == fieldConfig.getClass()) {
				Object widget = newComponent(componentMap.get(entry.getKey()), context, fieldConfig);
				if (widget instanceof View) {
					return (View) widget;
				} else if (widget instanceof DDComponentWidget) {
					return ((DDComponentWidget) widget).getView();
				}
			}
		}
		return null;
	}

	/**
	 * 按名字创建容器（Fragment），未注册时返回 null
	 */
	public static Fragment getContainer(Context context, String containerUi) {
		Class<?> clazz = containerUi == null ? null : componentMap.get(containerUi);
		// Rejects both an unknown name and a registered class that is not a Fragment.
		if (clazz == null || !Fragment.class.isAssignableFrom(clazz)) {
			MLog.logW("未注册的容器：" + containerUi);
			return null;
		}
		try {
			// newInstance needs an accessible no-argument constructor; any failure is logged and
			// null is returned.
			return (Fragment) clazz.newInstance();
		} catch (Exception e) {
			MLog.logE("容器创建失败：" + containerUi + " " + e);
			return null;
		}
	}

	private static Object newComponent(Class<?> clazz, Context context, Object styleConfig) {
		if (clazz == null) {
			return null;
		}
		// Takes the first public constructor with two parameters that accept the given context and
		// style. getConstructors has no fixed order. A null style never matches, because
		// isInstance(null) is false.
		for (Constructor<?> constructor : clazz.getConstructors()) {
			Class<?>[] types = constructor.getParameterTypes();
			if (types.length == 2 && types[0].isInstance(context) && types[1].isInstance(styleConfig)) {
				try {
					return constructor.newInstance(context, styleConfig);
				} catch (Exception e) {
					// Unlike getContainer, a constructor that throws here propagates as a
					// RuntimeException carrying the cause.
					throw new RuntimeException("组件创建失败：" + clazz.getName(), e);
				}
			}
		}
		return null;
	}

	/**
	 * json 中没有（或为 null）的字段、setter 取校验注解的默认值
	 */
	private static void applyDefaultValues(DDStyleConfig config, JsonObject json) {
		// Walks from the runtime class up to, but not including, Object, so subclass members are
		// visited before inherited ones.
		for (Class<?> c = config.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				Object value = getDefaultValue(field.getAnnotations(), field.getType());
				// A default is written only when one exists and none of the field's json names
				// holds a non-null value. For example, @SerializedName(value = "bg", alternate =
				// {"background"}) is left alone for {"background":"#fff"}.
				if (value != null && !hasJsonValue(json, getJsonNames(field))) {
					try {
						field.setAccessible(true);
						field.set(config, value);
					} catch (IllegalAccessException e) {
						MLog.logE("默认值设置失败：" + field.getName());
					}
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				// Only one-argument methods whose names start with set are considered; the
				// annotation on the setter supplies the default.
				if (!method.getName().startsWith("set") || method.getParameterTypes().length != 1) {
					continue;
				}
				Object value = getDefaultValue(method.getAnnotations(), method.getParameterTypes()[0]);
				// The property name comes from the setter: setTextSize gives textSize.
				String property = Character.toLowerCase(method.getName().charAt(3)) + method.getName().substring(4);
				// Searched from the runtime class, so a field anywhere in the hierarchy supplies
				// its @SerializedName names; without a field, the bare property name is checked.
				Field field = findField(config.getClass(), property);
				String[] names = field == null ? new String[]{property} : getJsonNames(field);
				if (value != null && !hasJsonValue(json, names)) {
					try {
						method.invoke(config, value);
					} catch (Exception e) {
						MLog.logE("默认值设置失败：" + method.getName());
					}
				}
			}
		}
	}

	private static Field findField(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				// Returns the nearest declaration, so a subclass field shadows a parent field with
				// the same name.
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// 在父类中继续查找
			}
		}
		return null;
	}

	private static String[] getJsonNames(Field field) {
		SerializedName serializedName = field.getAnnotation(SerializedName.class);
		if (serializedName == null) {
			return new String[]{field.getName()};
		}
		// The primary name comes first, then the alternates: value "bg" with alternate
		// {"background"} gives ["bg", "background"].
		String[] names = new String[serializedName.alternate().length + 1];
		names[0] = serializedName.value();
		System.arraycopy(serializedName.alternate(), 0, names, 1, serializedName.alternate().length);
		return names;
	}

	private static boolean hasJsonValue(JsonObject json, String[] names) {
		for (String name : names) {
			// An explicit json null counts as absent, so such a field still receives its default.
			if (json.has(name) && !json.get(name).isJsonNull()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 注解的默认值转为字段类型；没有校验注解或无法转换时返回 null
	 */
	private static Object getDefaultValue(Annotation[] annotations, Class<?> type) {
		// Only the first validator annotation present decides; other annotations are skipped.
		for (Annotation annotation : annotations) {
			String value;
			if (annotation instanceof DDMarginValidator) {
				DDMarginValidator m = (DDMarginValidator) annotation;
				// The margin annotation gives a default only to DDMargins targets.
				return type == DDMargins.class ? new DDMargins(m.defaultTopValue(), m.defaultRightValue(), m.defaultBottomValue(), m.defaultLeftValue()) : null;
			} else if (annotation instanceof DDStringValidator) {
				value = ((DDStringValidator) annotation).defaultValue();
			} else if (annotation instanceof DDColorValidator) {
				value = ((DDColorValidator) annotation).defaultValue();
			} else if (annotation instanceof DDArrayValidator) {
				value = ((DDArrayValidator) annotation).defaultValue();
			} else if (annotation instanceof DDIntegerValidator) {
				value = String.valueOf(((DDIntegerValidator) annotation).defaultValue());
			} else if (annotation instanceof DDFloatValidator) {
				value = String.valueOf(((DDFloatValidator) annotation).defaultValue());
			} else if (annotation instanceof DDBooleanValidator) {
				value = String.valueOf(((DDBooleanValidator) annotation).defaultValue());
			} else {
				continue;
			}
			// Each default passes through a string before conversion. For example,
			// @DDFloatValidator(defaultValue = 1.5f) gives "1.5", which becomes 1.5f for a float
			// field and stays "1.5" for a String field.
			if (type == String.class) {
				return value;
			} else if (type == int.class || type == Integer.class) {
				return DDUtil.parseInt(value);
			} else if (type == float.class || type == Float.class) {
				return Float.parseFloat(value);
			} else if (type == boolean.class || type == Boolean.class) {
				return Boolean.parseBoolean(value);
			} else if (type == DDColor.class) {
				return DDColor.parse(value);
			} else if (type == DDArray.class) {
				return DDArray.parse(value);
			}
			// Any other target type, such as long or double, gets no default.
			return null;
		}
		return null;
	}
}
