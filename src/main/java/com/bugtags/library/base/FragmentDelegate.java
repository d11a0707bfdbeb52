/*
 * Keeps the support Fragment given at construction and returns it from getFragment; the reference
 * cannot change.
 */
package com.bugtags.library.base;

import android.support.v4.app.Fragment;

/**
 * desc   : BaseFragment 的宿主相关操作
 */
public class FragmentDelegate {
    private final Fragment fragment;

    public FragmentDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
