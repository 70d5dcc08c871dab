/*
 * Projection over the FilesColumns names, with index constants for reading cursor rows by
 * position.
 */
package com.baidu.vod.provider;

import android.provider.BaseColumns;

public interface FileSystemContract$Query {

	/**
	 * Nineteen entries; _ID at 0 has no index constant, so the constants start at FILE_ID = 1.
	 */
	public static String[] PROJECTION = new String[] { BaseColumns._ID, FileSystemContract$Files.FILE_ID,
			FileSystemContract$Files.FILE_STATE, FileSystemContract$Files.FILE_IS_DIRECTORY,
			FileSystemContract$Files.FILE_SIZE, FileSystemContract$Files.FILE_SERVER_CTIME,
			FileSystemContract$Files.FILE_SERVER_MTIME, FileSystemContract$Files.FILE_CLIENT_CTIME,
			FileSystemContract$Files.FILE_CLIENT_MTIME, FileSystemContract$Files.FILE_SERVER_PATH,
			FileSystemContract$Files.FILE_S3_HANDLE, FileSystemContract$Files.FILE_NAME,
			FileSystemContract$Files.FILE_SERVER_MD5,FileSystemContract$Files.FILE_PROPERTY,FileSystemContract$Files.FILE_LOCAL_MD5,
			FileSystemContract$Files.FILE_LOCAL_PATH,FileSystemContract$Files.FILE_PARENT_PATH,
			FileSystemContract$Files.FILE_CATEGORY,FileSystemContract$Files.FILE_LOCAL_LAST_MODIFY_TIME};

	/**
	 * Each value is a position in PROJECTION, so FILE_NAME = 11 reads "file_name" and FILE_IS_DIR
	 * reads "isdir", where Files uses 1 for a directory and 0 for a file.
	 */
	public static final int FILE_ID = 1;
	public static final int FILE_STATE = 2;
	public static final int FILE_IS_DIR = 3;
	public static final int FILE_SIZE = 4;
	public static final int FILE_SERVER_CTIME = 5;
	public static final int FILE_SERVER_MTIME = 6;
	public static final int FILE_CLIENT_CTIME = 7;
	public static final int FILE_CLIENT_MTIME = 8;
	public static final int FILE_SERVER_PATH = 9;
	public static final int FILE_S3_HANDLE = 10;
	public static final int FILE_NAME = 11;
	public static final int FILE_SERVER_MD5 = 12;
	public static final int FILE_PROPERTY = 13;
	public static final int FILE_LOCAL_MD5 = 14;
	public static final int FILE_LOCAL_PATH = 15;
	/**
	 * FILE_PARENT_PATH, FILE_CATEGORY and FILE_LOCAL_LAST_MODIFY_TIME take the last three
	 * positions; a new column added after 18 leaves the earlier indexes unchanged.
	 */
	public static final int FILE_PARENT_PATH =16;
	public static final int FILE_CATEGORY = 17;
	public static final int FILE_LOCAL_LAST_MODIFY_TIME =18;

}
