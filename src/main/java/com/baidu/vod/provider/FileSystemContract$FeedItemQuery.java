/*
 * Two 23-column projections for joined queries that combine a feed's files, the owner's user
 * fields, the feed's own fields and its album-operation fields, with each name written as
 * table.column through FileSystemContract.joinNames. DYNAMIC_PROJECTION reads the
 * personal_page_feed_file_list, personal_page_follow_info, personal_page_feed_info and
 * personal_page_album_operation tables. SHARE_PROJECTION reads the same columns, in the same
 * order, from the sharelist tables and personal_page_user_info. One set of index constants serves
 * both arrays, so the two must keep the same column order.
 */
package com.baidu.vod.provider;

import android.provider.BaseColumns;

public interface FileSystemContract$FeedItemQuery {

	/**
	 * Each qualified name is table + '.' + column, so joinNames("personal_page_feed_file_list",
	 * "fsid") gives "personal_page_feed_file_list.fsid", which SQL resolves to that table in a
	 * join. Positions run 0 _id, 1 to 8 file-list fields, 9 to 11 user fields, 12 to 20 feed
	 * fields and 21 to 22 album-operation fields.
	 */
	public static String[] DYNAMIC_PROJECTION = new String[] { BaseColumns._ID,
			FileSystemContract.joinNames("personal_page_feed_file_list", FileSystemContract$FeedFileListColumns.FILE_CATEGORY),
			FileSystemContract.joinNames("personal_page_feed_file_list", FileSystemContract$FeedFileListColumns.DLINK),
			FileSystemContract.joinNames("personal_page_feed_file_list", FileSystemContract$FeedFileListColumns.FILE_NAME),
			FileSystemContract.joinNames("personal_page_feed_file_list", FileSystemContract$FeedFileListColumns.FSID),
			FileSystemContract.joinNames("personal_page_feed_file_list", FileSystemContract$FeedFileListColumns.IS_DIR),
			FileSystemContract.joinNames("personal_page_feed_file_list", FileSystemContract$FeedFileListColumns.PATH),
			FileSystemContract.joinNames("personal_page_feed_file_list", FileSystemContract$FeedFileListColumns.SIZE),
			FileSystemContract.joinNames("personal_page_feed_file_list", FileSystemContract$FeedFileListColumns.THUMBURL),
			FileSystemContract.joinNames("personal_page_follow_info", FileSystemContract$UserColumns.AVATAR_URL),
			FileSystemContract.joinNames("personal_page_follow_info", FileSystemContract$UserColumns.USERNAME),
			FileSystemContract.joinNames("personal_page_follow_info", FileSystemContract$UserColumns.RELATION),
			FileSystemContract.joinNames("personal_page_feed_info", FileSystemContract$FeedColumns.DCNT),
			FileSystemContract.joinNames("personal_page_feed_info", FileSystemContract$FeedColumns.TCNT),
			FileSystemContract.joinNames("personal_page_feed_info", FileSystemContract$FeedColumns.FEED_TIME),
			FileSystemContract.joinNames("personal_page_feed_info", FileSystemContract$FeedColumns.FILE_COUNT),
			FileSystemContract.joinNames("personal_page_feed_info", FileSystemContract$FeedColumns.SHARE_ID),
			FileSystemContract.joinNames("personal_page_feed_info", FileSystemContract$FeedColumns.UK),
			FileSystemContract.joinNames("personal_page_feed_info", FileSystemContract$FeedColumns.DESC),
			FileSystemContract.joinNames("personal_page_feed_info", FileSystemContract$FeedColumns.ALBUM_ID),
			FileSystemContract.joinNames("personal_page_feed_info", FileSystemContract$FeedColumns.COVER_THUMB),
			FileSystemContract.joinNames("personal_page_album_operation", FileSystemContract$AlbumOperationColumn.OPERATE_TIME),
			FileSystemContract.joinNames("personal_page_album_operation", FileSystemContract$AlbumOperationColumn.UPDATE_COUNT), };

