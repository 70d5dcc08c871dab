/*
 * Supplies an Apache HttpClient whose https scheme creates TLS sockets through this
 * SSLSocketFactory subclass. getNewHttpClient loads an empty keystore, builds the factory with it
 * and attaches the browser-compatible hostname verifier. It then registers plain sockets on port
 * 80 and the factory on port 443 under a thread-safe connection manager. Both overridden
 * createSocket methods draw their sockets from a private TLS SSLContext rather than from the
 * keystore handed to the superclass. The layered variant checks the host name before returning the
 * socket.
 */
package com.baidu.vod.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class TrustAllSSLSocketFactory extends SSLSocketFactory {

    /**
     * Created when the object is constructed; the constructor initializes it after super returns,
     * before either createSocket override can use it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Null arguments make JSSE use the installed default key managers, trust managers and
        // random source.
        sslContext.init(null, null, null);
    }

    public static HttpClient getNewHttpClient() {
        DefaultHttpClient ret;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream yields an empty keystore, which is passed to the
            // superclass constructor.
            trustStore.load(null, null);

            SSLSocketFactory sf = new TrustAllSSLSocketFactory(trustStore);
            sf.setHostnameVerifier(BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // The thread-safe manager lets one client serve requests from several threads.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            ret = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            ret = new DefaultHttpClient();
        }

        return ret;
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
        // verify throws an IOException when the certificate does not match the host, so a socket
        // for a mismatched host is not returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

}
