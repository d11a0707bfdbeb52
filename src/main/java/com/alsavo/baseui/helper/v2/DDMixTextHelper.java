/*
 * Wraps a content item's HTML in a page with margin, image-width and link-color styles, loads it
 * into the given web view and then hides every cover layer.
 */
package com.alsavo.baseui.helper.v2;

import android.app.Activity;
import android.text.TextUtils;

import com.alsavo.baseui.widget.DDCoverLayer;
import com.alsavo.baseui.widget.DDWebView;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDContentBean;

/**
 * 图文内容（HTML）显示在 WebView 中；mode 为 "local" 时相对地址指向应用的 assets
 */
public class DDMixTextHelper {
    private final Activity mActivity;
    private final DDModule module;
    private final DDWebView webView;
    private final DDCoverLayer coverLayer;
    private final String mode;
    private int marginTop;
    private int marginBottom;
    private int mainColor;

    public DDMixTextHelper(Activity activity, DDModule module, DDWebView webView, DDCoverLayer coverLayer, String mode) {
        this.mActivity = activity;
        this.module = module;
        this.webView = webView;
        this.coverLayer = coverLayer;
        this.mode = mode;
    }

    /** 内容的上下边距(dp) */
    public void setMargins(int top, int bottom) {
        // Read only when adapterData builds the page, so margins and color must be set before
        // calling it.
        marginTop = top;
        marginBottom = bottom;
    }

    /** 链接颜色 */
    public void setMainColor(int color) {
        mainColor = color;
    }

    /**
     * 显示内容的 content 字段，showTitle 为 true 时在前面加上标题
     */
    public void adapterData(DDContentBean contentBean, boolean showTitle) {
        String content = contentBean.getValue("content");
        // The color keeps only its RGB bits as six hex digits, e.g. 0xFF3399CC becomes 3399CC; the
        // title is HTML-escaped, while content is inserted as given, and a missing content leaves
        // only the title in the body.
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"/>")
                .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><style>")
                .append("body{margin:0;padding:").append(marginTop).append("px 12px ").append(marginBottom).append("px;word-wrap:break-word;}")
                .append("img{max-width:100%;height:auto;}")
                .append("a{color:#").append(String.format("%06X", mainColor & 0xFFFFFF)).append(";}")
                .append("</style></head><body>");
        if (showTitle) {
            html.append("<h3>").append(TextUtils.htmlEncode(String.valueOf(contentBean.getTitle()))).append("</h3>");
        }
        html.append(content == null ? "" : content).append("</body></html>");
        // Local mode resolves relative image and link addresses against the app's assets folder;
        // otherwise no base URL is passed.
        String baseUrl = "local".equals(mode) ? "file:///android_asset/" : null;
        webView.loadDataWithBaseURL(baseUrl, html.toString(), "text/html", "utf-8", null);
        coverLayer.hideAll();
    }
}
