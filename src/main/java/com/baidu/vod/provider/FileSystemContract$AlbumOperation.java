/*
 * Album-operation URI under the feed URI, plus a parser for the numeric id such a URI carries.
 */
package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$AlbumOperation implements BaseColumns, FileSystemContract$AlbumOperationColumn {

    public static Uri CONTENT_URI = FileSystemContract$Feeds.CONTENT_URI.buildUpon().appendPath("album_operation").build();

    /**
     * Reads segment 3 of personal_page/feed/album_operation/{id}, so .../album_operation/42 gives
     * 42; a null uri gives 0.
     */
    public static long getAlbumOperationId(Uri uri) {
        if (uri == null) {
            return 0;
        } else {
            return Long.parseLong(uri.getPathSegments().get(3));
        }
    }
}
