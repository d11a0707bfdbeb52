package com.bugtags.library.base;

import android.support.v4.app.FragmentActivity;

/**
 * desc   : Bugtags界面的基类
 */
public class BaseActivity extends FragmentActivity {
}
