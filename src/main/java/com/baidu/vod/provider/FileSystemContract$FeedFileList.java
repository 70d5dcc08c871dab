/*
 * Builds content URIs for feed file lists under personal_page/filelist, mostly in two families,
 * one using a "dynamic" keyword and one using "sharelist". Each builder starts from CONTENT_URI,
 * adds the bduss as a query parameter and appends path segments; Uri.Builder keeps path and query
 * apart, so the query ends up after the path whatever order the calls come in. The keyword's
 * position tells the shapes apart, as in filelist/dynamic/{feedId}/... versus
 * filelist/{feedId}/.../dynamic.
 */
package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$FeedFileList implements BaseColumns, FileSystemContract$FeedFileListColumns {

    public static final Uri CONTENT_URI = FileSystemContract.BASE_PERSONAL_PAGE_URI.buildUpon()
            .appendPath("filelist").build();

    /**
     * Produces personal_page/filelist/{feedId}/{feedCategory}/dynamic?bduss=..., so feedId "77"
     * and category 3 give .../filelist/77/3/dynamic.
     */
    public static Uri buildDynamicCategoryItemUri(String bduss, String feedId, int feedCategory) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath(feedId)
                .appendPath(String.valueOf(feedCategory))
                .appendPath("dynamic")
                .build();
    }

    /**
     * Same as the dynamic variant without the trailing keyword, so the shape ends at the category,
     * as in .../filelist/77/3.
     */
    public static Uri buildFeedCategoryItemUri(String bduss, String feedId, int feedCategory) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath(feedId)
                .appendPath(String.valueOf(feedCategory))
                .build();
    }

    /**
     * Keyword first, then the feed id and "userinfo": .../filelist/dynamic/{feedId}/userinfo.
     */
    public static Uri buildDynamicUserInfoUri(String bduss, String feedId) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("dynamic")
                .appendPath(feedId)
                .appendPath("userinfo")
                .build();
    }

    /**
     * Gives .../filelist/{feedId}/dynamic; buildDynamicCategoryItemUri puts the category between
     * the id and the keyword instead.
     */
    public static Uri buildDynamicItemUri(String bduss, String feedId) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath(feedId)
                .appendPath("dynamic")
                .build();
    }
    
    /**
     * Its name differs from buildDynamicFilelistUri only in letter case; this one takes a feed id
     * and gives .../filelist/dynamic/{feedId}/filelist.
     */
    public static Uri buildDynamicFileListUri(String bduss, String feedId) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("dynamic")
                .appendPath(feedId)
                .appendPath("filelist")
                .build();
    }
    
    public static Uri buildDynamicFeedUri(String bduss, String feedId) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("dynamic")
                .appendPath(feedId)
                .appendPath("feed")
                .build();
    }
    
    /**
     * Only the keyword segment, .../filelist/dynamic, with bduss as the single parameter.
     */
    public static Uri buildDynamicFilelistUri(String bduss){
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("dynamic")
                .build();    	
    }
    
    /**
     * Gives .../filelist/{feedId}/sharelist, the sharelist counterpart of buildDynamicItemUri.
     */
    public static Uri buildShareListItemUri(String bduss, String feedId) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath(feedId)
                .appendPath("sharelist")
                .build();
    }
    
    /**
     * Gives .../filelist/{feedId}/{feedCategory}/sharelist, mirroring buildDynamicCategoryItemUri.
     */
    public static Uri buildShareListCategoryItemUri(String bduss, String feedId, int feedCategory) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath(feedId)
                .appendPath(String.valueOf(feedCategory))
                .appendPath("sharelist")
                .build();
    }

	public static Uri buildSharelistUserInfoUri(String bduss, String feedId) {
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("sharelist")
                .appendPath(feedId)
                .appendPath("userinfo")
                .build();
    }
    
    /**
     * Takes a feed id, unlike buildSharelistFilelistUri, whose name differs only in case:
     * .../filelist/sharelist/{feedId}/filelist.
     */
    public static Uri buildSharelistFileListUri(String bduss, String feedId){
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("sharelist")
                .appendPath(feedId)
                .appendPath("filelist")
                .build();
    }
    
    public static Uri buildSharelistFeedUri(String bduss, String feedId){
    	return CONTENT_URI.buildUpon()
    	.appendQueryParameter("bduss", Uri.encode(bduss))
    	.appendPath("sharelist")
    	.appendPath(feedId)
    	.appendPath("feed")
    	.build();
    }
    
    /**
     * Gives .../filelist/sharelist with no feed id.
     */
    public static Uri buildSharelistFilelistUri(String bduss){
        return CONTENT_URI.buildUpon()
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .appendPath("sharelist")
                .build(); 
    }
}
