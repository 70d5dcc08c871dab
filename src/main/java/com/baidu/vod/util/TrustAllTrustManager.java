/*
 * X509 trust manager that passes every client and server certificate check to the platform's
 * default X509 trust manager, looked up once at construction. If none can be obtained, both checks
 * throw CertificateException, so no chain is accepted, and the accepted-issuer list is empty.
 */
package com.baidu.vod.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllTrustManager implements X509TrustManager {
    final TrustAllSSLSocketFactory socketFactory;
    private final X509TrustManager defaultTrustManager;

    TrustAllTrustManager(TrustAllSSLSocketFactory trustAllSSLSocketFactory) {
        this.socketFactory = trustAllSSLSocketFactory;
        this.defaultTrustManager = findDefaultTrustManager();
    }

    /**
     * Initialising the factory with a null KeyStore loads the system default trust store; the
     * first X509 manager it offers is used, and null is returned if there is none or setup throws.
     */
    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            NetDiskLog.e("TrustAllTrustManager", "", e);
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (defaultTrustManager == null) {
            // Returns an empty array, not null, since the interface expects a non-null issuer
            // list.
            return new X509Certificate[0];
        }
        return defaultTrustManager.getAcceptedIssuers();
    }
}
