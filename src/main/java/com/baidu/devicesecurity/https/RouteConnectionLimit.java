/*
 * Allows up to six pooled connections per route, the same for every route.
 */
package com.baidu.devicesecurity.https;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

class RouteConnectionLimit implements ConnPerRoute {

    @Override
    public int getMaxForRoute(HttpRoute route) {
        return 6;
    }

}
