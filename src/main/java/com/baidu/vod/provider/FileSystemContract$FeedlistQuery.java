/*
 * A single 31-column projection that mixes unqualified feed, user, album-operation and feed
 * file-list column names. No index constants come with it, and _ID is at position 3 rather than 0,
 * so callers reading by index must count from this array; looking columns up by name avoids
 * depending on the order.
 */
package com.baidu.vod.provider;

import android.provider.BaseColumns;

public interface FileSystemContract$FeedlistQuery {
    
    /**
     * The names are unqualified, so in a SQL join each must match a column in only one joined
     * table or the query fails as ambiguous; "uk" and "feed_id" are names that other contract
     * tables also use.
     */
    public static String[] PROJECTION = new String[] {
        FileSystemContract$FeedColumns.UK,
        FileSystemContract$UserColumns.USERNAME,
        FileSystemContract$UserColumns.AVATAR_URL,
        BaseColumns._ID,
        FileSystemContract$FeedColumns.SHARE_ID,
        FileSystemContract$FeedColumns.FEED_CATEGORY,
        FileSystemContract$FeedColumns.IS_PUBLIC,
        FileSystemContract$FeedColumns.IS_THIRD,
        FileSystemContract$FeedColumns.TITLE,
        FileSystemContract$FeedColumns.CLIENT_TYPE,
        FileSystemContract$FeedColumns.FILE_COUNT,
        FileSystemContract$FeedColumns.FEED_TIME,
        FileSystemContract$FeedColumns.VCNT,
        FileSystemContract$FeedColumns.DCNT,
        FileSystemContract$FeedColumns.TCNT,
        FileSystemContract$FeedColumns.ALBUM_ID,
        FileSystemContract$FeedColumns.COVER_THUMB,
        FileSystemContract$FeedColumns.FEED_ID,
        FileSystemContract$FeedColumns.ALBUM_CONTENT,
        FileSystemContract$FeedColumns.DESC,
        FileSystemContract$FeedColumns.TYPE,
        FileSystemContract$AlbumOperationColumn.OPERATE_TIME,
        FileSystemContract$AlbumOperationColumn.UPDATE_COUNT,
        FileSystemContract$FeedFileListColumns.DLINK,
        FileSystemContract$FeedFileListColumns.PATH,
        FileSystemContract$FeedFileListColumns.SIZE,
        FileSystemContract$FeedFileListColumns.FSID,
        FileSystemContract$FeedFileListColumns.FILE_NAME,
        FileSystemContract$FeedFileListColumns.FILE_CATEGORY,
        FileSystemContract$FeedFileListColumns.THUMBURL,
        FileSystemContract$FeedFileListColumns.IS_DIR
    };
}
