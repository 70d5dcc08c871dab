/*
 * Wraps an HTTP entity whose body is gzip-compressed so that getContent returns the decompressed
 * stream. Any failure while opening it, including IOException, escapes unchecked through rethrow.
 */
package com.baidu.vod.io;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipEntity extends HttpEntityWrapper {

    public GzipEntity(HttpEntity entity) {
        super(entity);
    }

    @Override
    public InputStream getContent() {
        try {
            return new GZIPInputStream(wrappedEntity.getContent());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Reports -1, meaning unknown, since the wrapped length counts compressed bytes rather than
     * what the GZIPInputStream yields.
     */
    @Override
    public long getContentLength() {
        return -1;
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
