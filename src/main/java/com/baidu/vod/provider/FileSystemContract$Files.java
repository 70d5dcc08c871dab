package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

public class FileSystemContract$Files implements BaseColumns, FileSystemContract$FilesColumns {

	public static final int CATEGORY_DIRECTORY = 0;
	public static final int CATEGORY_VIDEO = 1;
	public static final int CATEGORY_AUDIO = 2;
	public static final int CATEGORY_IMAGE = 3;
	public static final int CATEGORY_DOCUMENT = 4;
	public static final int CATEGORY_APPLICATION = 5;
	public static final int CATEGORY_OTHER = 6;
	public static final int CATEGORY_NODEFINE = -1;
	public static final int STATE_DEFAULT = 0;

	public static final int IS_FILE = 0;
	public static final int IS_DIRECTORY = 1;

	public static final int PROPERTY_SHARE = 0;
	public static final int PROPERTY_PUBLIC = 1;
	public static final int PROPERTY_SHARE_PUBLIC = 2;
	public static final int PROPERTY_NONE = -1;

	/**
	 * Every order sorts isdir DESC first, so rows with IS_DIRECTORY (1) come before files (0).
	 * SORT_DEFAULT and SORT_BY_TIME are the same string, and SORT_BY_NAME uses Android's LOCALIZED
	 * collation.
	 */
	public static final String SORT_DEFAULT = FILE_IS_DIRECTORY + " DESC, " + FILE_SERVER_MTIME + " DESC";
	public static final String SORT_BY_NAME = FILE_IS_DIRECTORY + " DESC, " + FILE_NAME + " COLLATE LOCALIZED ASC";
	public static final String SORT_BY_TIME = FILE_IS_DIRECTORY + " DESC, " + FILE_SERVER_MTIME + " DESC";
	
	/**
	 * Query parameter key under which other contract classes pass an SQLiteDatabase conflict
	 * constant as a decimal string.
	 */
	public static final String CONFLICT = "CONFLICT";
    private static final Uri filesUri = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("files").build();

    /**
     * Gives files/directory/{path}/files with the path used as given; buildDirectoryUri adds a
     * missing trailing '/', but this method does not.
     */
    public static Uri buildFilesUri(String path, String bduss) {
        return filesUri.buildUpon()
                .appendPath("directory")
                .appendPath(Uri.encode(path))
                .appendPath("files")
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .build();
    }

    public static Uri buildFilesUri(String bduss) {
        return filesUri.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).build();
    }
    
    public static Uri buildCategoryFilesUri(int category, String bduss) {
    	return	filesUri.buildUpon()
                .appendPath("category")
                .appendPath(String.valueOf(category))
                .appendPath("files")
                .appendQueryParameter("bduss", Uri.encode(bduss))
                .build();

    }


    public static Uri buildFileServerPathUri(String serverPath, String bduss) {
        String fileServerPath = Uri.encode(serverPath);
        return filesUri.buildUpon()
                .appendPath("serverpath")
                .appendPath(fileServerPath).appendQueryParameter("bduss", Uri.encode(bduss)).build();

    }


    
    /**
     * A null path throws NullPointerException at endsWith. "/movies" becomes "/movies/",
     * Uri.encode turns that into "%2Fmovies%2F", and it is stored as one segment.
     */
    public static Uri buildDirectoryUri(String path, String bduss) {
    	// Make sure the path to be a format ends with '/'
        if (!path.endsWith("/")) {
             path = path + "/";
        }
        return filesUri.buildUpon()
                .appendPath("directory")
              .appendPath(Uri.encode(path))
              .appendQueryParameter("bduss", Uri.encode(bduss))
                .build();
    }

    /**
     * Segment 0 is files, 1 is directory and 2 is the path; getPathSegments decodes once to
     * "%2Fmovies%2F", and Uri.decode returns "/movies/".
     */
    public static String getDirectoryPath(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        String path = pathSegments.get(2);
        return Uri.decode(path);
    }

}
