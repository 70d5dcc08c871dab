/*
 * Projection for a user-list query, with index constants equal to array positions so callers can
 * read cursor columns by index instead of by name.
 */
package com.baidu.vod.provider;

import android.provider.BaseColumns;

public interface FileSystemContract$FansQuery {

	/**
	 * The last entry is the literal "follow_time", not a UserColumns name; adding or reordering
	 * entries means shifting every later index constant below.
	 */
	public static String[] PROJECTION = new String[] { BaseColumns._ID, FileSystemContract$UserColumns.AVATAR_URL,
			FileSystemContract$UserColumns.FANS_COUNT, FileSystemContract$UserColumns.FOLLOW_COUNT,
			FileSystemContract$UserColumns.INTRO, FileSystemContract$UserColumns.PUBSHARE_COUNT,
			FileSystemContract$UserColumns.RELATION, FileSystemContract$UserColumns.UK,
			FileSystemContract$UserColumns.USERNAME, "follow_time", };

	public static final int ID = 0;
	public static final int AVATAR_URL = 1;
	public static final int FANS_COUNT = 2;
	public static final int FOLLOW_COUNT = 3;
	public static final int INTRO = 4;
	public static final int PUBSHARE_COUNT = 5;
	public static final int RELATION = 6;
	public static final int UK = 7;
	public static final int USERNAME = 8;
	public static final int FOLLOW_TIME = 9;

}
