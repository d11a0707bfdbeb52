/*
 * Routes app links to screens and actions. open() sends http(s) links to a web view, and for the
 * "alsavo" scheme it picks a handler by host; each handler reads query parameters or path segments
 * and calls DDController, EventBus, DDUtil or helpers loaded by reflection. getFragmentByUri makes
 * the same scheme and host checks but returns a Fragment instead of starting a screen, and
 * getDetaiFragment builds detail containers from DDConfig lookups. The class holds no state
 * besides the DETAIL_HOST table. Several handlers cast the Context to Activity, so a non-Activity
 * Context on those hosts throws ClassCastException.
 */
package com.alsavo.baseui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.alsavo.base.context.DDApplication;
import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.log.DDLog;
import com.alsavo.base.log.MLog;
import com.alsavo.base.reflect.DDReflect;
import com.alsavo.base.utils.DDJsonUtils;
import com.alsavo.base.utils.DDUtil;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.baseui.event.DDEvent;
import com.alsavo.baseui.rest.DDIMRest;
import com.alsavo.baseui.share.DDShareGridMenuView;
import com.alsavo.baseui.user.DDCustomerServicesManager;
import com.alsavo.baseui.user.DDMemberManager;
import com.alsavo.baseui.webview.CallBackFunction;
import com.alsavo.commons.R;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.bean.DDListItemBean;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDMemberBean;
import com.alsavo.commons.v2.bean.DDParams;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v2.config.DDModelConfig;
import com.alsavo.commons.v3.controller.DDComponentController;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * All members are static, so callers use the class directly and never create an instance.
 */
public class DDUri {
	
	/**
	 * Extra hosts that open() routes to detailAction, with the host itself used as the model.
	 * "news" also appears here, but open() matches it earlier, so in open() this list only matters
	 * for the other six hosts.
	 */
	private final static String[] DETAIL_HOST = { "news", "livmedia", "tuji", "channel","radio","vod","audio"};
	
