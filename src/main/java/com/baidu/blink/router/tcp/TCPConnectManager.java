/*
 * Lazily created singleton that hands out a shared AsyncTCPClient but holds it only weakly. If no
 * caller keeps a reference, the client can be collected. The next call then builds a fresh one,
 * whose cancel map no longer knows earlier requests.
 */
package com.baidu.blink.router.tcp;

import java.lang.ref.WeakReference;

/**
 * 类描述：Tcp连接管理器（单例）
 */
public class TCPConnectManager {

    private static TCPConnectManager instance = null;
    private WeakReference<AsyncTCPClient> clientRef = new WeakReference<AsyncTCPClient>(null);

    public static synchronized TCPConnectManager getInstance() {
        if (instance == null) {
            instance = new TCPConnectManager();
        }

        return instance;
    }

    public synchronized AsyncTCPClient getAsyncTCPClient() {
        AsyncTCPClient asyncHttpClient = clientRef.get();
        if (asyncHttpClient == null) {
            asyncHttpClient = new AsyncTCPClient();
            clientRef = new WeakReference<AsyncTCPClient>(asyncHttpClient);
        }
        return asyncHttpClient;
    }

}
