package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

public class FileSystemContract$UnzipFiles implements BaseColumns, FileSystemContract$FilesColumns {

    private static final Uri unzipFilesUri = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("unzip_files").build();

    /**
     * Unlike Files and RefreshFiles there is no "directory" segment, so "/zip" gives
     * unzip_files/%252Fzip%252F after both encodings.
     */
    public static Uri buildDirectoryUri(String path, String bduss) {
        // Make sure the path to be a format ends with '/'
        if (!path.endsWith("/")) {
             path = path + "/";
        }
        return unzipFilesUri.buildUpon()
              .appendPath(Uri.encode(path))
              .appendQueryParameter("bduss", Uri.encode(bduss))
                .build();
    }
 
    /**
     * The path is therefore segment 1, not 2, and Uri.decode removes the Uri.encode layer.
     */
    public static String getDirectoryPath(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        String path = pathSegments.get(1);
        return Uri.decode(path);
    }
 

}
