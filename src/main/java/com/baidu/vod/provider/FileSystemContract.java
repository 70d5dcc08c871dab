package com.baidu.vod.provider;

import android.net.Uri;

import com.baidu.vod.util.Common;

public class FileSystemContract {

    public static final String CONTENT_AUTHORITY = Common.PACKAGE_NAME;
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final Uri BASE_PERSONAL_PAGE_URI = BASE_CONTENT_URI.buildUpon()
            .appendPath("personal_page").build();

    /**
     * Qualifies a column with its table, so ("t", "uk") gives "t.uk".
     */
    static String joinNames(String table, String column) {
        return table + '.' + column;
    }
}
