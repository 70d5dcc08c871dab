/*
 * An X509TrustManager that forwards the client check, the server check and the accepted issuers to
 * the first X509TrustManager from the platform's default TrustManagerFactory. NetworkTask installs
 * it in the TLS context of every client it creates.
 */
package com.baidu.vod.io;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The Trust manager class, backed by the platform's default trust store.
 */
class TrustAllManager implements X509TrustManager {

    final NetworkTask task;

    private final X509TrustManager defaultTrustManager;

    TrustAllManager(NetworkTask task) throws GeneralSecurityException {
        this.task = task;
        TrustManagerFactory factory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trusted certificates.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        // Construction fails when no X509 manager is found, and
        // NetworkTask.createConnectionManager passes that exception on unchecked.
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        defaultTrustManager = found;
    }

    @Override
    public void checkClientTrusted(
            X509Certificate[] chain, String authType)
            throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(
            X509Certificate[] chain, String authType)
            throws CertificateException {
        // A chain that the default manager rejects raises CertificateException, which fails the
        // TLS handshake.
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}
