/*
 * User columns plus user_category, and URIs under personal_page/hot_user, the same base
 * HotUserCategory builds on.
 */
package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$HotUserInfo implements BaseColumns, FileSystemContract$UserColumns {
    public static final String USER_CATEGORY = "user_category";

    public static final Uri CONTENT_URI = FileSystemContract.BASE_PERSONAL_PAGE_URI.buildUpon()
            .appendPath("hot_user").build();

    /**
     * Gives .../hot_user/category/{category} with bduss as the query parameter, so category 2
     * yields .../hot_user/category/2.
     */
    public static Uri buildHotUserCategoryUri(String bduss, int category) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("category")
                .appendPath(String.valueOf(category))
                .build();
    }

    /**
     * The bare hot_user path plus bduss.
     */
    public static Uri buildHotUsersUri(String bduss) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .build();
    }

}