	/**
	 * Column order matches DYNAMIC_PROJECTION entry for entry, and only the table names change.
	 * Entry 4 is personal_page_sharelist_feed_filelist.fsid instead of
	 * personal_page_feed_file_list.fsid, so FSID = 4 reads the same field from either cursor.
	 */
	public static String[] SHARE_PROJECTION = new String[] { BaseColumns._ID,
			FileSystemContract.joinNames("personal_page_sharelist_feed_filelist", FileSystemContract$FeedFileListColumns.FILE_CATEGORY),
			FileSystemContract.joinNames("personal_page_sharelist_feed_filelist", FileSystemContract$FeedFileListColumns.DLINK),
			FileSystemContract.joinNames("personal_page_sharelist_feed_filelist", FileSystemContract$FeedFileListColumns.FILE_NAME),
			FileSystemContract.joinNames("personal_page_sharelist_feed_filelist", FileSystemContract$FeedFileListColumns.FSID),
			FileSystemContract.joinNames("personal_page_sharelist_feed_filelist", FileSystemContract$FeedFileListColumns.IS_DIR),
			FileSystemContract.joinNames("personal_page_sharelist_feed_filelist", FileSystemContract$FeedFileListColumns.PATH),
			FileSystemContract.joinNames("personal_page_sharelist_feed_filelist", FileSystemContract$FeedFileListColumns.SIZE),
			FileSystemContract.joinNames("personal_page_sharelist_feed_filelist", FileSystemContract$FeedFileListColumns.THUMBURL),
			FileSystemContract.joinNames("personal_page_user_info", FileSystemContract$UserColumns.AVATAR_URL),
			FileSystemContract.joinNames("personal_page_user_info", FileSystemContract$UserColumns.USERNAME),
			FileSystemContract.joinNames("personal_page_user_info", FileSystemContract$UserColumns.RELATION),
			FileSystemContract.joinNames("personal_page_sharelist_feed_info", FileSystemContract$FeedColumns.DCNT),
			FileSystemContract.joinNames("personal_page_sharelist_feed_info", FileSystemContract$FeedColumns.TCNT),
			FileSystemContract.joinNames("personal_page_sharelist_feed_info", FileSystemContract$FeedColumns.FEED_TIME),
			FileSystemContract.joinNames("personal_page_sharelist_feed_info", FileSystemContract$FeedColumns.FILE_COUNT),
			FileSystemContract.joinNames("personal_page_sharelist_feed_info", FileSystemContract$FeedColumns.SHARE_ID),
			FileSystemContract.joinNames("personal_page_sharelist_feed_info", FileSystemContract$FeedColumns.UK),
			FileSystemContract.joinNames("personal_page_sharelist_feed_info", FileSystemContract$FeedColumns.DESC),
			FileSystemContract.joinNames("personal_page_sharelist_feed_info", FileSystemContract$FeedColumns.ALBUM_ID),
			FileSystemContract.joinNames("personal_page_sharelist_feed_info", FileSystemContract$FeedColumns.COVER_THUMB),
			FileSystemContract.joinNames("personal_page_sharelist_operation", FileSystemContract$AlbumOperationColumn.OPERATE_TIME),
			FileSystemContract.joinNames("personal_page_sharelist_operation", FileSystemContract$AlbumOperationColumn.UPDATE_COUNT), };

	/**
	 * Positions 1 to 8 are the file-list fields. DOC_PREVIEW is not in these projections, so SIZE
	 * is 7 and THUMBURL 8 here, one less than in FeedFilelistQuery, and the two sets of constants
	 * cannot be swapped.
	 */
	public static final int FILELST_ID = 0;
	public static final int FILE_CATEGORY = 1;
	public static final int DLINK = 2;
	public static final int FILE_NAME = 3;
	public static final int FSID = 4;
	public static final int IS_DIR = 5;
	public static final int PATH = 6;
	public static final int SIZE = 7;
	public static final int THUMBURL = 8;
	/**
	 * Positions 9 to 11 come from the user table of the join: follow_info for the dynamic array
	 * and user_info for the share array.
	 */
	public static final int AVATAR_URL = 9;
	public static final int USERNAME = 10;
	public static final int RELATION = 11;
	/**
	 * Positions 12 to 20 come from the feed-info table; UK at 17 is the feed table's uk column,
	 * not the user table's.
	 */
	public static final int DCNT = 12;
	public static final int TCNT = 13;
	public static final int FEED_TIME = 14;
	public static final int FILE_COUNT = 15;
	public static final int SHARE_ID = 16;
	public static final int UK = 17;
	public static final int DESC = 18;
	public static final int ALBUM_ID =19;
	public static final int COVER_THUMB =20;
	/**
	 * The last two positions, 21 and 22, come from the album-operation or sharelist-operation
	 * table; adding a column anywhere before them shifts these and every later constant.
	 */
	public static final int OPERATE_TIME = 21;
	public static final int UPDATE_COUNT = 22;


}
