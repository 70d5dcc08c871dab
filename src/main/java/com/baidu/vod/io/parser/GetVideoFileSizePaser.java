/*
 * Reports a resource's size from the response headers without reading the body: the entity's
 * content length on HTTP 200, otherwise -1.
 */
package com.baidu.vod.io.parser;

import com.baidu.vod.util.NetDiskLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class GetVideoFileSizePaser implements IApiResultParseable<Long> {
	@Override
	public Long parse(HttpResponse response) {
		int statusCode = response.getStatusLine().getStatusCode();
		long fileSize = -1;
		if (statusCode == HttpStatus.SC_OK) {
			HttpEntity entity = response.getEntity();
			 fileSize = entity.getContentLength();
		}
		NetDiskLog.d("GetVideoFileSizePaser","fileSize is " + fileSize);
		return fileSize;
	}
}
