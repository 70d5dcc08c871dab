package com.baidu.vod.util;

import java.io.IOException;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Runs one HTTP request on a fresh client (10 s timeouts) and hands the reply to a handler.
 */
public final class HttpUtil {
    private static final int TIMEOUT = 10000;

    private HttpUtil() {
    }

    public static <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler)
            throws IOException {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        DefaultHttpClient client = new DefaultHttpClient(params);
        try {
            return client.execute(request, handler);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /** Parses a 2xx JSON body into type; other statuses give null. */
    public static <T> T executeForJsonObject(HttpUriRequest request, Class<T> type) throws IOException {
        return execute(request, new JsonResponseHandler<T>(type));
    }
}
