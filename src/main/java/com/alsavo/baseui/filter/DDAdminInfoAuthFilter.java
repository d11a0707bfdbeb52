/*
 * URI filter that checks the url query parameter when isYouzanLite() is false. If that link
 * contains builder.example or builder-cn.example, sharing is allowed only when cached app info
 * reports developer_auth.
 */
package com.alsavo.baseui.filter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alsavo.baseui.context.DDSettingSharePreference;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.commons.bean.DDInfoBean;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.dduri.filter.DDUriContextFilter;

/**
 * 分享平台内链接前检查开发者认证状态
 */
public class DDAdminInfoAuthFilter implements DDUriContextFilter {
	@Override
	public boolean doFilter(Context context, Uri uri) {
		if (!DDConfig.appConfig.appInfo.isYouzanLite()) {
			String url = uri.getQueryParameter("url");//获取分享链接
			if (!TextUtils.isEmpty(url)) {
				if (url.contains("builder.example") || url.contains("builder-cn.example")) {
					DDInfoBean appInfo = DDSettingSharePreference.getSp().getObject("getappinfos", DDInfoBean.class);
					// Without cached info the link is blocked silently. Only a known
					// unauthenticated developer gets a toast.
					if (appInfo == null) {
						return false;
					} else {
						if (!appInfo.developer_auth) {
							DDToast.showToast(context, "当前内容暂不支持分享");
							return false;
						}
					}
				}
			}
		}
		// Every other case passes, including a missing url or a non-matching host.
		return true;
	}
}
