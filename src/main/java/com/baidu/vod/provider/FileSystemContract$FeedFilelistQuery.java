/*
 * Eleven-column projection over a feed's files, with index constants matching array positions so a
 * cursor can be read by index.
 */
package com.baidu.vod.provider;

import android.provider.BaseColumns;

public interface FileSystemContract$FeedFilelistQuery {

	/**
	 * The final "uk" is a literal. DOC_PREVIEW sits at 7 here, so SIZE and THUMBURL land at 8 and
	 * 9, one later than in FeedItemQuery.
	 */
	public static String[] PROJECTION = new String[] { BaseColumns._ID,
			FileSystemContract$FeedFileListColumns.FILE_CATEGORY, FileSystemContract$FeedFileListColumns.DLINK,
			FileSystemContract$FeedFileListColumns.FILE_NAME, FileSystemContract$FeedFileListColumns.FSID,
			FileSystemContract$FeedFileListColumns.IS_DIR, FileSystemContract$FeedFileListColumns.PATH,
			FileSystemContract$FeedFileListColumns.DOC_PREVIEW, FileSystemContract$FeedFileListColumns.SIZE,
			FileSystemContract$FeedFileListColumns.THUMBURL, "uk", };

	public static final int FILE_ID = 0;
	public static final int FILE_CATEGORY = 1;
	public static final int DLINK = 2;
	public static final int FILE_NAME = 3;
	public static final int FSID = 4;
	public static final int IS_DIR = 5;
	public static final int PATH = 6;
	public static final int DOC_PREVIEW = 7;
	public static final int SIZE = 8;
	public static final int THUMBURL = 9;
	public static final int UK = 10;

}
