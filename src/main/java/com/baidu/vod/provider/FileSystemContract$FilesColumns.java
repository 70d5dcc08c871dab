/*
 * Column names for cached file rows, shared through implements by the Files, RefreshFiles, Search
 * and UnzipFiles contracts.
 */
package com.baidu.vod.provider;

public interface FileSystemContract$FilesColumns {
	
    public static final String FILE_LOCAL_PATH = "local_path";
    public static final String FILE_SERVER_PATH = "server_path";
    public static final String FILE_PARENT_PATH = "parent_path";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_ID = "fid";
    public static final String FILE_S3_HANDLE = "s3_handle";
    /**
     * "isdir" is the column that every Files sort order sorts on first.
     */
    public static final String FILE_IS_DIRECTORY = "isdir";
    public static final String FILE_SERVER_MTIME = "server_mtime";
    public static final String FILE_SERVER_CTIME = "server_ctime";
    public static final String FILE_CLIENT_MTIME = "client_mtime";
    public static final String FILE_CLIENT_CTIME = "client_ctime";
    public static final String FILE_LOCAL_LAST_MODIFY_TIME = "local_last_modify_time";
    /**
     * FILE_LOCAL_MD5 is stored as "file_true_md5" and FILE_SERVER_MD5 as "file_md5", so the
     * shorter name belongs to the server value.
     */
    public static final String FILE_LOCAL_MD5 = "file_true_md5";
    public static final String FILE_SERVER_MD5 = "file_md5";
    public static final String FILE_SIZE = "file_size";
    public static final String FILE_STATE = "state";
    /**
     * FILE_IS_REFRESHING is "state_is_refreshing", a separate column from the "state" of
     * FILE_STATE.
     */
    public static final String FILE_IS_REFRESHING = "state_is_refreshing";
    public static final String FILE_CATEGORY = "file_category";
    public static final String FILE_BLOCK_LIST = "blocklist";
    public static final String FILE_PROPERTY = "file_property";
	
}
