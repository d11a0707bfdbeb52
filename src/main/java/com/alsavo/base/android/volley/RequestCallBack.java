/*
 * Base callback for DDHttp: onResponse receives the raw body, and onError turns a NetCode into an
 * onFail call with its code and text; onSuccess and onFail do nothing unless overridden.
 */
package com.alsavo.base.android.volley;

import com.alsavo.base.http.NetCode;

/**
 * DDHttp 的回调，在主线程调用
 */
public abstract class RequestCallBack<T> {
    protected T resultData;

    /**
     * 服务器返回的原始内容
     */
    public abstract void onResponse(String response);

    /**
     * 网络错误
     */
    public void onError(NetCode code) {
        onFail(code.code, code.codeStr);
    }

    protected void onSuccess(int code, String msg, String data) {
    }

    protected void onFail(int code, String msg) {
    }
}
