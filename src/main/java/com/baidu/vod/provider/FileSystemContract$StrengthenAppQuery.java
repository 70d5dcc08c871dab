/*
 * Projection over the app columns, with index constants matching each position so rows can be read
 * by index.
 */
package com.baidu.vod.provider;

import android.provider.BaseColumns;

public interface FileSystemContract$StrengthenAppQuery {
	 
	/**
	 * Fourteen entries; position 0 is _ID and has no constant, and the order must stay in step
	 * with the constants below.
	 */
	public static String[] PROJECTION = new String[] {
        BaseColumns._ID,
        FileSystemContract$StrengthenAppList.APP_ID,
        FileSystemContract$StrengthenAppList.TITLE,
        FileSystemContract$StrengthenAppList.DESC,
        FileSystemContract$StrengthenAppList.CONTENT,
        FileSystemContract$StrengthenAppList.DOWNLOAD_URL,
        FileSystemContract$StrengthenAppList.ICON_URL,
        FileSystemContract$StrengthenAppList.ORIGINAL_URL,
        FileSystemContract$StrengthenAppList.SIZE,
        FileSystemContract$StrengthenAppList.TYPE,
        FileSystemContract$StrengthenAppList.PACKAGE_NAME,
        FileSystemContract$StrengthenAppList.IS_RECOMMEND,
        FileSystemContract$StrengthenAppList.IS_NEW,
        FileSystemContract$StrengthenAppList.IS_INSTALL
    };
    
    /**
     * Each value is its entry's position, so STRENGTHENAPPLIST_PACKAGE_NAME = 10 reads
     * "package_name".
     */
    public static final int STRENGTHENAPPLIST_APP_ID = 1;
    public static final int STRENGTHENAPPLIST_TITLE = 2;
    public static final int STRENGTHENAPPLIST_DESC = 3;
    public static final int STRENGTHENAPPLIST_CONTENT = 4;
    public static final int STRENGTHENAPPLIST_DOWNLOAD_URL = 5;
    public static final int STRENGTHENAPPLIST_ICON_URL = 6;
    public static final int STRENGTHENAPPLIST_ORIGINAL_URL = 7;
    public static final int STRENGTHENAPPLIST_SIZE = 8;
    public static final int STRENGTHENAPPLIST_TYPE = 9;
    public static final int STRENGTHENAPPLIST_PACKAGE_NAME = 10;
    public static final int STRENGTHENAPPLIST_IS_RECOMMEND = 11;
    public static final int STRENGTHENAPPLIST_IS_NEW = 12;
    /**
     * The last entry, "is_install", is 13, so a column appended to the array takes 14 and leaves
     * the others unchanged.
     */
    public static final int STRENGTHENAPPLIST_IS_INSTALL = 13;
    
    
}
