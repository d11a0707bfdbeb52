package com.alsavo.base.utils;

public class DDUtil {

    /**
     * 转换失败时返回0（支持 "12.5" 这样的小数，取整数部分）
     */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return (int) Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
