/*
 * Base class for fragments whose subclass supplies a layout id and an initViews step: onCreateView
 * inflates that layout, gives the root full-size layout params when it has none, attaches a touch
 * listener, then hands the root to initViews. Parameters arrive through setParams as a bundle plus
 * an int type. onParamsReady, onAfterParams and isAllowed are default hooks for subclasses to
 * override.
 */
package com.bugtags.library.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected ViewGroup rootView;

    protected Bundle arguments;
    protected int argType;
    public FragmentDelegate delegate;

    protected abstract int getLayoutId();

    protected abstract void initViews(ViewGroup rootView, Bundle savedInstanceState);

    public void setParams(FragmentParam param) {
        this.arguments = param.bundle;
        this.argType = param.type;
    }

    protected View.OnTouchListener getTouchListener() {
        return null;
    }

    public void onParamsReady(FragmentParam param) {
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    public void onAfterParams(FragmentParam param) {
    }

    public boolean isAllowed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh FragmentDelegate is built on every onCreate, so a recreated fragment never
        // reuses an older delegate.
        delegate = new FragmentDelegate(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent leaves the root without LayoutParams, which is why the next
        // check gives it MATCH_PARENT in both directions.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), null);

        if (rootView.getLayoutParams() == null) {
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        View.OnTouchListener onTouchListener = getTouchListener();

        // getTouchListener returns null by default, so DefaultTouchListener is used unless a
        // subclass overrides it.
        if (onTouchListener == null) {
            onTouchListener = new DefaultTouchListener(this);
        }

        rootView.setOnTouchListener(onTouchListener);

        initViews(rootView, savedInstanceState);

        return rootView;
    }
}
