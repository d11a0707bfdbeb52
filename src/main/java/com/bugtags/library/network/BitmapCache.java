/*
 * Serves as the image cache for Volley's image loader, keeping bitmaps in an in-memory cache keyed
 * by URL.
 */
package com.bugtags.library.network;

import android.graphics.Bitmap;

class BitmapCache implements com.android.volley.toolbox.ImageLoader.ImageCache {
    final CachedHttp owner;
    private final com.bugtags.library.utils.MemoryCache cache;

    BitmapCache(CachedHttp owner) {
        this.owner = owner;
        cache = new com.bugtags.library.utils.MemoryCache(20);
    }

    @Override
    public Bitmap getBitmap(String url) {
        // Returns the stored object cast to Bitmap, so only bitmaps should be put under these
        // keys.
        return (Bitmap) cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
