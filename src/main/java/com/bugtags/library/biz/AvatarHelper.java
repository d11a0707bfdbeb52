/*
 * Adds a size query parameter to an avatar url.
 */
package com.bugtags.library.biz;

/**
 * desc   : 头像地址，带上需要的尺寸
 */
public class AvatarHelper {

    public static String getAvatarUrl(String url, int size) {
        // For example, a?x=1 with size 64 gives a?x=1&size=64. A null url throws.
        return url + (url.contains("?") ? "&" : "?") + "size=" + size;
    }
}