	public static void open(Context c, Uri uri, HashMap<String, Object> extra, UriCallBack callBack) {
		if (uri != null) {
			String host = uri.getHost();
			if (!TextUtils.equals(uri.getScheme(), "alsavo")) {
				if (isHttpUrl(uri.toString())) {
					String new_window = uri.getQueryParameter("new_window");
					jump2WebView(uri.toString(), new_window, c);
				}
			} else if (TextUtils.isEmpty(host) || TextUtils.equals(host, "none")) {
				// Intentionally empty
			} else if (TextUtils.equals(host, "mainui")) {
				// 跳首页指定tab
				mainUIAction(c, uri);
			} else if(TextUtils.equals(host, "mainui2")){
				// Navigates nowhere; it only posts the collapse value on EventBus.
				mainUI2Action(c,uri);
			}else if (TextUtils.equals(host, "module")) {
				moduleAction(c, uri);
			} else if (TextUtils.equals(host, "detail")||TextUtils.equals(host, "news")) {
				// Both hosts share detailAction; the host is passed along because detailAction
				// uses it to decide whether the model comes from the path or from the host.
				detailAction(c, uri,host);
			} else if (TextUtils.equals(host, "browser")) {
				// 内置浏览器
				browserAction(c, uri);
			} else if (TextUtils.equals(host, "sys_browser")) {
				// 系统浏览器
				sysBrowserAction(c, uri);
			} else if (TextUtils.equals(host, "share")) {
				shareAction(c, uri);
			} else if (TextUtils.equals(host, "comment")) {
				commentAction(c, uri);
			} else if (TextUtils.equals(host, "search")) {
				// Always opens the regular search, unlike "customsearch", which checks the app
				// config first.
				DDController.goToSearch(c);
			} else if (TextUtils.equals(host, "settings")) {
				gotoSettings(c);
			} else if (TextUtils.equals(host, "back")) {
				((Activity) c).finish();
			} else if (TextUtils.equals(host, "popmenu")) {
				// The popmenu host does no navigation here: data_id, the module_id from extra and
				// the callback are bundled into an event for subscribers.
				String data_id = uri.getQueryParameter("data_id");
				navigatorEvent(data_id, extra, callBack);
			} else if (TextUtils.equals(host, "toast")) {
				String content = uri.getQueryParameter("content");
				// A missing or empty content parameter shows no toast.
				if (!TextUtils.isEmpty(content)) {
					DDToast.showToast(c, content);
				}
			} else if (TextUtils.equals(host, "sms")) {
				smsAction(c, uri);
			} else if (TextUtils.equals(host, "mailto")) {
				mailtoAction(c, uri);
			} else if (TextUtils.equals(host, "tel")) {
				telAction(c, uri);
			} else if (TextUtils.equals(host, "zan")) {
				// Only a UriCallBack exists on this path, so the CallBackFunction argument is
				// null.
				zanAction(c, uri, null, callBack);
			} else if (TextUtils.equals(host, "purchase")) {
				purchaseAction(c, uri);
			} else if (TextUtils.equals(host, "favor")) {
				favorAction(c, uri, callBack);
			}else if(Arrays.asList(DETAIL_HOST).contains(host)){
				detailAction(c, uri,host);
			} else if (TextUtils.equals(host, "qrscan")) {
				DDController.goToQrScanning(c);
			} else if (TextUtils.equals(host, "usercenter")) {
				DDController.goToVipCenter(c);
			}  else if (TextUtils.equals(host, "push")) {
				DDController.goToPushMsgList(c);
			} else if (TextUtils.equals(host, "youzan_product_detail")) {
				youzanProductDetailAction(c,uri);
			} else if (TextUtils.equals(host, "services")) {
				servicesConversationAction(c,uri);
			} else if(TextUtils.equals(host,"customsearch")){
				
				// Reads DDConfig.appConfig.appInfo directly; that chain must already be loaded, or
				// a NullPointerException is thrown.
				if(DDConfig.appConfig.appInfo.isYouzanLite()){
					DDController.goToLiteSearch(c);
				}else{
					DDController.goToSearch(c);
				}
			}else if(TextUtils.equals(host,"ebusiness")){
				ebusinessAction(c, uri, host);
			}else if(TextUtils.equals(host,"myinfo")){
				MyInfoAction(c,uri,host);
			}
		}
	}
	/**
	 * 我的账户
	 * @param c
	 * @param uri
	 */
	private static void MyInfoAction(Context c,Uri uri,String host) {
		// Requires a logged-in member; otherwise it only shows a toast and does not navigate.
		if(DDMemberManager.isLogin()){
			DDController.goToMyInfo(c);
		}else{
			DDToast.showToast(c,"请登录后再操作");
		}
	}

	/**
	 * The convenience overloads fill in a missing extra map or callback with null, which the main
	 * open() tolerates.
	 */
	public static void open(Context c, Uri uri, UriCallBack callBack) {
		open(c, uri, null, callBack);
	}

	public static void open(Context c, Uri uri, HashMap<String, Object> extra) {
		open(c, uri, extra, null);
	}

	public static void open(Context c, Uri uri) {
		open(c, uri, null, null);
	}

	/**
	 * Rejects null, "" and the literal text "null" before parsing, then opens without extra data
	 * or a callback.
	 */
	public static void open(Context c, String uriStr) {
		if (isInValid(uriStr)) {
			return;
		}
		open(c, Uri.parse(uriStr));
	}

	public static void open(Context c, String uriStr, Map<String, String> parameterMap) {
		if (parameterMap != null && parameterMap.size() > 0) {
			Pattern p = Pattern.compile("\\%7B(.+?)\\%7D");
			Matcher m = p.matcher(uriStr);
			// The matcher keeps scanning the original string while uriStr is rebuilt. replace()
			// swaps every copy of a placeholder at once, so a repeated placeholder is filled on
			// its first match.
			while (m.find()) {
				String holder = m.group(0);
				String key = m.group(1).trim();
				String parameterValue = parameterMap.get(key);
				// A key missing from the map, or mapped to an empty value, is replaced with "", so
				// the placeholder is removed instead of being left encoded.
				if(TextUtils.isEmpty(parameterValue)){
					parameterValue = "";
				}
				uriStr = uriStr.replace(holder, parameterValue);
			}
			open(c, uriStr);
		} else {
			open(c, uriStr);
		}
	}

