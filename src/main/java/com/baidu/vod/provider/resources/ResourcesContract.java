package com.baidu.vod.provider.resources;

import android.net.Uri;

import com.baidu.vod.util.Common;

public class ResourcesContract {
	/**
	 * Authority and base URI shared by the content URIs of every resource table.
	 */
	static final String authority = Common.PACKAGE_NAME + ".resource";

	static final Uri baseUri = Uri.parse("content://" + authority);
}
