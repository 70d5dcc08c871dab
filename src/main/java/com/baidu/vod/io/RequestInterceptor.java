/*
 * Adds an Accept-Encoding: gzip header to a request that has none.
 */
package com.baidu.vod.io;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks the server for a gzip body; ResponseInterceptor unpacks it.
 */
class RequestInterceptor implements HttpRequestInterceptor {

    final NetworkTask task;

    RequestInterceptor(NetworkTask task) {
        this.task = task;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // An Accept-Encoding header already set by the caller is left as it is.
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
    }
}
