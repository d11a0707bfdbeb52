package com.bugtags.library.base;

import android.os.Bundle;

/**
 * desc   : 打开一个 BaseFragment 时传的参数
 */
public class FragmentParam {
    public Bundle bundle;
    public int type;
}
