/*
 * Holds a value read once from a JVM system property when the class loads.
 */
package com.alsavo.commons.constants;

public class DDConstants {
    /**
     * 内容服务器接口地址，由系统属性 alsavo.api.host 指定（例如 http://127.0.0.1:8701/），没有默认地址
     */
    public static final String API_HOST = System.getProperty("alsavo.api.host", "");
}
