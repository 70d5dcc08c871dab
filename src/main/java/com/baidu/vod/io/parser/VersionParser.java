/*
 * Decodes a Version straight from the response stream with Gson, reading it as UTF-8 without first
 * building a String. Decoding errors, a null result and a nonzero errno become JSONException,
 * IOException or RemoteException, and sneakyThrow rethrows them without a throws clause.
 */
package com.baidu.vod.io.parser;

import com.baidu.vod.io.RemoteException;
import com.baidu.vod.io.model.filesystem.Version;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.json.JSONException;

/**
 * 解析Version
 * 
 */
public class VersionParser implements IApiResultParseable<Version> {

	@Override
	public Version parse(HttpResponse response) {

		try {
			Version version = null;
			try {
				InputStream in = response.getEntity().getContent();
				InputStreamReader reader = new InputStreamReader(in, "UTF-8");
				// Gson reads from the reader directly, so a read failure surfaces as
				// JsonIOException, which becomes an IOException.
				version = new Gson().fromJson(reader, Version.class);
			} catch (JsonSyntaxException e) {
				throw new JSONException(e.getMessage());
			} catch (JsonIOException e) {
				throw new IOException(e.getMessage());
			} catch (JsonParseException e) {
				throw new JSONException(e.getMessage());
			} catch (IllegalArgumentException e) {
				throw new JSONException(e.getMessage());
			}
			NetDiskLog.d("VersionParser", "version:" + version);
			if (version == null) {
				throw new JSONException("VersionParser JsonParser is null.");
			}
			// Only errno 0 returns the Version; any other value throws a RemoteException with that
			// code.
			if (version.errno != 0) {
				throw new RemoteException(version.errno, null);
			}
			return version;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
