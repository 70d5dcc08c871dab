package com.baidu.vod.provider;

import android.net.Uri;

public class FileSystemContract$Databases {

    private static final Uri databasesUri = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("databases").build();

}
