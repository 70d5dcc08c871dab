/*
 * Defines the sms_operation_list URI under the authority root and its column names, which
 * SmsRecord's projection reads.
 */
package com.baidu.vod.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$SmsOperationList implements BaseColumns {

	public static final Uri CONTENT_URI = FileSystemContract.BASE_CONTENT_URI.buildUpon().appendPath("sms_operation_list").build();

	public static Uri buildSmsOperationListUri(String bduss) {
		return CONTENT_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).build();

	};

	/**
	 * table column name
	 */
	public static final String ACTION = "action";
	public static final String DATE = "date";
	public static final String SUCCESS_NUM = "success_num";
	public static final String FAIL_NUM = "fail_num";
	public static final String CLOUD_NUM = "cloud_num";
	public static final String LOCAL_NUM = "local_num";

}
