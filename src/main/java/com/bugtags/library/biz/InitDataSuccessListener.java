/*
 * Volley success callback for the init-data request: it passes the response's "data" object to
 * SdkStarter.applyInitData when that object has at least one entry, and otherwise only logs a
 * debug message.
 */
package com.bugtags.library.biz;

import com.bugtags.library.utils.JsonData;
import com.bugtags.library.utils.Logger;
import com.android.volley.Response;

class InitDataSuccessListener implements Response.Listener<JsonData> {
    final SdkStarter owner;
    InitDataSuccessListener(SdkStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JsonData data) {
        if (data.getObject("data").size() > 0) {
            owner.applyInitData(data.getObject("data"));
        } else {
            Logger.debug(InitDataSuccessListener.this, "error in load init data");
        }
    }
}
