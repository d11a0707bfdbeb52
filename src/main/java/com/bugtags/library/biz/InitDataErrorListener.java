/*
 * Receives Volley failures of the init-data request sent by SdkStarter.requestInitData and only
 * logs them, so any cached init data already applied stays in effect.
 */
package com.bugtags.library.biz;

import com.bugtags.library.utils.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class InitDataErrorListener implements Response.ErrorListener {
    final SdkStarter owner;
    InitDataErrorListener(SdkStarter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug(InitDataErrorListener.this, "error in load init data: " + error);
    }
}
