/*
 * Answers whether the device has an active connection and whether Wi-Fi is connected, and names
 * the active network type, all through the application's ConnectivityManager. The two yes/no
 * checks keep their answers in static fields. Each queries the system again only when more than
 * ten seconds have passed since its own last query. The type name is read fresh on every call.
 * Both timestamps start at zero, so the first call to each check always queries.
 */
package com.baidu.vod.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.vod.VodApplication;

public class ConnectivityState {
    private static long lastConnectedCheckTime = 0;

    /**
     * Cache lifetime shared by both checks. A call 10001 ms after the last query refreshes the
     * value. A call at exactly 10000 ms still gets the cached value, because the test is strictly
     * greater.
     */
    private static long checkIntervalMillis = 10000L;

    private static boolean connected = false;

    private static long lastWifiCheckTime = 0;

    private static boolean wifiConnected = false;

    /**
     * Returns the active network's type name in lower case. It returns null when there is no
     * ConnectivityManager, no active network or no type name. For a type name containing "mobile",
     * the network's extra info is returned instead, lowercased, or null if that extra info is
     * null.
     */
    private static String getNetworkTypeName(Context context) {
        String ret = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return ret;
        }

        NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
        if (netWorkInfo == null) {
            return ret;
        }
        ret = netWorkInfo.getTypeName();
        if (null == ret) {
            return ret;
        }
        if (ret.toLowerCase().contains("mobile")) {
            ret = netWorkInfo.getExtraInfo();
        }
        if (null != ret) {
            ret = ret.toLowerCase();
        }
        return ret;
    }

    private static boolean isWifiNetworkConnected(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return connected;
        }

        NetworkInfo netInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            connected = true;
        }
        return connected;
    }

    private static boolean isActiveNetworkConnected(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return connected;
        }

        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            connected = true;
        }
        return connected;
    }

    public static String getNetWorkType() {
        return getNetworkTypeName(VodApplication.getInstance());
    }

    public static boolean isConnected() {
        // The timestamp is taken after the query finishes, so the ten seconds count from the end
        // of the last refresh.
        if (System.currentTimeMillis() - lastConnectedCheckTime > checkIntervalMillis) {
            connected = isActiveNetworkConnected(VodApplication.getInstance());
            lastConnectedCheckTime = System.currentTimeMillis();
            return connected;
        } else {
            return connected;
        }
    }

    public static boolean isWifi() {
        if (System.currentTimeMillis() - lastWifiCheckTime > checkIntervalMillis) {
            wifiConnected = isWifiNetworkConnected(VodApplication.getInstance());
            lastWifiCheckTime = System.currentTimeMillis();
            return wifiConnected;
        } else {
            return wifiConnected;
        }
    }
}
