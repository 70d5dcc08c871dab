/*
 * Holds one discovered dongle: its type (DONGLE_UNCONFIGED or DONGLE_CONFIGED), a TV name, and
 * either a Wi-Fi scan result or an IP address, depending on the constructor used. Neither
 * constructor sets SSID.
 */
package com.baidu.vod.ui;

import android.net.wifi.ScanResult;

public class DongleInfo {
    public static final int DONGLE_UNCONFIGED = 0;
    public static final int DONGLE_CONFIGED = 1;
    public String tvName;
    public ScanResult scanResult;
    public String IP;
    public String SSID;
    public int type;

    public DongleInfo(int type, String tvName, ScanResult scanResult) {
        this.type = type;
        this.tvName = tvName;
        this.scanResult = scanResult;
    }

    public DongleInfo(int type, String tvName, String ip) {
        this.type = type;
        this.tvName = tvName;
        this.IP = ip;
    }
}
