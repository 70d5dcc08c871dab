/*
 * Apache SSLSocketFactory that takes its plain and layered sockets from a given SSLContext, while
 * hostname checks use the verifier inherited from the superclass.
 */
package com.baidu.vod.io;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Apache SSLSocketFactory whose sockets come from the given TLS context. The empty keystore handed
 * to super is never used for sockets.
 */
class TlsSocketFactory extends SSLSocketFactory {

    private final SSLContext sslContext;

    TlsSocketFactory(SSLContext sslContext) throws GeneralSecurityException, IOException {
        super(emptyKeyStore());
        this.sslContext = sslContext;
    }

    private static KeyStore emptyKeyStore() throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream initializes a new, empty store; a KeyStore must be loaded
        // before it can be used.
        store.load(null, null);
        return store;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
                autoClose);
        // Runs the inherited verifier against host; when the certificate does not match, verify
        // throws and the socket is not returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
