package com.alsavo.baseui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 简单页面的基类：内容由子类放入的 Fragment 显示
 */
public class DDBaseSimpleActivity extends FragmentActivity {
}
