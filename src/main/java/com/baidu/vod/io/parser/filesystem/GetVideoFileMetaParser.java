/*
 * Reads a file-metas response with Gson straight from the UTF-8 body stream and returns two
 * parallel lists, download links and durations. Entries are taken in server order, so index i in
 * both lists describes the same file. Gson failures become JSONException or IOException, and
 * sneakyThrow lets these checked exceptions escape the interface method unchanged.
 */
package com.baidu.vod.io.parser.filesystem;

import android.util.Pair;

import com.baidu.vod.io.model.filesystem.GetFileMetasResponse;
import com.baidu.vod.io.model.filesystem.VideoFileMetas;
import com.baidu.vod.io.parser.IApiResultParseable;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONException;

public class GetVideoFileMetaParser implements
	IApiResultParseable<Pair<ArrayList<String>, ArrayList<Integer>>> {

    @Override
    public Pair<ArrayList<String>, ArrayList<Integer>> parse(HttpResponse response) {
	try {
	GetFileMetasResponse jsonParser = null;
	try {
	    Gson gson = new Gson();
	    jsonParser = gson.fromJson(new InputStreamReader(response
		    .getEntity().getContent(), "UTF-8"),GetFileMetasResponse.class);
	} catch (JsonSyntaxException ex) {
	    throw new JSONException(ex.getMessage());
	} catch (JsonIOException ex) {
	    throw new IOException(ex.getMessage());
	} catch (JsonParseException ex) {
	    throw new JSONException(ex.getMessage());
	} catch (IllegalArgumentException ex) {
	    throw new JSONException(ex.getMessage());
	}
	// A missing info array is treated like an unparseable body, so callers never receive lists
	// built from nothing.
	if (jsonParser == null || jsonParser.info == null)
	    throw new JSONException("GetFileMetaParser JsonParser is null.");
	
	// Both lists are sized to the entry count and filled in one loop, which keeps their lengths
	// equal and their indexes aligned.
	ArrayList<String> dlinks = new ArrayList<String>(jsonParser.info.length);
	ArrayList<Integer> durations = new ArrayList<Integer>(jsonParser.info.length);
	for (VideoFileMetas fileMeta : jsonParser.info) {
	    dlinks.add(fileMeta.dlink);
	    durations.add(fileMeta.duration);
	    NetDiskLog.d("GetFileMetaParser", "fileMeta:" + fileMeta);
	}
	return new Pair<ArrayList<String>, ArrayList<Integer>>(dlinks, durations);
	} catch (Throwable t) {
	    // Any Throwable, checked or not, is rethrown as is rather than wrapped.
	    throw sneakyThrow(t);
	}
    }

    // 不在方法签名中声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	// The cast is erased at runtime, so the original exception object reaches the caller.
	throw (T) thrown;
    }

}
