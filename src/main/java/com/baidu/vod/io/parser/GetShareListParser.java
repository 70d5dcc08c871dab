/*
 * Decodes a share-list response body with Gson into GetShareListResponse and returns its list.
 * Gson failures become JSONException or IOException, and a null result or a nonzero errno becomes
 * an error. Every checked exception leaves through sneakyThrow, so parse needs no throws clause.
 */
package com.baidu.vod.io.parser;

import com.baidu.vod.io.RemoteException;
import com.baidu.vod.io.model.File;
import com.baidu.vod.io.model.GetShareListResponse;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * 获取文件列表
 */
public class GetShareListParser implements IApiResultParseable<ArrayList<File>> {

	@Override
	public ArrayList<File> parse(HttpResponse response) {
		try {
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			NetDiskLog.d("ShareListParser", "ShareListParser:result=======================" + result);
			GetShareListResponse responseEntity = null;
			try {
				// JsonSyntaxException and JsonIOException both extend JsonParseException, so they
				// must be caught before it.
				responseEntity = new Gson().fromJson(result.trim(), GetShareListResponse.class);
			} catch (JsonSyntaxException e) {
				throw new JSONException(e.getMessage());
			} catch (JsonIOException e) {
				throw new IOException(e.getMessage());
			} catch (JsonParseException e) {
				throw new JSONException(e.getMessage());
			} catch (IllegalArgumentException e) {
				throw new JSONException(e.getMessage());
			}
			NetDiskLog.d("ShareListParser", "ShareListParser:" + responseEntity);
			if (responseEntity == null) {
				throw new JSONException("ShareListParser JsonParser is null.");
			}
			// Callers only get a list when errno is 0; any other value becomes a RemoteException
			// carrying that code.
			if (responseEntity.errno != 0) {
				throw new RemoteException(responseEntity.errno, null);
			}
			return responseEntity.list;
		} catch (Throwable t) {
			// T is inferred as an unchecked type here, so the compiler accepts the rethrow, and at
			// run time the original exception object is thrown as is.
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
