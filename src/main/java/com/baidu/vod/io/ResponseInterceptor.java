/*
 * Wraps a response's entity in GzipEntity when its Content-Encoding lists gzip, and leaves other
 * responses untouched.
 */
package com.baidu.vod.io;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Replaces a gzip-encoded body with one that reads it unpacked.
 */
class ResponseInterceptor implements HttpResponseInterceptor {

    final NetworkTask task;

    ResponseInterceptor(NetworkTask task) {
        this.task = task;
    }

    @Override
    public void process(HttpResponse response, HttpContext context) {
        final HttpEntity entity = response.getEntity();
        if (entity == null) {
            // A response with no body, such as a HEAD reply, has nothing to unpack.
            return;
        }
        final Header encoding = entity.getContentEncoding();
        if (encoding != null) {
            // Content-Encoding may name several codings; a gzip element anywhere in the list, in
            // any letter case, triggers the wrap, and the return stops a second wrap.
            for (HeaderElement element : encoding.getElements()) {
                if (element.getName().equalsIgnoreCase("gzip")) {
                    response.setEntity(new GzipEntity(entity));
                    return;
                }
            }
        }
    }
}