	/**
	 * Only the exact string "1" opens the h5 module container, with the url used as both ui and
	 * id; null or any other value uses DDController's browser. The "1" branch casts the Context to
	 * Activity.
	 */
	public static void jump2WebView(String url, String new_window, Context c) {
		if ("1".equals(new_window)) {
			Intent it = new Intent();
			DDModule module = new DDModule();
			module.uiType = "h5";
			module.ui = url;
			module.id = url;
			it.putExtra("module", module);
			DDController.goToPrivateActivity((Activity) c, it, "module");
		} else {
			DDController.goToBrowser(c, url);
		}
	}

	/**
	 * 跳转到详情页
	 *
	 * @param context
	 * @param content_id  内容的ID
	 * @param module_id   当前详情的区分ID
	 * @param model_ui
	 * @param node_id 内容节点
	 * @param component_id 所属组件

	 */
	private static void goToDetail(Context context, String module_id, String content_id, String model, String model_ui,
	                               String node_id,String component_id) {
		// Packs the identifiers into intent extras and opens the "component" private activity.
		// Arguments are positional, and module_id comes before content_id.
		Intent intent = new Intent();
		intent.putExtra("content_id", content_id);
		intent.putExtra("model", model);
		intent.putExtra("module_id", module_id);
		intent.putExtra("model_ui", model_ui);
		intent.putExtra("node_id", node_id);
		intent.putExtra("component_id", component_id);
		DDController.goToPrivateActivity(context, intent, "component");
		// overridePendingTransition exists only on Activity, so the slide-in animation is skipped
		// for other Context types.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.slide_right_in, 0);
		}
	}


	public static boolean isInValid(String uriStr) {
		// True for null, for "" and for the four-character text "null"; every other string counts
		// as valid, even one that is not a URI.
		return TextUtils.isEmpty(uriStr) || TextUtils.equals("null", uriStr);
	}

	public static boolean isAlsavoNone(String uriStr) {
		if (isInValid(uriStr)) {
			return false;
		}
		Uri uri = Uri.parse(uriStr);
		// Invalid input returns false without parsing; a match needs both the alsavo scheme and
		// the exact host "none".
		return TextUtils.equals(uri.getScheme(), "alsavo") && TextUtils.equals(uri.getHost(), "none");
	}

	/**
	 * 默认容器模板打开文章
	 * 
	 * @param uriStr
	 * @return
	 */
	public static boolean isAlsavoDetail(String uriStr) {
		if (isInValid(uriStr)) {
			return false;
		}
		Uri uri = Uri.parse(uriStr);
		// Matches only host "detail", not "news" or the DETAIL_HOST entries, although open() also
		// sends those to detailAction.
		return TextUtils.equals(uri.getScheme(), "alsavo") && TextUtils.equals(uri.getHost(), "detail");
	}

	/**
	 * 是否是网页地址
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isHttpUrl(String url) {
		return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
	}

	/**
	 * Instances are handed on to the popmenu event map and to the reflection-loaded favor and zan
	 * helpers; this class never calls these methods itself.
	 */
	public interface UriCallBack {
		public void onSuccess(Object result);

		public void onCache(Object result);

		public void onFail(Object result);
	}

	/**
	 * 根据uri获取fragment
	 * @param uri
	 * @param isNotHaveActionbar
	 * @return
	 */
	public static Fragment getFragmentByUri(Uri uri, boolean isNotHaveActionbar) {
		// Unlike open(), only the module, detail and browser hosts produce real content, plus
		// http(s) URLs; "news", the DETAIL_HOST hosts and every other case yield a plain empty
		// Fragment.
		Fragment fragment = new Fragment();
		if (uri == null) {
			fragment = new Fragment();
		} else {
			String host = uri.getHost();
			if (!TextUtils.equals(uri.getScheme(), "alsavo")) {
				if (isHttpUrl(uri.toString())) {
					String new_window = uri.getQueryParameter("new_window");
					// The current empty Fragment is passed as the fallback that getWebViewFragment
					// returns when its reflective creation throws.
					fragment = getWebViewFragment(uri.toString(), new_window, fragment);
				} else {
					fragment = new Fragment();
				}
			} else if (TextUtils.isEmpty(host) || TextUtils.equals(host, "none")) {
				fragment = new Fragment();
			} else if (TextUtils.equals(host, "module")) {
				String module_id = uri.getQueryParameter("module_id");
				// The same module_id keys both the module and its component config; a null module
				// fragment is replaced by an empty Fragment.
				Fragment moduleFragment = DDController.getModuleFragment(DDApplication.getApp(), DDConfig.getModule(module_id), DDConfig.getComponentConfig(module_id));
				fragment = moduleFragment == null ? new Fragment() : moduleFragment;
			} else if (TextUtils.equals(host, "detail")) {
				fragment = getDetaiFragment(uri,host);
			} else if (TextUtils.equals(host, "browser")) {
				// 内置浏览器
				String url = uri.getQueryParameter("url");
				if (isHttpUrl(url)) {
					String new_window = uri.getQueryParameter("new_window");
					fragment = getWebViewFragment(url, new_window, fragment);
				} else {
					fragment = new Fragment();
				}
			} else {
				fragment = new Fragment();
			}
		}
		return fragment;
	}

	private static Fragment getDetaiFragment(Uri uri,String host) {
		Fragment fragment = null;
		List<String> pathList = uri.getPathSegments();
		if (pathList != null && pathList.size() > 0) {
			String module_id = uri.getQueryParameter("module_id");
			String content_id = uri.getQueryParameter("content_id");
			String component_id = uri.getQueryParameter("component_id");
			String node_id = uri.getQueryParameter("node_id");
			String model_ui = uri.getQueryParameter("model_ui");
			String model = pathList.get(0);
			model = TextUtils.equals("detail",host) ? model : host;
			DDParams loadParams = new DDParams();
			DDModule ori_module = TextUtils.isEmpty(module_id) ? null : DDConfig.getModule(module_id);
			DDComponentConfig ori_module_component_config = TextUtils.isEmpty(module_id) ? null : DDConfig.getComponentConfig(module_id);
			DDComponentConfig cur_component_config = ori_module_component_config == null ? null : ori_module_component_config.getComponentConfigById(component_id);
			DDComponentConfig target_component_config = cur_component_config == null  ? null : DDConfig.getComponentConfigById(cur_component_config.getTargetId());
			// The default detail container is the last fallback; if it is also null, the method
			// returns an empty Fragment.
			target_component_config = target_component_config == null ? DDConfig.getDetailContainerComponentConfig() : target_component_config ;//还未找到，那么从默认的详情容器里面取
			Map<String, String> paramsMap = new HashMap<>();
			// Only content_id reaches the load params, under the key "id"; the other query values
			// are used just for config lookup.
			paramsMap.put("id", content_id);
			loadParams.setParams(paramsMap);
			DDComponentBean cur_componentBean = new DDComponentBean(target_component_config);
			if (TextUtils.isEmpty(model)) {
				fragment = new Fragment();
			} else if(target_component_config == null ){
				fragment = new Fragment();
			}  else {
				DDModelConfig tModelConfig = null;
				// These are prefix tests, checked in order, so a model such as "newsList" also
				// counts as "news". For these models tModelConfig stays null.
				if (model.startsWith("news")) {
					model_ui = "tuji";
					if(!TextUtils.equals("detail",host)){
						if (pathList.size() <= 0) {
							model_ui = "newsUI1";
						} else {
							model_ui = pathList.get(0);
						}
					}

				} else if (model.startsWith("tuji")) {
					model_ui = "tuji";
				} else if (model.startsWith("livmedia") || model.startsWith("vod")) {
					model_ui = "livmedia";
				} else if (model.startsWith("channel")) {
					model_ui = "channel";
				} else if(TextUtils.equals(host, "browser")){
					String url = uri.getQueryParameter("url");
					if (isHttpUrl(url)) {
						String new_window = uri.getQueryParameter("new_window");
						fragment = getWebViewFragment(url, new_window, fragment);
					} else {
						fragment = new Fragment();
					}
					return fragment;
				}else {
					// Config lookup order: by node_id when one is given, then by the model name,
					// then DDModelConfig.createDefault(). This makes tModelConfig non-null before
					// component_ui is read.
					tModelConfig = TextUtils.isEmpty(node_id) ? null : DDConfig.getModelConfig(node_id);
					tModelConfig = tModelConfig == null ? DDConfig.getModelConfig(model) : tModelConfig;
					tModelConfig = tModelConfig == null ? DDModelConfig.createDefault() : tModelConfig;//都没有配置时用默认的详情容器
					System.out.println("测试>误删，模板名称："+tModelConfig.content_tpl );
					model_ui = tModelConfig.component_ui;
				}
				// A null container for this model_ui falls back to an empty Fragment.
				fragment = DDComponentController.getContainer(DDApplication.getApp(), model_ui);
				if (fragment != null) {
					Bundle bundle = new Bundle();
					cur_componentBean.config = target_component_config;
					// "module" is null when module_id was absent, "model" is null for
					// prefix-matched models, and isNotHaveActionbar is always false on this path.
					bundle.putSerializable("params", loadParams);
					bundle.putSerializable("module",ori_module);
					bundle.putSerializable("detail", cur_componentBean);
					bundle.putSerializable("model", tModelConfig);
					bundle.putBoolean("isNotHaveActionbar", false);
					fragment.setArguments(bundle);
				} else {
					fragment = new Fragment();
				}
			}
		}else{

			fragment = new Fragment();
		}
		return fragment;
	}

	/**
	 * Both fragment classes are created by name through DDReflect. If creation throws, a warning
	 * is logged and the passed-in fragment is returned unchanged; if creation yields null, null is
	 * returned.
	 */
	public static Fragment getWebViewFragment(String url, String new_window, Fragment fragment) {
		// "1" gives DDWebFragment2 with a module whose ui and id are the url; otherwise
		// DDWebDetailFragment gets a list item whose outlink is the url. Both set
		// isNotHaveActionbar to true.
		if ("1".equals(new_window)) {
			try {
				fragment = (Fragment)DDReflect.on("com.alsavo.app.webview.DDWebFragment2").create().get();
				if (fragment != null) {
					Bundle bundle = new Bundle();
					DDModule module = new DDModule();
					module.ui = url;
					module.id = url;
					bundle.putSerializable("module", module);
					bundle.putBoolean("isNotHaveActionbar", true);
					fragment.setArguments(bundle);
				}
			} catch (Exception e) {
				DDLog.w("class >>> com.alsavo.app.webview.DDWebFragment2 not found");
			}
		} else {
			try {
				fragment = (Fragment)DDReflect.on("com.alsavo.app.webdetail.DDWebDetailFragment").create().get();
				DDListItemBean itemBean = new DDListItemBean();
				itemBean.outlink = url;
				if (fragment != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("detail", itemBean);
					bundle.putBoolean("isNotHaveActionbar", true);
					fragment.setArguments(bundle);
				}
			} catch (Exception e) {
				DDLog.w("class >>> com.alsavo.app.webdetail.DDWebDetailFragment not found");
			}
		}
		return fragment;
	}

	private static void mainUIAction(Context c, Uri uri) {
		String module_id = uri.getQueryParameter("module_id");
		Intent it = new Intent();
		// NEW_TASK lets a non-Activity Context start the screen, and RESET_TASK_IF_NEEDED applies
		// when the task is brought forward; the cast below still requires an Activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		if (!TextUtils.isEmpty(module_id)) {
			// Here the "module" extra is the id string, while moduleAction puts a DDModule object
			// under the same key.
			it.putExtra("module", module_id);
		}
		// The main screen to open comes from the app config's mainui value, not from the uri.
		DDController.goToMainActivity((Activity) c, it, DDConfig.appConfig.appInfo.mainui);
	}

	/**
	 * 通过EventBus发送collapse参数
	 * @param c
	 * @param uri
     */
	private static void mainUI2Action(Context c,Uri uri){
		String collapse = uri.getQueryParameter("collapse");
		if(!TextUtils.isEmpty(collapse)){
			// The raw string is posted on the default bus, so it reaches subscribers to String
			// events; a missing or empty value posts nothing.
			EventBus.getDefault().post(collapse);
		}
	}
	private static void moduleAction(Context c, Uri uri) {
		// An empty module_id does nothing; an id with no configured module shows a toast instead
		// of navigating.
		String module_id = uri.getQueryParameter("module_id");
		if (!TextUtils.isEmpty(module_id)) {
			DDModule module = DDConfig.getModule(module_id);

			if (module != null) {

				Intent it = new Intent();
				if (!TextUtils.isEmpty(module_id)) {
					it.putExtra("module", module);
				}
				DDController.goToPrivateActivity((Activity) c, it, "module");
			} else {
				Toast.makeText(c, "未找到该模块", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private static void detailAction(Context c, Uri uri, String host) {
		// Needs at least one path segment, or nothing happens. With host "detail" the model is the
		// first segment; with any other host the model is the host.
		List<String> pathList = uri.getPathSegments();
		if (pathList != null && pathList.size() > 0) {
			String module_id = uri.getQueryParameter("module_id");
			String content_id = uri.getQueryParameter("content_id");

			String component_id = uri.getQueryParameter("component_id");
			String node_id = uri.getQueryParameter("node_id");

			String model = pathList.get(0);
			model = TextUtils.equals("detail",host) ? model : host;
			String model_ui = null;
			if (model.equalsIgnoreCase("news")) {
				if (pathList.size() <= 1) {
					model_ui = "newsUI1";
				} else {
					model_ui = pathList.get(1);
				}
				if(!TextUtils.equals("detail",host)){
					if (pathList.size() <= 0) {
						model_ui = "newsUI1";
					} else {
						model_ui = pathList.get(0);
					}
				}
			} else if (model.equalsIgnoreCase("tuji")) {
			} else if (model.equalsIgnoreCase("vod")) {
			} else if (model.equalsIgnoreCase("livmedia")) {
			} else if (model.equalsIgnoreCase("channel")){
			}else {
			}
			goToDetail(c,  module_id, content_id, model, model_ui,node_id,component_id);


		}
	}

	private static void browserAction(Context c, Uri uri) {
		// The url comes from the query, not the uri itself; a value without an http(s) prefix is
		// ignored.
		String url = uri.getQueryParameter("url");
		if (isHttpUrl(url)) {
			String new_window = uri.getQueryParameter("new_window");
			jump2WebView(url, new_window, c);
		}
	}

	private static void sysBrowserAction(Context c, Uri uri) {
		String url = uri.getQueryParameter("url");
		try {
			// Any scheme is accepted. A failure, including a missing url or no app to handle the
			// intent, is swallowed with no message.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			c.startActivity(intent);
		} catch (Exception e) {
		}
	}

	private static void navigatorEvent(String data_id, HashMap<String, Object> extra, UriCallBack callBack) {
		// module_id is "" when extra is null or empty, and null when extra lacks the key. A
		// non-String value there throws ClassCastException.
		String module_id = "";
		if (extra != null && !extra.isEmpty()) {
			module_id = (String) extra.get("module_id");
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("data_id", data_id);
		param.put("module_id", module_id);
		param.put("callBack", callBack);
		EventBus.getDefault().post(new DDEvent.NavigatorEvent(param));
	}

	private static void gotoSettings(Context c) {
		DDController.goToSetting((Activity) c);
	}

	private static void shareAction(Context c, Uri uri) {
		List<String> pathList = uri.getPathSegments();
		if (pathList != null && pathList.size() > 0) {
			// Only the "show" path opens the share menu. The image goes through getQueryParameter,
			// so a JSON image value is turned into a string.
			if ("show".equals(pathList.get(0))) {
				String share_type = uri.getQueryParameter("share_type");
				String title = uri.getQueryParameter("title");
				String brief = uri.getQueryParameter("brief");
				String url = uri.getQueryParameter("url");
				String image = getQueryParameter(uri, "image");
				DDShareGridMenuView.showMenu(c, title, brief, url, image);
			}
		}
	}
	
	public static void goToCustomerService(Context context, String id){
			try {
				// Calls enterCustomerService by name through DDReflect; any failure only prints a
				// stack trace.
				DDReflect.on("com.alsavo.app.customer.context.DDCustomerServiceContext").call("enterCustomerService",context, id);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	private static void servicesConversationAction(Context c, Uri uri) {
		// Cached service info is used first. Otherwise it is fetched, saved only when non-null,
		// and then the conversation opens. A network error is only logged, so the user sees
		// nothing.
		DDMemberBean customerServices = DDCustomerServicesManager.getInfo();
		if(customerServices != null){
			goToCustomerService(c, customerServices.getId());
		}else{
			DDIMRest.getCustomerServicesInfo(new ObjectRCB<DDMemberBean>() {

				@Override
				public void onSuccess(DDMemberBean bean) {
					if(bean != null){
						DDCustomerServicesManager.saveInfo(bean);
						DDUri.goToCustomerService(c, bean.getId());
					}
				}

				@Override
				public void onError(NetCode code) {
					MLog.logE("getCustomerServicesInfo", "onError:" + code.msg);
				}
			});
		}
	}

	private static void youzanProductDetailAction(Context c, Uri uri) {
		List<String> pathList = uri.getPathSegments();
		if (pathList != null && pathList.size() > 0) {
			String contentId = uri.getQueryParameter("content_id");
			if (pathList.get(0).equals("module")) {
			}
		}
	}

	private static void commentAction(Context c, Uri uri) {
		List<String> pathList = uri.getPathSegments();
		if (pathList != null && pathList.size() > 0) {
			/**
			 * 数据的ID
			 */
			String content_id = uri.getQueryParameter("content_id");
			/**
			 * 文章的标题
			 */
			String title = uri.getQueryParameter("title");
			// The first path segment chooses between composing a comment and listing comments; any
			// other segment is ignored. Both paths cast to Activity.
			if (pathList.get(0).equals("input")) {
				// 评论
				DDController.goToCreateComment((Activity) c, content_id, 0);
			} else if (pathList.get(0).equals("list")) {
				// 评论列表
				DDController.goToCommentList((Activity) c, content_id, title, null);
			}
		}
	}

	private static void smsAction(Context c, Uri uri) {
		String phone_number = uri.getQueryParameter("phone_number");
		String body = uri.getQueryParameter("body");
		// The query values are passed as they are, including null when absent; DDUtil decides how
		// to handle them.
		DDUtil.sendMessage(c, phone_number, body);
	}

	private static void telAction(Context c, Uri uri) {
		String phone_number = uri.getQueryParameter("phone_number");
		// phone_number is read from the query, not from a tel: scheme path.
		DDUtil.makeCall(c, phone_number);
	}

	private static void mailtoAction(Context c, Uri uri) {
		String email = uri.getQueryParameter("email");
		String subject = uri.getQueryParameter("subject");
		String body = uri.getQueryParameter("body");
		String copy_to = uri.getQueryParameter("copy_to");
		String secret_to = uri.getQueryParameter("secret_to");
		// copy_to and secret_to are forwarded as single raw strings, or null when missing.
		DDUtil.sendEmail(c, email, subject, body, copy_to, secret_to);
	}

	public static void zanAction(Context c, Uri uri, CallBackFunction call, UriCallBack callBack) {
		/**
		 * 点赞的内容ID
		 */
		String contentId = uri.getQueryParameter("contentId");
		/**
		 * 是否是取消点赞
		 */
		String cancel = uri.getQueryParameter("cancel");
		
		String callBackString = uri.getQueryParameter("c");
		
		try {
			// gotoZan is found by name with this exact parameter list, so a changed signature
			// fails here at runtime. invoke passes the Class as the target, which Method.invoke
			// ignores when the method is static. All exceptions are only printed.
			Class cls = Class.forName("com.alsavo.baseui.utils.DDZanUtils");
			Method zan = cls.getDeclaredMethod("gotoZan",
					Context.class,String.class, String.class, CallBackFunction.class, DDUri.UriCallBack.class);
			zan.invoke(cls,c, contentId, cancel, call, callBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void favorAction(Context c, Uri uri, UriCallBack call) {
		/**
		 * 收藏的内容ID
		 */
		String contentId = uri.getQueryParameter("contentId");
		/**
		 * 是否是取消收藏
		 */
		String cancel = uri.getQueryParameter("cancel");
		
		try {
			// Same reflective pattern as zanAction, without a CallBackFunction. cancel is passed
			// as the raw query string.
			Class cls = Class.forName("com.alsavo.baseui.utils.DDFavorUtils");
			Method favor = cls.getDeclaredMethod("gotoFavor",
					Context.class,String.class, String.class, DDUri.UriCallBack.class);
			favor.invoke(cls,c, contentId, cancel, call);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void purchaseAction(Context c, Uri uri) {
		List<String> pathSegments = uri.getPathSegments();
		// A missing path does nothing; the first segment picks the purchase screen, and unknown
		// segments are ignored.
		if (pathSegments == null || pathSegments.isEmpty()) {
			return;
		}

		if (pathSegments.get(0).equals("shopping_cart")) {
			// 购物车列表
			DDController.goToShoppingCart(c);
		} else if (pathSegments.get(0).equals("order_list")) {
			// 订单列表
			DDController.goToOrderList(c);
		} else if (pathSegments.get(0).equals("product_choose")) {
			// 商品选配
			DDController.goToProductChoose(c);
		} else if (pathSegments.get(0).equals("submit_order")) {
			String contentId = uri.getQueryParameter("contentId");
			// 提交订单
			DDController.goToSubmitOrder(c, contentId);
		} else if (pathSegments.get(0).equals("order_pay")) {
			// amount and order_num stay strings and may be null when absent.
			String amount = uri.getQueryParameter("amount");
			String orderNum = uri.getQueryParameter("order_num");
			// 订单支付
			DDController.goToPayOrder(c, amount, orderNum);
		} else if (pathSegments.get(0).equals("order_detail")) {
			String orderNum = uri.getQueryParameter("order_num");
			// 订单详情
			DDController.goToOrderDetail(c, orderNum);
		}
	}

	/**
	 * 微下单
	 * 
	 * @param c
	 * @param uri
	 * @param host
	 */
	private static void ebusinessAction(Context c, Uri uri, String host) {
		List<String> pathSegments = uri.getPathSegments();
		// An empty path returns before the login check, so no login toast is shown in that case.
		if (pathSegments == null || pathSegments.isEmpty()) {
			return;
		}

		// Every branch below needs a logged-in member, because each one passes
		// DDMemberManager.getMemberId().
		if (!DDMemberManager.isLogin()) {
			DDToast.showToast(c, "请登录后再操作");
			return;
		}

		if (pathSegments.get(0).equals("shopping_cart")) {
			// 购物车列表
			Intent intent = new Intent();
			// Opens the cart module with a fresh Intent that carries no extras. The "category"
			// segment below performs no action.
			DDController.goToShoppingCartModule(c,intent,DDMemberManager.getMemberId());
		} else if (pathSegments.get(0).equals("category")) {
			// 经营分类
		} else if (pathSegments.get(0).equals("promocode")) {
			// 优惠码列表界面
			DDController.goToEbusinessPromocodes(c, null, DDMemberManager.getMemberId());
		} else if (pathSegments.get(0).equals("coupons")) {
			// 优惠券列表界面
			DDController.goToEbusinessCoupons(c, null, DDMemberManager.getMemberId());
		} else if (pathSegments.get(0).equals("gift")) {
			// 兑换礼品界面
			DDController.goToEbusinessGift(c, null, DDMemberManager.getMemberId());
		} else if (pathSegments.get(0).equals("topay")) {
			// 待支付列表
			DDController.goToEbusinessToPay(c, null, DDMemberManager.getMemberId());
		} else if (pathSegments.get(0).equals("totuan")) {
			// 待拼团列表
			DDController.goToEbusinessToTuan(c, null, DDMemberManager.getMemberId());
		} else if (pathSegments.get(0).equals("tosend")) {
			// 等待发货列表
			DDController.goToEbusinessToSend(c, null, DDMemberManager.getMemberId());
		} else if (pathSegments.get(0).equals("send")) {
			// 已发货列表
			DDController.goToEbusinessSend(c, null, DDMemberManager.getMemberId());
		} else if (pathSegments.get(0).equals("sign")) {
			// 已签收列表
			DDController.goToEbusinessSign(c, null, DDMemberManager.getMemberId());
		} else if (pathSegments.get(0).equals("order")) {
			// 所有订单列表
			DDController.goToEbusinessOrder(c, null, DDMemberManager.getMemberId());
		}
	}

	/**
	 * 得到参数
	 * 
	 * @param uri
	 * @param key
	 * @return
	 */
	public static String getQueryParameter(Uri uri, String key) {
		// Returns "" for a null uri or an empty key. Otherwise it returns the raw value, which may
		// be null when the key is absent. When DDJsonUtils.parseBean yields a DDImage, that
		// image's toString() replaces the raw value.
		String value = "";
		if (uri == null || TextUtils.isEmpty(key))
			return value;
		value = uri.getQueryParameter(key);
		DDImage img = DDJsonUtils.parseBean(value, DDImage.class);
		if (img != null) {
			value = img.toString();
		}
		return value;
	}

}
