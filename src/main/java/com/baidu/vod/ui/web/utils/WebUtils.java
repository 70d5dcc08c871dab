/*
 * Two static URL helpers. One compares URLs without regard to case and treats null and empty as
 * equal to each other. The other cuts a URL at the first "&__name=".
 */
package com.baidu.vod.ui.web.utils;

import android.text.TextUtils;

public class WebUtils {

    /**
     * 判断两个url是否同一个url（忽略大小写），两者都为空时也视为相同
     */
    public static boolean isSameUrl(final String oriUrl, final String newUrl) {
        boolean isSame = true;
        if (TextUtils.isEmpty(oriUrl) && TextUtils.isEmpty(newUrl)) {
            return isSame;
        }

        // If exactly one side is empty, the else branch returns false; e.g. "" vs "x" is false,
        // and "A" vs "a" is true.
        if (!TextUtils.isEmpty(oriUrl) && !TextUtils.isEmpty(newUrl)) {
            isSame = oriUrl.equalsIgnoreCase(newUrl);
        } else {
            isSame = false;
        }

        return isSame;
    }

    /**
     * 热资源链接地址后缀加了 __name 之类的参数，截取 &__name= 之前的部分作为原始链接
     */
    public static String parseHotResourceOriginalUrl(final String url) {
        String originalUrl = url;
        if (!TextUtils.isEmpty(originalUrl)) {
            // Only the first match cuts, so "p?a=1&__name=x&b=2" yields "p?a=1"; null, empty or
            // marker-free input comes back unchanged.
            int pos = originalUrl.indexOf("&__name=");
            if (pos != -1) {
                originalUrl = originalUrl.substring(0, pos);
            }
        }
        return originalUrl;
    }

}
