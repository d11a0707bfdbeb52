/*
 * Error code and message passed to ObjectRCB.onError.
 */
package com.alsavo.base.http.v2.res;

/**
 * DDRest 的错误码及提示
 */
public class NetCode {
    public int code;
    public String msg;

    public NetCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
