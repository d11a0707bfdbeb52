/*
 * Fragment base that keeps the context it was attached to in mContext for subclasses.
 */
package com.alsavo.baseui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;

public class DDBaseSimpleFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
