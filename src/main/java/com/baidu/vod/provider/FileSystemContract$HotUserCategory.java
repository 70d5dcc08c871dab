/*
 * Builds personal_page/hot_user/hot_user_category from HotUserInfo.CONTENT_URI and names two
 * columns.
 */
package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$HotUserCategory implements BaseColumns {

    public static final Uri CONTENT_URI = FileSystemContract$HotUserInfo.CONTENT_URI.buildUpon()
            .appendPath("hot_user_category").build();

    public static final String CATEGORY = "category";
    public static final String NAME = "name";

    /**
     * Adds only bduss to CONTENT_URI, giving .../hot_user/hot_user_category?bduss=...
     */
    public static Uri buildHotUserCategories(String bduss) {

        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .build();
    }

}
