/*
 * Column names for files listed under a feed, read through these constants by the feed file-list
 * projections.
 */
package com.baidu.vod.provider;

public interface FileSystemContract$FeedFileListColumns {
	public static final String FEED_ID = "feed_id";
	public static final String FILE_CATEGORY = "file_category";
	public static final String PATH = "path";
	public static final String FSID = "fsid";
	public static final String SIZE = "size";
	public static final String DOC_PREVIEW = "doc_preview";
	public static final String THUMBURL = "thumburl";
	/**
	 * Stored as "filename", unlike the "file_name" of FilesColumns.FILE_NAME.
	 */
	public static final String FILE_NAME = "filename";
	public static final String IS_DIR = "is_dir";
	public static final String DLINK = "dlink";
}
