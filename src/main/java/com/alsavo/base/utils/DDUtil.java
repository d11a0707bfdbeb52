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

    /**
     * 上次刷新时间（毫秒时间戳）的显示文字：刚刚 / N分钟前 / N小时前 / 月-日 时:分；不是时间戳时原样返回
     */
    public static String getRefrshTime(String refreshTime) {
        long time;
        try {
            time = Long.parseLong(refreshTime);
        } catch (NumberFormatException e) {
            return refreshTime;
        }
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(time));
    }
}
