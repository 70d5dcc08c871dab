package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$StrengthenAppList implements BaseColumns{
	
	
	/**
	 * CONTENT_URI stops at toolbox, so every builder here appends strengthen_app itself.
	 */
	public static final Uri CONTENT_URI = FileSystemContract.BASE_CONTENT_URI.buildUpon().appendPath("toolbox").build();
	
	public static Uri buildStrengthenAppListUri(String bduss){
		return CONTENT_URI.buildUpon().appendPath("strengthen_app")
				.appendQueryParameter("bduss", Uri.encode(bduss)).build();
	};
	
	/**
	 * Gives toolbox/strengthen_app/{id}?bduss=..., so id 8 yields .../strengthen_app/8.
	 */
	public static Uri buildStrengthenAppDetailUri(String bduss, int id){
		return CONTENT_URI.buildUpon().appendPath("strengthen_app")
				.appendPath(String.valueOf(id)).appendQueryParameter("bduss", Uri.encode(bduss)).build();
	};
	
	/**
	 * Same shape as buildStrengthenAppDetailUri with the string in the id's place, so a
	 * package-name URI and a numeric-id URI differ only in that segment's text.
	 */
	public static Uri buildStrengthenAppDetailUriByPackageName(String bduss, String id){
		return CONTENT_URI.buildUpon().appendPath("strengthen_app")
				.appendPath(id).appendQueryParameter("bduss", Uri.encode(bduss)).build();
	};
	
	public static final String APP_ID = "app_id";
	/**
	 * TITLE, DESC and CONTENT carry an app_ prefix in their column strings, unlike the other
	 * names.
	 */
	public static final String TITLE = "app_title";
	public static final String DESC = "app_desc";
	public static final String CONTENT = "app_content";
	public static final String DOWNLOAD_URL = "download_url";
	public static final String ICON_URL = "icon_url";
	public static final String ORIGINAL_URL = "original_url";
	public static final String SIZE = "size";
	public static final String TYPE = "type";
	public static final String PACKAGE_NAME = "package_name";
	public static final String IS_RECOMMEND = "is_recommend";
	public static final String IS_NEW = "is_new";
	public static final String IS_INSTALL = "is_install"; 
}
