/*
 * Nine-column user projection with index constants equal to array positions; FansQuery and
 * FollowerQuery share these first nine entries and add follow_time.
 */
package com.baidu.vod.provider;

import android.provider.BaseColumns;

public interface FileSystemContract$UserInfoQuery {

	/**
	 * Constants run from ID = 0 to USERNAME = 8, so a new entry goes at the end to keep them
	 * valid.
	 */
	public static String[] PROJECTION = new String[] { BaseColumns._ID, FileSystemContract$UserColumns.AVATAR_URL,
			FileSystemContract$UserColumns.FANS_COUNT, FileSystemContract$UserColumns.FOLLOW_COUNT,
			FileSystemContract$UserColumns.INTRO, FileSystemContract$UserColumns.PUBSHARE_COUNT,
			FileSystemContract$UserColumns.RELATION, FileSystemContract$UserColumns.UK,
			FileSystemContract$UserColumns.USERNAME, };

	public static final int ID = 0;
	public static final int AVATAR_URL = 1;
	public static final int FANS_COUNT = 2;
	public static final int FOLLOW_COUNT = 3;
	public static final int INTRO = 4;
	public static final int PUBSHARE_COUNT = 5;
	public static final int RELATION = 6;
	public static final int UK = 7;
	public static final int USERNAME = 8;

}
