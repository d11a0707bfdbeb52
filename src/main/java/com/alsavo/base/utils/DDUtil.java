/*
 * Static helpers for lenient number parsing, for handing a phone number, email or SMS to other
 * apps through intents, for checking connectivity and for formatting a refresh time as relative
 * text.
 */
package com.alsavo.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alsavo.base.context.DDApplication;

public class DDUtil {

    /**
     * 转换失败时返回0（支持 "12.5" 这样的小数，取整数部分）
     */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Parses as a double and truncates toward zero: 12.5 gives 12, -3.9 gives -3, 1e3
            // gives 1000, and values beyond int range clamp to the int limits.
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 拨号
     */
    public static void makeCall(Context c, String phone_number) {
        c.startActivity(newTask(c, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_number))));
    }

    /**
     * 发邮件
     */
    public static void sendEmail(Context c, String email, String subject, String body, String copy_to, String secret_to) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (copy_to != null && copy_to.length() > 0) {
            // Addresses are split on commas without trimming, so a@x,b@y gives two entries.
            intent.putExtra(Intent.EXTRA_CC, copy_to.split(","));
        }
        if (secret_to != null && secret_to.length() > 0) {
            intent.putExtra(Intent.EXTRA_BCC, secret_to.split(","));
        }
        c.startActivity(newTask(c, intent));
    }

    /**
     * 发短信
     */
    public static void sendMessage(Context c, String phone_number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone_number));
        intent.putExtra("sms_body", body);
        c.startActivity(newTask(c, intent));
    }

    private static Intent newTask(Context c, Intent intent) {
        // Starting an activity from a context that is not an activity requires the new-task flag.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 网络是否连接
     */
    public static boolean isConnected() {
        // Relies on DDApplication having run onCreate.
        ConnectivityManager cm = (ConnectivityManager) DDApplication.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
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
        // Whole minutes: 90 gives 1小时前, 1500 falls through to the date format, and a timestamp in
        // the future gives a negative count, which shows 刚刚.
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
