/*
 * Process-wide holder of the device's last known position as a "lat,lng" string, which ReqParam
 * adds to each submit. getLocation must be called with an Activity first; until it finds a fix,
 * getLastLocation stays null.
 */
package com.baidu.feedback.sdk.android.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

/**
 * 取设备最近一次的位置，随反馈一起提交
 */
public class Location {
    private static Location instance;

    private String lastLocation;

    public static synchronized Location getInstance() {
        if (instance == null) {
            instance = new Location();
        }
        return instance;
    }

    public void getLocation(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The network provider's cached fix is tried before GPS. Neither call starts a new fix,
        // and a failed lookup leaves any earlier value in place.
        android.location.Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location != null) {
            lastLocation = location.getLatitude() + "," + location.getLongitude();
        }
    }

    /**
     * "lat,lng", or null when no location was taken.
     */
    public String getLastLocation() {
        return lastLocation;
    }

    public void Destroy() {
        synchronized (Location.class) {
            instance = null;
        }
    }
}
