/*
 * URIs under personal_page/user_fans, and getters that read segment 2, which holds either an owner
 * uk or a row id depending on the builder used.
 */
package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.baidu.vod.util.NetDiskLog;

public class FileSystemContract$UserFansInfo implements BaseColumns, FileSystemContract$UserColumns {

    public static final String FANS_OWNER_UK = "fans_owner_uk";

    public static final Uri CONTENT_URI = FileSystemContract.BASE_PERSONAL_PAGE_URI.buildUpon()
            .appendPath("user_fans").build();

    /**
     * Gives .../user_fans/{uk}?bduss=..., so getFansesOwner returns the uk from segment 2.
     */
    public static Uri buildFansInfosUri(String bduss, String uk) {
        return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath(uk).build();
    }

    public static Uri buildFansInfosUri(String bduss) {
        return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).build();
    }

    /**
     * Row-id form with no bduss, read back by getFansId.
     */
    public static Uri buildFansInfoUri(long id) {
        return CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
    }

    /**
     * A null uri gives -1, not the 0 that MyFollowInfo.getFollowId returns; .../user_fans/12 gives
     * 12.
     */
    public static long getFansId(Uri uri) {
        return uri == null ? -1 : Long.parseLong(uri.getPathSegments().get(2));
    }

    /**
     * Callers must handle the null returned for a null uri.
     */
    public static String getFansesOwner(Uri uri) {
        if (uri == null) {
            NetDiskLog.w("FileSystemContract", "getUserFollow uk uri is null");
            return null;
        } else {
            return uri.getPathSegments().get(2);
        }
    }
}
