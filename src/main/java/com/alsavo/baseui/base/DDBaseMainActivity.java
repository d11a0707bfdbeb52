package com.alsavo.baseui.base;

import android.support.v4.app.FragmentActivity;

/**
 * 主界面的基类：模块在主界面中时，表单提交后不关闭页面而是打开菜单
 */
public class DDBaseMainActivity extends FragmentActivity {
}
