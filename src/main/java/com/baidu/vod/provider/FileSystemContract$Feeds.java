/*
 * Builds URIs under personal_page/feed for feed lists, feed info, album operations and follower
 * views, and reads ids back from them. The builders add bduss as a query parameter, then a
 * "dynamic" or "sharelist" keyword, or "feedid" followed by an id. The two getters both read path
 * segment 3, counting personal_page as 0 and feed as 1, and that segment holds an id or uk only in
 * the shapes that put one there.
 */
package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$Feeds implements BaseColumns, FileSystemContract$FeedColumns {

    public static final Uri CONTENT_URI = FileSystemContract.BASE_PERSONAL_PAGE_URI.buildUpon()
            .appendPath("feed").build();

    /**
     * Gives .../feed/dynamic/filelist. The bduss goes through Uri.encode and is encoded again by
     * appendQueryParameter, so getQueryParameter on this URI returns the Uri.encode form, not the
     * raw value.
     */
    public static Uri buildDynamicFilelistUri(String bduss) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("dynamic")
                .appendPath("filelist")
                .build();
    }

    public static Uri buildDynamicFeedInfosUri(String bduss) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("dynamic")
                .appendPath("feedinfo")
                .build();
    }

    /**
     * Gives .../feed/dynamic/album_operation, a different path from AlbumOperation.CONTENT_URI,
     * which is .../feed/album_operation.
     */
    public static Uri buildDynamicAlbumOperation(String bduss) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("dynamic")
                .appendPath("album_operation")
                .build();
    }

    /**
     * Gives .../feed/feedid/{feedId}/dynamic, putting the feed id at segment 3, where
     * getFeedInfoFeedId reads it, so feedId "91" comes back as "91".
     */
    public static Uri buildDynamicItemUri(String bduss, String feedId) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("feedid")
                .appendPath(feedId)
                .appendPath("dynamic")
                .build();
    }

    /**
     * Same layout as buildDynamicItemUri with "sharelist" as the last segment, so
     * getFeedInfoFeedId works on it too.
     */
    public static Uri buildSharelistItemUri(String bduss, String feedId){
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("feedid")
                .appendPath(feedId)
                .appendPath("sharelist")
                .build();
    }

    public static Uri buildDynamicInfoUri(String bduss) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("dynamic")
                .build();
    }

    /**
     * Gives .../feed/sharelist/{pickey}/userinfo, placing pickey at segment 3, the position
     * getFeedSharelistUK reads.
     */
    public static Uri buildSharelistUserInfo(String bduss, String pickey) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("sharelist")
                .appendPath(pickey)
                .appendPath("userinfo")
                .build();
    }
    
    public static Uri buildMyFollowersUri(String bduss){
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("dynamic")
                .appendPath("my_follower")
                .build();
    }
    
    public static Uri buildShareListUri(String bduss){
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("sharelist")
                .build();
    }

    /**
     * Gives .../feed/sharelist/{uk}; this builder and the three sharelist builders below all put
     * uk at segment 3 for getFeedSharelistUK.
     */
    public static Uri buildUserSharelistUri(String bduss, String uk){
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("sharelist")
                .appendPath(uk)
                .build();
    }
    
    public static Uri buildSharelistFeedInfosUri(String bduss, String uk){
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("sharelist")
                .appendPath(uk)
                .appendPath("feedinfo")
                .build();
    }
    
    public static Uri buildSharelistFilelistUri(String bduss, String uk){
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("sharelist")
                .appendPath(uk)
                .appendPath("filelist")
                .build();
    }
    
    public static Uri buildSharelistAlbumOperation(String bduss, String uk){
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("sharelist")
                .appendPath(uk)
                .appendPath("album_operation")
                .build();
    }
    
	/**
	 * Returns segment 3 as it is. A null uri throws NullPointerException, and a URI with fewer
	 * than four segments throws IndexOutOfBoundsException.
	 */
	public static String getFeedInfoFeedId(Uri uri) {
		return uri.getPathSegments().get(3);
	}
	
	/**
	 * Reads the same index as getFeedInfoFeedId, so only the shape of the URI passed in decides
	 * whether the value is a uk or a feed id; .../feed/sharelist/123 gives "123".
	 */
	public static String getFeedSharelistUK(Uri uri){
		return uri.getPathSegments().get(3);
	}
   
}
