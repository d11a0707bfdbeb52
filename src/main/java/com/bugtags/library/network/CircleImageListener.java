/*
 * Image-loader callback that shows a loaded bitmap in a single circular image view and only logs
 * failures.
 */
package com.bugtags.library.network;

import com.bugtags.library.ui.rounded.CircleImageView;
import com.bugtags.library.utils.Logger;
import com.android.volley.VolleyError;

final class CircleImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final CircleImageView view;

    CircleImageListener(CircleImageView view) {
        this.view = view;
    }

    @Override
    public void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        // isImmediate is not checked, so the first immediate callback, which may carry no bitmap,
        // also sets the view.
        view.setImageBitmap(response.getBitmap());
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log(this, "load image error: " + error);
    }
}
