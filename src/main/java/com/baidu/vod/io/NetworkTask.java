/*
 * Executes one HTTP request and turns its response into a typed result through an optional parser.
 * send builds a new DefaultHttpClient for every call via createHttpClient and
 * createConnectionManager. It then runs the request, parses the response, consumes the entity and
 * aborts the request, and the connection manager is shut down whether or not send succeeds, so no
 * client or connection is reused between calls. Any Throwable raised along the way, checked or
 * not, is rethrown unchanged without being declared.
 */
package com.baidu.vod.io;

import com.baidu.vod.io.parser.IApiResultParseable;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.VodUtils;

import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkTask<T> {

    private ClientConnectionManager createConnectionManager(final HttpParams params) {
        try {
            // TrustAllManager checks server certificates by delegating to the platform's default
            // trust manager, and the browser-compatible verifier checks host names. http uses port
            // 80 and https uses port 443.
            final TrustAllManager trustManager = new TrustAllManager(this);
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] {
                    trustManager
            }, null);

            final TlsSocketFactory sf = new TlsSocketFactory(sslContext);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            final SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http",
                    PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            return new ThreadSafeClientConnManager(params, registry);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private DefaultHttpClient createHttpClient() {
        final HttpParams params = new BasicHttpParams();
        // Both the connect and the read timeout are Constants.TIMEOUT, 60000 ms.
        HttpConnectionParams.setConnectionTimeout(params, Constants.TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, Constants.TIMEOUT);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        HttpProtocolParams.setUserAgent(params, VodUtils.getUserAgent());
        final DefaultHttpClient cachedClient =
                new DefaultHttpClient(createConnectionManager(params), params);
        HttpClientParams.setCookiePolicy(cachedClient.getParams(), "compatibility");

        // Allows up to two retries after an I/O failure, and none for a request that was already
        // fully sent.
        cachedClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(2, false));
        cachedClient.addRequestInterceptor(new RequestInterceptor(this));
        cachedClient.addResponseInterceptor(new ResponseInterceptor(this));

        return cachedClient;
    }

    @SuppressWarnings("unchecked")
    public T send(Object... vary) {
        DefaultHttpClient client = null;
        try {
            final HttpUriRequest request = (HttpUriRequest) vary[0];
            if (request == null) {
                NetDiskLog.v("NetworkTask", "request == null pim end");
                return null;
            }

            IApiResultParseable parser = null;
            if (1 < vary.length && vary[1] instanceof IApiResultParseable) {
                parser = (IApiResultParseable) vary[1];
            }

            T result = null;
            NetDiskLog.d("NetworkTask", "url:" + request.getURI().toURL());

            client = createHttpClient();

            NetDiskLog.d("NetworkTask",
                    "Server request=" + Arrays.toString(request.getAllHeaders()));

            final HttpResponse response = client.execute(request);
            final int statusCode = response.getStatusLine().getStatusCode();
            NetDiskLog.v("NetworkTask", "Server response=" + Arrays.toString(response.getAllHeaders()));
            NetDiskLog.v("NetworkTask", "statusCode=" + statusCode);

            final HttpEntity entity = response.getEntity();
            // A non-200 status is only logged; the parser still sees the response and produces the
            // result.
            if (statusCode != HttpStatus.SC_OK) {
                NetDiskLog.e("NetworkTask", "server error statusCode=" + statusCode);
            }
            // With no parser the result stays null, even after a successful request.
            if (parser != null) {
                result = (T) parser.parse(response);
            }

            // Consuming after parsing drains whatever the parser left unread, before the request
            // is aborted and the manager is shut down.
            if (entity != null) {
                entity.consumeContent();
            }

            request.abort();

            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        } finally {
            // Runs on success and on failure alike, releasing this call's connections.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
