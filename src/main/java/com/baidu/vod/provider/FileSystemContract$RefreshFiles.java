package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

public class FileSystemContract$RefreshFiles implements BaseColumns, FileSystemContract$FilesColumns {

    private static final Uri refreshFilesUri = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("refresh_files").build();
    
    /**
     * Adds a trailing '/' when it is missing, then encodes the whole path as one segment, so
     * "/docs" becomes refresh_files/directory/%252Fdocs%252F once the builder's own encoding is
     * applied.
     */
    public static Uri buildDirectoryUri(String path, String bduss) {
    	// Make sure the path to be a format ends with '/'
        if (!path.endsWith("/")) {
             path = path + "/";
        }
        return refreshFilesUri.buildUpon()
                .appendPath("directory")
              .appendPath(Uri.encode(path))
              .appendQueryParameter("bduss", Uri.encode(bduss))
                .build();
    }

    /**
     * Same as buildDirectoryUri plus a final "state" segment at index 3.
     */
    public static Uri buildDirectoryStateUri(String path, String bduss) {
    	// Make sure the path to be a format ends with '/'
        if (!path.endsWith("/")) {
             path = path + "/";
        }
        return refreshFilesUri.buildUpon()
                .appendPath("directory")
              .appendPath(Uri.encode(path))
              .appendPath("state")
              .appendQueryParameter("bduss", Uri.encode(bduss))
                .build();
    }
    
    /**
     * Segment 2 holds the path in both shapes, and Uri.decode removes the Uri.encode layer.
     */
    public static String getDirectoryPath(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        String path = pathSegments.get(2);
        return Uri.decode(path);
    }
}
