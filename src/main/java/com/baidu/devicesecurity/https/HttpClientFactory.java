/*
 * Builds a new DefaultHttpClient on each call, with plain http registered on port 80 and https on
 * 443.
 */
package com.baidu.devicesecurity.https;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * HTTP clients of the security SDK: TLS through the verifying SSLSocketFactory, at most
 * RouteConnectionLimit connections per route, idle connections reaped.
 */
public class HttpClientFactory {

    public static HttpClient makeHttpClient() {
        HttpParams params = new BasicHttpParams();
        // The per-route cap is set on the shared params object, not on the manager directly.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new RouteConnectionLimit());
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // The same params go to the connection manager, which reads the per-route limit from them,
        // and to the client. A client built with separate params would lose that cap.
        return new DefaultHttpClient(new ReapingConnManager(params, registry), params);
    }
}
