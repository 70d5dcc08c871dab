/*
 * URIs under personal_page/my_follower that carry either a row id or a uk at segment 2, and
 * getters that read segment 2 back.
 */
package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$MyFollowInfo implements BaseColumns , FileSystemContract$UserColumns {
	
	public static final Uri CONTENT_URI = FileSystemContract.BASE_PERSONAL_PAGE_URI.buildUpon().appendPath("my_follower").build();
    public static Uri buildFollowInfoesUri(String bduss) {
        return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).build();
    }
    /**
     * Unlike the other builders here, this one adds no bduss parameter.
     */
    public static Uri buildFollowInfoUri(long id) {
        return CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
    }
    /**
     * A null uri gives 0; .../my_follower/15 gives 15, and a uk that is not a valid long throws
     * NumberFormatException.
     */
    public static long getFollowId(Uri uri) {
        return uri == null ? 0 : Long.parseLong(uri.getPathSegments().get(2));
    }
    /**
     * A null uri throws NullPointerException.
     */
    public static String getFollowUK(Uri uri) {
        return String.valueOf(uri.getPathSegments().get(2));
    }    
    public static Uri buildFollowInfoItemUri(String bduss,String uk) {
    	return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).appendPath(uk).build();
    }
}
