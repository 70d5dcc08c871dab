/*
 * Same layout as UserFansInfo under personal_page/user_follower, with segment 2 holding an owner
 * uk or a row id.
 */
package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.baidu.vod.util.NetDiskLog;

public class FileSystemContract$UserFollowInfo implements BaseColumns, FileSystemContract$UserColumns {

    public static final Uri CONTENT_URI = FileSystemContract.BASE_PERSONAL_PAGE_URI.buildUpon()
            .appendPath("user_follower").build();
    
	public static String FOLLOW_OWNER_UK = "follow_owner_uk";
	
    /**
     * Gives .../user_follower/{uk}?bduss=..., the form getFollowsOwner reads back.
     */
    public static Uri buildFollowInfoesUri(String bduss, String uk) {
        return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath(uk).build();
    }

    public static Uri buildFollowInfosUri(String bduss) {
        return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).build();
    }

    /**
     * No bduss; the id lands at segment 2 for getFollowId.
     */
    public static Uri buildFollowInfoUri(long id) {
        return CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
    }

    /**
     * A null uri gives -1; a uk-shaped URI parses only if the uk is a valid long, and otherwise
     * throws NumberFormatException.
     */
    public static long getFollowId(Uri uri) {
        return uri == null ? -1 : Long.parseLong(uri.getPathSegments().get(2));
    }

    /**
     * Returns segment 2 unparsed, logging with the same tag and message as UserFansInfo.
     */
    public static String getFollowsOwner(Uri uri) {
        if(uri == null){
            NetDiskLog.w("FileSystemContract",
                    "getUserFollow uk uri is null");
            return null;
        } else{
            return uri.getPathSegments().get(2);
        }
    }

}
