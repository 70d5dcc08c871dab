/*
 * URIs under personal_page/userinfo that carry either a row id or a uk at segment 2, with two
 * getters that read that segment as a long or as a string.
 */
package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$UserInfo implements BaseColumns, FileSystemContract$UserColumns {

    public static final Uri CONTENT_URI = FileSystemContract.BASE_PERSONAL_PAGE_URI.buildUpon()
            .appendPath("userinfo").build();

    public static Uri buildUserInfosUri(String bduss) {
        return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).build();
    }

    public static Uri buildUserInfoUri(long id) {
        return CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
    }

    /**
     * A null uri gives -1; .../userinfo/5 gives 5.
     */
    public static long getUserInfoId(Uri uri) {
        return uri == null ? -1 : Long.parseLong(uri.getPathSegments().get(2));
    }

    public static String getUserInfosOwner(Uri uri) {
        return uri == null ? null : uri.getPathSegments().get(2);
    }
    
    /**
     * Overload taking bduss and uk, giving .../userinfo/{uk}?bduss=..., the form getUserInfosOwner
     * reads.
     */
    public static Uri buildUserInfoUri(String bduss, String uk) {
    	return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).appendPath(uk).build();
    }
}
