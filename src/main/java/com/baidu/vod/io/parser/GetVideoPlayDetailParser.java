/*
 * Reads the response body as UTF-8, trims it and lets Gson map it onto VideoPlayDetail, which is
 * returned unchanged. Gson errors are rethrown as JSONException or IOException and a null result
 * as JSONException. sneakyThrow lets these checked exceptions escape a method that declares none.
 */
package com.baidu.vod.io.parser;

import com.baidu.vod.io.model.VideoPlayDetail;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * 获取视频播放详情
 * 
 */
public class GetVideoPlayDetailParser implements IApiResultParseable<VideoPlayDetail> {

	@Override
	public VideoPlayDetail parse(HttpResponse response) {
		try {
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			NetDiskLog.d("VideoPlayDetailParser", "VideoPlayDetailParser:result=======================" + result);
			VideoPlayDetail responseEntity = null;
			try {
				// Gson returns null for an empty body, and the null check below turns that into a
				// JSONException.
				responseEntity = new Gson().fromJson(result.trim(), VideoPlayDetail.class);
			} catch (JsonSyntaxException e) {
				throw new JSONException(e.getMessage());
			} catch (JsonIOException e) {
				throw new IOException(e.getMessage());
			} catch (JsonParseException e) {
				throw new JSONException(e.getMessage());
			} catch (IllegalArgumentException e) {
				throw new JSONException(e.getMessage());
			}
			NetDiskLog.d("VideoPlayDetailParser", "GetVideoPlayDetailParser:" + responseEntity);
			if (responseEntity == null) {
				throw new JSONException("VideoPlayDetailParser JsonParser is null.");
			}
			return responseEntity;
		} catch (Throwable t) {
			// sneakyThrow never returns, and the throw keyword in front of it lets the compiler
			// treat this path as ending.
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
