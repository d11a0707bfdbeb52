/*
 * Code and message pair for the DDHttp path; RESULT_OK (0) and DATA_ERROR (-2) are shared
 * constants that ObjectRCB also reads.
 */
package com.alsavo.base.http;

/**
 * 旧接口(DDHttp)的返回码
 */
public class NetCode {
    public static final NetCode RESULT_OK = new NetCode(0, "成功");
    public static final NetCode DATA_ERROR = new NetCode(-2, "数据错误");

    public int code;
    public String codeStr;

    public NetCode(int code, String codeStr) {
        this.code = code;
        this.codeStr = codeStr;
    }
}
