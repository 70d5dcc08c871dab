package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$Search implements BaseColumns, FileSystemContract$FilesColumns {

    private static final Uri searchUri = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("search").build();

    /**
     * Only bduss is added. Nothing else goes into this uri.
     */
    public static Uri buildSearchUri(String bduss) {
        return searchUri.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).build();
    }
}
