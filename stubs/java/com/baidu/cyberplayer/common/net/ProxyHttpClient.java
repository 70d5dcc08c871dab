// Stand-in for the player SDK's HTTP client (com.baidu.cyberplayer.common.net.ProxyHttpClient):
// an Apache HttpClient that routes through the system proxy settings.
package com.baidu.cyberplayer.common.net;

import android.content.Context;

import java.net.ProxySelector;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SystemDefaultRoutePlanner;

public class ProxyHttpClient extends DefaultHttpClient {

    public ProxyHttpClient(Context context) {
        super();
        setRoutePlanner(new SystemDefaultRoutePlanner(ProxySelector.getDefault()));
    }
}
