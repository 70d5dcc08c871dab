/*
 * Decodes a short-URL info body with Gson into ShortUrlInfoResponse and returns the whole object
 * once errno is 0. The raw body and the decoded object are both logged. Gson errors are raised
 * again as JSONException or IOException, a null result as JSONException and a nonzero errno as
 * RemoteException, and sneakyThrow rethrows them all without a throws clause.
 */
package com.baidu.vod.io.parser;

import com.baidu.vod.io.RemoteException;
import com.baidu.vod.io.model.ShortUrlInfoResponse;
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
 * 获取短地址信息
 */
public class ShortUrlInfoParser implements IApiResultParseable<ShortUrlInfoResponse> {

	@Override
	public ShortUrlInfoResponse parse(HttpResponse response) {
		try {
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			NetDiskLog.d("ShareListParser", "ShareListParser:" + result);
			ShortUrlInfoResponse responseEntity = null;
			try {
				// The body goes to Gson untrimmed, and a null result, as from an empty body, is
				// rejected below.
				responseEntity = new Gson().fromJson(result, ShortUrlInfoResponse.class);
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
			if (responseEntity.errno != 0) {
				throw new RemoteException(responseEntity.errno, null);
			}
			return responseEntity;
		} catch (Throwable t) {
			// Because sneakyThrow's type parameter is inferred as an unchecked type, the compiler
			// permits this rethrow, and at run time the original exception is thrown.
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
