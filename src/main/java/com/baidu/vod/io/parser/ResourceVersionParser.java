/*
 * Reads a version number out of a ResourceVersionResponse that Gson decodes from the UTF-8 body.
 * Decoding errors, a null result and a nonzero errno all become exceptions, passed on unchecked
 * through sneakyThrow, so only errno 0 yields the version.
 */
package com.baidu.vod.io.parser;

import com.baidu.vod.io.RemoteException;
import com.baidu.vod.io.model.filesystem.ResourceVersionResponse;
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
 * 获取资源列表version
 */
public class ResourceVersionParser implements IApiResultParseable<Long> {

	@Override
	public Long parse(HttpResponse response) {
		try {
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			ResourceVersionResponse responseEntity = null;
			try {
				responseEntity = new Gson().fromJson(result, ResourceVersionResponse.class);
			} catch (JsonSyntaxException e) {
				throw new JSONException(e.getMessage());
			} catch (JsonIOException e) {
				throw new IOException(e.getMessage());
			} catch (JsonParseException e) {
				throw new JSONException(e.getMessage());
			} catch (IllegalArgumentException e) {
				throw new JSONException(e.getMessage());
			}
			NetDiskLog.d("ResourceVersionParser", "ResourceVersion:" + responseEntity);
			if (responseEntity == null) {
				throw new JSONException("ResourceVersionParser JsonParser is null.");
			}
			// For example, errno 2 throws a RemoteException with code 2, and the version field is
			// never read.
			if (responseEntity.errno != 0) {
				throw new RemoteException(responseEntity.errno, null);
			}
			return responseEntity.version;
		} catch (Throwable t) {
			// Any Throwable, including the RemoteException and JSONException thrown above, leaves
			// through sneakyThrow as the same object.
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
