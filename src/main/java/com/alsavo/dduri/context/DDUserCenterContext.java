/*
 * Uri context for the user center, where home navigates to the user center screen.
 */
package com.alsavo.dduri.context;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alsavo.commons.control.DDController;
import com.alsavo.dduri.DDUriContext;
import com.alsavo.dduri.callback.DDUriCallback;

import java.util.Map;

public class DDUserCenterContext implements DDUriContext {
    @Override
    public Object openUri(Context context, Uri uri, DDUriCallback callback, Object obj) {
        // Returns null for every uri and does no navigation.
        return null;
    }

    public void home(Context context, Map<String, Object> params, DDUriCallback callback, Object obj) {
        // The context is cast to Activity, so any other Context type throws ClassCastException.
        DDController.goToUserCenter((Activity) context);
    }
}
