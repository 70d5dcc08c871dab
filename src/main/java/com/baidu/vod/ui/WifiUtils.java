package com.baidu.vod.ui;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wi-Fi and dongle config helpers for the dongle screens.
 */
final class WifiUtils {

    /**
     * The element of the dongle's config.xml that holds the firmware version: the first one whose
     * name ends in "version", e.g. &lt;fw_version&gt;1.2.3&lt;/fw_version&gt;.
     */
    private static final Pattern VERSION_ELEMENT = Pattern.compile(
            "<(\\w*version)>\\s*([^<]*?)\\s*</\\1>", Pattern.CASE_INSENSITIVE);

    private WifiUtils() {
    }

    /**
     * Returns the firmware version read from config.xml text, or null when it has none.
     */
    static String getFirmwareVersion(String configXml) {
        if (configXml == null) {
            return null;
        }
        Matcher matcher = VERSION_ELEMENT.matcher(configXml);
        return matcher.find() ? matcher.group(2) : null;
    }

    /**
     * SSID of the Wi-Fi network the device is on, without the quotes Android puts around it;
     * empty when not connected.
     */
    static String getCurrentWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
            return "";
        }
        String ssid = info.getSSID();
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
