/*
 * Column names for feed rows, with a few small integer codes kept next to them.
 */
package com.baidu.vod.provider;

public interface FileSystemContract$FeedColumns {

	public static final int PARAM_FEED_TYPE = 0;
	public static final int PARAM_ALBUM_TYPE = 1;

	public static final int DEFAULT_IS_THIRD_PARAM_PASSPORT = 0;
	public static final int DEFAULT_CLIENT_TYPE = 0;
	public static final int DEFAULT_IS_PUBLIC_PARAM_PUBLIC = 1;

	/**
	 * The strings are the stored column names, and several differ from their constant names, such
	 * as SHARE_ID as "shareid" and DESC as "description".
	 */
	public static final String FILE_COUNT = "file_count";
	public static final String FEED_TIME = "feed_time";
	public static final String TITLE = "title";
	public static final String TYPE = "type";
	public static final String CLIENT_TYPE = "client_type";
	public static final String IS_PUBLIC = "is_public";
	public static final String IS_THIRD = "is_third";
	public static final String TCNT = "tcnt";
	public static final String DCNT = "dcnt";
	public static final String VCNT = "vcnt";
	public static final String FEED_CATEGORY = "feed_category";
	public static final String SHARE_ID = "shareid";
	/**
	 * UK holds "uk", the same text as UserColumns.UK, so either constant names the same column in
	 * a query.
	 */
	public static final String UK = "uk";
	public static final String ALBUM_ID = "album_id";
	public static final String COVER_THUMB = "cover_thumb";
	public static final String DESC = "description";
	public static final String FEED_ID = "feed_id";
	public static final String ALBUM_CONTENT = "album_content";
	
}
