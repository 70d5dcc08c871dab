package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$PidInfo implements BaseColumns {

    static final Uri pidUri = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("pid").build();

}
