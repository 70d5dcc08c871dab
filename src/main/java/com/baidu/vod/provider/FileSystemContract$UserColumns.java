/*
 * Column names for user rows, plus int codes named after the relation, user type and VIP fields.
 */
package com.baidu.vod.provider;

public interface FileSystemContract$UserColumns {

	/**
	 * Relation codes are 0, 1 and 2, with -1 for no relation; DEFAULT_USER_TYPE_NORMAL and
	 * DEFUALT_VALUE_NOT_VIP are both 0.
	 */
	public static final int DEFAULT_RELATION_PARAM_MY_FOLLOWER = 0;
	public static final int DEFAULT_RELATION_PARAM_MY_FANS = 1;
	public static final int DEFAULT_RELATION_PARAM_MUTUAL_CONCERN = 2;
	public static final int DEFAULT_RELATION_PARAM_NORELATION = -1;
	public static final int DEFAULT_USER_TYPE_NORMAL = 0;
	public static final int DEFUALT_VALUE_NOT_VIP = 0;

	/**
	 * UK is "uk", the same text as FeedColumns.UK.
	 */
	public static final String UK = "uk";
	public static final String USERNAME = "username";
	public static final String USER_TYPE = "user_type";
	public static final String AVATAR_URL = "avatar_url";
	public static final String FANS_COUNT = "fans_count";
	public static final String FOLLOW_COUNT = "follow_count";
	public static final String INTRO = "intro";
	public static final String PUBSHARE_COUNT = "pubshare_count";
	public static final String RELATION = "relation";
	public static final String IS_VIP = "is_vip";
	
}
