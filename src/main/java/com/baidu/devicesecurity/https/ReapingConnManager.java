/*
 * Pool manager that starts the idle-connection reaper, if it is not already running, each time a
 * connection is requested, using a 25-second idle timeout checked every 30 seconds. It then leaves
 * the request to ThreadSafeClientConnManager.
 */
package com.baidu.devicesecurity.https;

import org.apache.http.conn.ClientConnectionRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

class ReapingConnManager extends ThreadSafeClientConnManager{

    public ReapingConnManager(HttpParams params, SchemeRegistry schreg) {
        super(params, schreg);
    }

    @Override
    public ClientConnectionRequest requestConnection(HttpRoute route, Object state) {
        IdleConnectionReaper.startReaper(this, 25, 30);
        return super.requestConnection(route, state);
    }
}
